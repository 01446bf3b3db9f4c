/*
 * Supplies AlgorithmCalculationDao instances for Dagger, taking the LocalStorageDaoManager from
 * the held provider.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity.algorithms;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlgorithmCalculationDao_Factory implements Factory<AlgorithmCalculationDao> {
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public AlgorithmCalculationDao_Factory(Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  /**
   * Each call builds a new DAO, and the provider is asked again every time.
   */
  @Override
  public AlgorithmCalculationDao get() {
    return new AlgorithmCalculationDao(localStorageDaoManagerProvider.get());
  }

  /**
   * Only wraps the given provider; nothing is resolved until get runs.
   */
  public static Factory<AlgorithmCalculationDao> create(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new AlgorithmCalculationDao_Factory(localStorageDaoManagerProvider);
  }
}
