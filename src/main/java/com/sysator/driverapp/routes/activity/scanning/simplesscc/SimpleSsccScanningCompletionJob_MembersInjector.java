/*
 * Fills the injected storage-service field of a SimpleSsccScanningCompletionJob from a Provider,
 * either through injectMembers on an instance or through the static helper; both read the provider
 * at the moment of injection.
 */
package com.sysator.driverapp.routes.activity.scanning.simplesscc;

import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimpleSsccScanningCompletionJob_MembersInjector
    implements MembersInjector<SimpleSsccScanningCompletionJob> {
  private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;

  public SimpleSsccScanningCompletionJob_MembersInjector(
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
  }

  public static MembersInjector<SimpleSsccScanningCompletionJob> create(
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    return new SimpleSsccScanningCompletionJob_MembersInjector(
        activityLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(SimpleSsccScanningCompletionJob instance) {
    // A null job is rejected with NullPointerException before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }

  /**
   * Static variant without the null check: the provider is still read, and a null instance then
   * fails when the field is written.
   */
  public static void injectActivityLocalStorageService(
      SimpleSsccScanningCompletionJob instance,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }
}
