/*
 * Dagger member injector for the unsupported-activity completion job: it sets the job's transient
 * activity storage service from a provider. injectMembers rejects a null job with
 * NullPointerException, while the static helper assigns the field without that check. Each
 * injection calls the provider's get once, so whether jobs share one service depends on how that
 * provider is scoped.
 */
package com.sysator.driverapp.routes.activity.unsupported;

import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnsupportedActivityCompletionJob_MembersInjector
    implements MembersInjector<UnsupportedActivityCompletionJob> {
  private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;

  public UnsupportedActivityCompletionJob_MembersInjector(
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
  }

  public static MembersInjector<UnsupportedActivityCompletionJob> create(
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    return new UnsupportedActivityCompletionJob_MembersInjector(
        activityLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(UnsupportedActivityCompletionJob instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This has to happen before onRun, which dereferences this field.
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }

  public static void injectActivityLocalStorageService(
      UnsupportedActivityCompletionJob instance,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }
}
