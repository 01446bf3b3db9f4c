/*
 * Supplies a DynamicFieldsCompletionJob with its ActivityLocalStorageService through Dagger's
 * MembersInjector contract. The provider is held once and read on every injection, so each call
 * fetches whatever instance the provider hands out at that moment.
 */
package com.sysator.driverapp.routes.activity.dynamicfields;

import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicFieldsCompletionJob_MembersInjector implements MembersInjector<DynamicFieldsCompletionJob> {
  private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;

  public DynamicFieldsCompletionJob_MembersInjector(
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
  }

  public static MembersInjector<DynamicFieldsCompletionJob> create(
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    return new DynamicFieldsCompletionJob_MembersInjector(activityLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(DynamicFieldsCompletionJob instance) {
    // Injecting into null is rejected at once with a NullPointerException, before the provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }

  /**
   * Static form for callers holding only a provider; unlike injectMembers, it does no null check
   * on the instance.
   */
  public static void injectActivityLocalStorageService(
      DynamicFieldsCompletionJob instance,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }
}
