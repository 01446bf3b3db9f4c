/*
 * Dagger members injector for GalleryPresenter. It keeps one Provider per @Inject field, and
 * injectMembers assigns each field from its provider's get(). The static helpers set a single
 * field each, from a provider passed in.
 */
package com.sysator.driverapp.gallery;

import com.sysator.driverapp.service.storage.local.picture.CallActivityPictureLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryPresenter_MembersInjector
    implements MembersInjector<GalleryPresenter> {
  private final Provider<CallActivityPictureLocalStorageService>
      callActivityPictureLocalStorageServiceProvider;

  private final Provider<CallLocalStorageService> callLocalStorageServiceProvider;

  public GalleryPresenter_MembersInjector(
      Provider<CallActivityPictureLocalStorageService>
          callActivityPictureLocalStorageServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider) {
    this.callActivityPictureLocalStorageServiceProvider =
        callActivityPictureLocalStorageServiceProvider;
    this.callLocalStorageServiceProvider = callLocalStorageServiceProvider;
  }

  public static MembersInjector<GalleryPresenter> create(
      Provider<CallActivityPictureLocalStorageService>
          callActivityPictureLocalStorageServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider) {
    // Factory that simply wraps both providers in a new injector.
    return new GalleryPresenter_MembersInjector(
        callActivityPictureLocalStorageServiceProvider, callLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(GalleryPresenter instance) {
    if (instance == null) {
      // Rejects a null target before any provider is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether presenters share a service instance depends
    // on the provider's scope.
    instance.callActivityPictureLocalStorageService =
        callActivityPictureLocalStorageServiceProvider.get();
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
  }

  public static void injectCallActivityPictureLocalStorageService(
      GalleryPresenter instance,
      Provider<CallActivityPictureLocalStorageService>
          callActivityPictureLocalStorageServiceProvider) {
    instance.callActivityPictureLocalStorageService =
        callActivityPictureLocalStorageServiceProvider.get();
  }

  public static void injectCallLocalStorageService(
      GalleryPresenter instance, Provider<CallLocalStorageService> callLocalStorageServiceProvider) {
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
  }
}
