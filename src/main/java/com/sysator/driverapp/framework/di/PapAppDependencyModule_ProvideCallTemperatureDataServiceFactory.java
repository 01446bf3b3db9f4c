/*
 * Produces a CallTemperatureDataService by passing a CallTemperatureDataLocalStorageDao, taken
 * from the stored provider, to PapAppDependencyModule.provideCallTemperatureDataService. This
 * happens once per get() call, and nothing is cached here.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.service.storage.local.temperatures.CallTemperatureDataLocalStorageDao;
import com.sysator.driverapp.service.storage.local.temperatures.CallTemperatureDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PapAppDependencyModule_ProvideCallTemperatureDataServiceFactory implements Factory<CallTemperatureDataService> {
  private final PapAppDependencyModule module;

  private final javax.inject.Provider<CallTemperatureDataLocalStorageDao> callTemperatureDataLocalStorageDaoProvider;

  public PapAppDependencyModule_ProvideCallTemperatureDataServiceFactory(PapAppDependencyModule module,
      javax.inject.Provider<CallTemperatureDataLocalStorageDao> callTemperatureDataLocalStorageDaoProvider) {
    this.module = module;
    this.callTemperatureDataLocalStorageDaoProvider = callTemperatureDataLocalStorageDaoProvider;
  }

  @Override
  public CallTemperatureDataService get() {
    // Each call obtains a DAO from the provider and invokes the module method anew. A null return
    // becomes a NullPointerException carrying the message below rather than a null service.
    return Preconditions.checkNotNull(module.provideCallTemperatureDataService(callTemperatureDataLocalStorageDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor that returns the instance typed as
   * Factory<CallTemperatureDataService>.
   */
  public static Factory<CallTemperatureDataService> create(PapAppDependencyModule module, javax.inject.Provider<CallTemperatureDataLocalStorageDao> callTemperatureDataLocalStorageDaoProvider) {
    return new PapAppDependencyModule_ProvideCallTemperatureDataServiceFactory(module, callTemperatureDataLocalStorageDaoProvider);
  }
}
