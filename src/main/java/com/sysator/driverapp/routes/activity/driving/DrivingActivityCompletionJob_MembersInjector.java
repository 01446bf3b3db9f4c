/*
 * Fills the activityLocalStorageService field of a DrivingActivityCompletionJob from a held
 * Provider. The provider is queried on every injection, so each injectMembers or
 * injectActivityLocalStorageService call asks it again for an instance.
 */
package com.sysator.driverapp.routes.activity.driving;

import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrivingActivityCompletionJob_MembersInjector implements MembersInjector<DrivingActivityCompletionJob> {
  /**
   * Kept rather than resolved once, so whatever scope the provider has decides whether jobs share
   * one storage service.
   */
  private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;

  public DrivingActivityCompletionJob_MembersInjector(
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
  }

  public static MembersInjector<DrivingActivityCompletionJob> create(
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    return new DrivingActivityCompletionJob_MembersInjector(activityLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(DrivingActivityCompletionJob instance) {
    // Rejects a null target up front with a descriptive message instead of failing on the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }

  /**
   * Sets the same field as injectMembers but with a caller-supplied provider and no explicit null
   * check. A null instance still fails with a plain NullPointerException.
   */
  public static void injectActivityLocalStorageService(DrivingActivityCompletionJob instance,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }
}
