/*
 * Dagger factory for ActivityLocalStorageDao that holds a provider for LocalStorageDaoManager and,
 * on each get(), asks it for a manager and builds a new DAO with it.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityLocalStorageDao_Factory implements Factory<ActivityLocalStorageDao> {
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public ActivityLocalStorageDao_Factory(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  /**
   * Each call constructs a fresh DAO instead of returning a stored instance.
   */
  @Override
  public ActivityLocalStorageDao get() {
    return new ActivityLocalStorageDao(localStorageDaoManagerProvider.get());
  }

  public static Factory<ActivityLocalStorageDao> create(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new ActivityLocalStorageDao_Factory(localStorageDaoManagerProvider);
  }
}
