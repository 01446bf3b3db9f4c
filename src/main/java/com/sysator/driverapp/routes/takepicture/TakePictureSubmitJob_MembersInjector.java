/*
 * Fills the transient storage-service field of a TakePictureSubmitJob from a Provider. Each
 * injection calls get() again, so what an instance receives depends on the Provider's scope.
 */
package com.sysator.driverapp.routes.takepicture;

import com.sysator.driverapp.service.storage.local.picture.CallActivityPictureLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TakePictureSubmitJob_MembersInjector
    implements MembersInjector<TakePictureSubmitJob> {
  private final Provider<CallActivityPictureLocalStorageService>
      callActivityPictureLocalStorageServiceProvider;

  public TakePictureSubmitJob_MembersInjector(
      Provider<CallActivityPictureLocalStorageService>
          callActivityPictureLocalStorageServiceProvider) {
    this.callActivityPictureLocalStorageServiceProvider =
        callActivityPictureLocalStorageServiceProvider;
  }

  /**
   * Factory that only wraps the given Provider.
   */
  public static MembersInjector<TakePictureSubmitJob> create(
      Provider<CallActivityPictureLocalStorageService>
          callActivityPictureLocalStorageServiceProvider) {
    return new TakePictureSubmitJob_MembersInjector(
        callActivityPictureLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(TakePictureSubmitJob instance) {
    // Rejects a null job before touching its field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.callActivityPictureLocalStorageService =
        callActivityPictureLocalStorageServiceProvider.get();
  }

  /**
   * Static variant for a single instance; unlike injectMembers it does no null check of its own.
   */
  public static void injectCallActivityPictureLocalStorageService(
      TakePictureSubmitJob instance,
      Provider<CallActivityPictureLocalStorageService>
          callActivityPictureLocalStorageServiceProvider) {
    instance.callActivityPictureLocalStorageService =
        callActivityPictureLocalStorageServiceProvider.get();
  }
}
