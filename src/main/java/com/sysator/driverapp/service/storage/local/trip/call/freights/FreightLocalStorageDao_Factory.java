/*
 * Dagger factory that builds a FreightLocalStorageDao, taking the storage manager from a provider.
 */
package com.sysator.driverapp.service.storage.local.trip.call.freights;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreightLocalStorageDao_Factory implements Factory<FreightLocalStorageDao> {
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public FreightLocalStorageDao_Factory(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  /**
   * Creates a new DAO on each call, fetching the manager from its provider at that moment; this
   * factory caches nothing itself.
   */
  @Override
  public FreightLocalStorageDao get() {
    return new FreightLocalStorageDao(localStorageDaoManagerProvider.get());
  }

  /**
   * Static shortcut that does the same as the constructor.
   */
  public static Factory<FreightLocalStorageDao> create(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new FreightLocalStorageDao_Factory(localStorageDaoManagerProvider);
  }
}
