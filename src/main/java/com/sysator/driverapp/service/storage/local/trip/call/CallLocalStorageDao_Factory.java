package com.sysator.driverapp.service.storage.local.trip.call;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new CallLocalStorageDao on every get(), taking the manager from its
 * provider at that moment.
 */
public final class CallLocalStorageDao_Factory implements Factory<CallLocalStorageDao> {
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public CallLocalStorageDao_Factory(Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  @Override
  public CallLocalStorageDao get() {
    // Creates a new instance on each call; this factory keeps no cache.
    return new CallLocalStorageDao(localStorageDaoManagerProvider.get());
  }

  /**
   * Static entry point that wraps the provider in a factory.
   */
  public static Factory<CallLocalStorageDao> create(Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new CallLocalStorageDao_Factory(localStorageDaoManagerProvider);
  }
}
