/*
 * Supplies an AlgorithmCalculationDao when asked. It hands a LocalStorageDaoManager, taken from
 * the injected provider, to the module's provideAlgorithmCalculationDao method.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.trip.call.activity.algorithms.AlgorithmCalculationDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PapAppDependencyModule_ProvideAlgorithmCalculationDaoFactory implements Factory<AlgorithmCalculationDao> {
  private final PapAppDependencyModule module;
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public PapAppDependencyModule_ProvideAlgorithmCalculationDaoFactory(PapAppDependencyModule module, Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  @Override
  public AlgorithmCalculationDao get() {
    // No instance is held between calls: each get() asks the provider for the manager and the
    // module for a DAO. If the module returns null, a NullPointerException with the message below
    // is thrown instead of passing null on.
    return Preconditions.checkNotNull(module.provideAlgorithmCalculationDao(localStorageDaoManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static constructor shortcut. The module and provider are stored unchecked and are first used
   * on get().
   */
  public static Factory<AlgorithmCalculationDao> create(PapAppDependencyModule module, Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new PapAppDependencyModule_ProvideAlgorithmCalculationDaoFactory(module, localStorageDaoManagerProvider);
  }
}
