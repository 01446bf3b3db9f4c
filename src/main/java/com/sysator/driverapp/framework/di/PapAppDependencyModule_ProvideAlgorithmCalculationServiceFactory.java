/*
 * Builds an AlgorithmCalculationService from two dependencies, a LocalStorageDaoManager and an
 * AlgorithmCalculationDao. Each comes from its own provider at the moment get() runs and is passed
 * to the module's provideAlgorithmCalculationService method. The factory keeps only these three
 * references and no result of its own.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.trip.call.activity.algorithms.AlgorithmCalculationDao;
import com.sysator.driverapp.service.storage.local.trip.call.activity.algorithms.AlgorithmCalculationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PapAppDependencyModule_ProvideAlgorithmCalculationServiceFactory implements Factory<AlgorithmCalculationService> {
  private final PapAppDependencyModule module;
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;
  /**
   * The DAO is held as a provider rather than an instance, so it is obtained only when get() runs
   * and follows whatever that provider returns on each call.
   */
  private final Provider<AlgorithmCalculationDao> algorithmCalculationDaoProvider;

  public PapAppDependencyModule_ProvideAlgorithmCalculationServiceFactory(PapAppDependencyModule module, Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<AlgorithmCalculationDao> algorithmCalculationDaoProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    this.algorithmCalculationDaoProvider = algorithmCalculationDaoProvider;
  }

  @Override
  public AlgorithmCalculationService get() {
    // Java evaluates arguments left to right, so the manager is obtained first, then the DAO, and
    // only then is the module method invoked. A null service is rejected with a
    // NullPointerException carrying the message shown.
    return Preconditions.checkNotNull(module.provideAlgorithmCalculationService(localStorageDaoManagerProvider.get(), algorithmCalculationDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a new factory each time. The parameter order must match the constructor, since both
   * providers are stored positionally.
   */
  public static Factory<AlgorithmCalculationService> create(PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider, Provider<AlgorithmCalculationDao> algorithmCalculationDaoProvider) {
    return new PapAppDependencyModule_ProvideAlgorithmCalculationServiceFactory(module, localStorageDaoManagerProvider, algorithmCalculationDaoProvider);
  }
}
