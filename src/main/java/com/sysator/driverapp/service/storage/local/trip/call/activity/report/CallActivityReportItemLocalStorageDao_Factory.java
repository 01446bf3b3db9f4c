/*
 * Dagger factory that builds a CallActivityReportItemLocalStorageDao from a provider of
 * LocalStorageDaoManager.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity.report;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallActivityReportItemLocalStorageDao_Factory implements Factory<CallActivityReportItemLocalStorageDao> {
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public CallActivityReportItemLocalStorageDao_Factory(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  @Override
  public CallActivityReportItemLocalStorageDao get() {
    // Each get() creates a new DAO and asks the provider for a manager at that moment, so any
    // sharing of the manager depends on the provider's scope.
    return new CallActivityReportItemLocalStorageDao(localStorageDaoManagerProvider.get());
  }

  /**
   * Static entry point that wraps the given provider in a new factory without calling it.
   */
  public static Factory<CallActivityReportItemLocalStorageDao> create(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new CallActivityReportItemLocalStorageDao_Factory(localStorageDaoManagerProvider);
  }
}
