/*
 * Dagger factory for FreightLocalStorageService, wiring in a FreightLocalStorageDao taken from a
 * provider.
 */
package com.sysator.driverapp.service.storage.local.trip.call.freights;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreightLocalStorageService_Factory implements Factory<FreightLocalStorageService> {
  private final Provider<FreightLocalStorageDao> freightLocalStorageDaoProvider;

  public FreightLocalStorageService_Factory(
      Provider<FreightLocalStorageDao> freightLocalStorageDaoProvider) {
    this.freightLocalStorageDaoProvider = freightLocalStorageDaoProvider;
  }

  /**
   * Each get() asks the provider for a DAO and wraps it in a new service instance, so two calls
   * return two distinct services.
   */
  @Override
  public FreightLocalStorageService get() {
    return new FreightLocalStorageService(freightLocalStorageDaoProvider.get());
  }

  /**
   * Static creator that simply wraps the given provider.
   */
  public static Factory<FreightLocalStorageService> create(
      Provider<FreightLocalStorageDao> freightLocalStorageDaoProvider) {
    return new FreightLocalStorageService_Factory(freightLocalStorageDaoProvider);
  }
}
