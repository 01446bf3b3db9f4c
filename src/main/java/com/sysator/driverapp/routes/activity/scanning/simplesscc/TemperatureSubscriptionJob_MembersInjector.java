/*
 * Injects the storage-service field of TemperatureSubscriptionJob from a Provider, through
 * injectMembers or the static helper, reading the provider each time injection happens.
 */
package com.sysator.driverapp.routes.activity.scanning.simplesscc;

import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TemperatureSubscriptionJob_MembersInjector
    implements MembersInjector<TemperatureSubscriptionJob> {
  private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;

  public TemperatureSubscriptionJob_MembersInjector(
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
  }

  public static MembersInjector<TemperatureSubscriptionJob> create(
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    return new TemperatureSubscriptionJob_MembersInjector(
        activityLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(TemperatureSubscriptionJob instance) {
    // Injection into a null job fails fast with NullPointerException instead of at the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }

  /**
   * Skips the null check, so the provider is read first and a null instance then fails with
   * NullPointerException when the field is written.
   */
  public static void injectActivityLocalStorageService(
      TemperatureSubscriptionJob instance,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }
}
