/*
 * Builds AlgorithmCalculationService for Dagger from two providers, one for the storage manager
 * and one for the calculation DAO.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity.algorithms;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlgorithmCalculationService_Factory implements Factory<AlgorithmCalculationService> {
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;
  private final Provider<AlgorithmCalculationDao> algorithmCalculationDaoProvider;

  public AlgorithmCalculationService_Factory(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<AlgorithmCalculationDao> algorithmCalculationDaoProvider) {
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    this.algorithmCalculationDaoProvider = algorithmCalculationDaoProvider;
  }

  /**
   * Both providers are queried on every call, so each get returns a new service built from
   * whatever instances those providers hand back.
   */
  @Override
  public AlgorithmCalculationService get() {
    return new AlgorithmCalculationService(
        localStorageDaoManagerProvider.get(), algorithmCalculationDaoProvider.get());
  }

  /**
   * Wraps the providers without calling them; the service is built only when get runs.
   */
  public static Factory<AlgorithmCalculationService> create(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<AlgorithmCalculationDao> algorithmCalculationDaoProvider) {
    return new AlgorithmCalculationService_Factory(localStorageDaoManagerProvider, algorithmCalculationDaoProvider);
  }
}
