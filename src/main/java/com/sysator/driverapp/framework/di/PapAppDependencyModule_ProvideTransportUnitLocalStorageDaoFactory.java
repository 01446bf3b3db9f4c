/*
 * Hands the LocalStorageDaoManager from its provider to
 * PapAppDependencyModule.provideTransportUnitLocalStorageDao to produce a
 * TransportUnitLocalStorageDao, repeating that call on each get().
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.trip.call.transportunits.TransportUnitLocalStorageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PapAppDependencyModule_ProvideTransportUnitLocalStorageDaoFactory implements Factory<TransportUnitLocalStorageDao> {
  private final PapAppDependencyModule module;

  private final javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public PapAppDependencyModule_ProvideTransportUnitLocalStorageDaoFactory(PapAppDependencyModule module,
      javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  @Override
  public TransportUnitLocalStorageDao get() {
    // No result is cached in this class. A null DAO from the module is rejected with
    // NullPointerException and the message shown, so callers never receive null.
    return Preconditions.checkNotNull(module.provideTransportUnitLocalStorageDao(localStorageDaoManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor; storing the provider does not call it.
   */
  public static Factory<TransportUnitLocalStorageDao> create(PapAppDependencyModule module, javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new PapAppDependencyModule_ProvideTransportUnitLocalStorageDaoFactory(module, localStorageDaoManagerProvider);
  }
}
