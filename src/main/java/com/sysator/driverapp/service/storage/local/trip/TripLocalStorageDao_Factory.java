/*
 * Dagger factory that builds a new TripLocalStorageDao on every get(). It takes the
 * LocalStorageDaoManager from its provider at that moment, so any scoping belongs to the provider.
 */
package com.sysator.driverapp.service.storage.local.trip;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripLocalStorageDao_Factory implements Factory<TripLocalStorageDao> {
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public TripLocalStorageDao_Factory(Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  @Override
  public TripLocalStorageDao get() {
    // Creates a new instance on each call; this factory keeps no cache.
    return new TripLocalStorageDao(localStorageDaoManagerProvider.get());
  }

  /**
   * Static entry point that wraps the provider in a factory.
   */
  public static Factory<TripLocalStorageDao> create(Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new TripLocalStorageDao_Factory(localStorageDaoManagerProvider);
  }
}
