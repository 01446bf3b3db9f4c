/*
 * Creates a TransportUnitLocalStorageService from two DAOs, a TransportUnitLocalStorageDao and a
 * CallLocalStorageDao, by passing them to
 * PapAppDependencyModule.provideTransportUnitLocalStorageService. The DAOs are reached through
 * providers, so they are obtained only when get() runs. They are fetched again on every call, and
 * the service is rebuilt each time as well.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageDao;
import com.sysator.driverapp.service.storage.local.trip.call.transportunits.TransportUnitLocalStorageDao;
import com.sysator.driverapp.service.storage.local.trip.call.transportunits.TransportUnitLocalStorageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PapAppDependencyModule_ProvideTransportUnitLocalStorageServiceFactory implements Factory<TransportUnitLocalStorageService> {
  private final PapAppDependencyModule module;

  private final javax.inject.Provider<TransportUnitLocalStorageDao> transportUnitLocalStorageDaoProvider;

  private final javax.inject.Provider<CallLocalStorageDao> callLocalStorageDaoProvider;

  public PapAppDependencyModule_ProvideTransportUnitLocalStorageServiceFactory(PapAppDependencyModule module,
      javax.inject.Provider<TransportUnitLocalStorageDao> transportUnitLocalStorageDaoProvider,
      javax.inject.Provider<CallLocalStorageDao> callLocalStorageDaoProvider) {
    this.module = module;
    this.transportUnitLocalStorageDaoProvider = transportUnitLocalStorageDaoProvider;
    this.callLocalStorageDaoProvider = callLocalStorageDaoProvider;
  }

  @Override
  public TransportUnitLocalStorageService get() {
    // The transport-unit DAO is requested before the call DAO; if the first provider throws, the
    // second is never asked. A null service from the module method is turned into
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(module.provideTransportUnitLocalStorageService(transportUnitLocalStorageDaoProvider.get(), callLocalStorageDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor; no provider is called here.
   */
  public static Factory<TransportUnitLocalStorageService> create(PapAppDependencyModule module, javax.inject.Provider<TransportUnitLocalStorageDao> transportUnitLocalStorageDaoProvider, javax.inject.Provider<CallLocalStorageDao> callLocalStorageDaoProvider) {
    return new PapAppDependencyModule_ProvideTransportUnitLocalStorageServiceFactory(module, transportUnitLocalStorageDaoProvider, callLocalStorageDaoProvider);
  }
}
