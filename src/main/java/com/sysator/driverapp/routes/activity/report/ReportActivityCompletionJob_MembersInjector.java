/*
 * Fills the injected field of a ReportActivityCompletionJob from a Provider of
 * ActivityLocalStorageService. The instance method checks for null first; the static variant
 * assigns without that check.
 */
package com.sysator.driverapp.routes.activity.report;

import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportActivityCompletionJob_MembersInjector
    implements MembersInjector<ReportActivityCompletionJob> {
  private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;

  public ReportActivityCompletionJob_MembersInjector(
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
  }

  public static MembersInjector<ReportActivityCompletionJob> create(
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    return new ReportActivityCompletionJob_MembersInjector(activityLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(ReportActivityCompletionJob instance) {
    if (instance == null) {
      // Fails fast with a clear message instead of an unlabeled NullPointerException at the field
      // assignment.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on each injection, so what the job receives depends on how the provider is
    // bound.
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }

  public static void injectActivityLocalStorageService(
      ReportActivityCompletionJob instance,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }
}
