/*
 * Dagger factory that produces TransportUnitLocalStorageDao instances, taking the storage manager
 * from a provider.
 */
package com.sysator.driverapp.service.storage.local.trip.call.transportunits;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransportUnitLocalStorageDao_Factory
    implements Factory<TransportUnitLocalStorageDao> {
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public TransportUnitLocalStorageDao_Factory(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  /**
   * Builds a new DAO on every call with whatever manager the provider returns at that moment; no
   * instance is cached here.
   */
  @Override
  public TransportUnitLocalStorageDao get() {
    return new TransportUnitLocalStorageDao(localStorageDaoManagerProvider.get());
  }

  /**
   * Static shortcut that does the same as the constructor.
   */
  public static Factory<TransportUnitLocalStorageDao> create(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new TransportUnitLocalStorageDao_Factory(localStorageDaoManagerProvider);
  }
}
