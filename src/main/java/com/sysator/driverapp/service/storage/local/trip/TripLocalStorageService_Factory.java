/*
 * Dagger factory that builds a new TripLocalStorageService on every get(). It holds one provider
 * for each constructor dependency.
 */
package com.sysator.driverapp.service.storage.local.trip;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripLocalStorageService_Factory implements Factory<TripLocalStorageService> {
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  /**
   * Supplies the trip DAO that the service delegates its queries to.
   */
  private final Provider<TripLocalStorageDao> tripLocalStorageDaoProvider;

  public TripLocalStorageService_Factory(Provider<LocalStorageDaoManager> localStorageDaoManagerProvider, Provider<TripLocalStorageDao> tripLocalStorageDaoProvider) {
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    this.tripLocalStorageDaoProvider = tripLocalStorageDaoProvider;
  }

  @Override
  public TripLocalStorageService get() {
    // Calls both providers on every get, so the service receives whatever instances the providers'
    // scoping gives out.
    return new TripLocalStorageService(localStorageDaoManagerProvider.get(), tripLocalStorageDaoProvider.get());
  }

  /**
   * Static entry point that pairs the two providers into a factory.
   */
  public static Factory<TripLocalStorageService> create(Provider<LocalStorageDaoManager> localStorageDaoManagerProvider, Provider<TripLocalStorageDao> tripLocalStorageDaoProvider) {
    return new TripLocalStorageService_Factory(localStorageDaoManagerProvider, tripLocalStorageDaoProvider);
  }
}
