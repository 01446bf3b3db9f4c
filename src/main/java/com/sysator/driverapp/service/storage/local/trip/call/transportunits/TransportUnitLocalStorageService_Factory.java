/*
 * Dagger factory for TransportUnitLocalStorageService, holding one provider per constructor
 * argument: the transport unit DAO and the call DAO.
 */
package com.sysator.driverapp.service.storage.local.trip.call.transportunits;

import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransportUnitLocalStorageService_Factory
    implements Factory<TransportUnitLocalStorageService> {
  private final Provider<TransportUnitLocalStorageDao> transportUnitLocalStorageDaoProvider;

  private final Provider<CallLocalStorageDao> callLocalStorageDaoProvider;

  public TransportUnitLocalStorageService_Factory(
      Provider<TransportUnitLocalStorageDao> transportUnitLocalStorageDaoProvider,
      Provider<CallLocalStorageDao> callLocalStorageDaoProvider) {
    this.transportUnitLocalStorageDaoProvider = transportUnitLocalStorageDaoProvider;
    this.callLocalStorageDaoProvider = callLocalStorageDaoProvider;
  }

  /**
   * Pulls both dependencies from their providers and passes them in the constructor's order,
   * transport unit DAO first. Each call builds a new service.
   */
  @Override
  public TransportUnitLocalStorageService get() {
    return new TransportUnitLocalStorageService(
        transportUnitLocalStorageDaoProvider.get(), callLocalStorageDaoProvider.get());
  }

  /**
   * Static creator that takes the providers in the same order as the constructor.
   */
  public static Factory<TransportUnitLocalStorageService> create(
      Provider<TransportUnitLocalStorageDao> transportUnitLocalStorageDaoProvider,
      Provider<CallLocalStorageDao> callLocalStorageDaoProvider) {
    return new TransportUnitLocalStorageService_Factory(
        transportUnitLocalStorageDaoProvider, callLocalStorageDaoProvider);
  }
}
