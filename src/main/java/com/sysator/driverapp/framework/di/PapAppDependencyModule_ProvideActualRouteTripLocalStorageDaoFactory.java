/*
 * Supplies a TripLocalStorageDao when asked. It feeds a LocalStorageDaoManager, drawn from the
 * injected provider at call time, into the module's provideActualRouteTripLocalStorageDao method.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PapAppDependencyModule_ProvideActualRouteTripLocalStorageDaoFactory implements Factory<TripLocalStorageDao> {
  private final PapAppDependencyModule module;
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public PapAppDependencyModule_ProvideActualRouteTripLocalStorageDaoFactory(PapAppDependencyModule module, Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  @Override
  public TripLocalStorageDao get() {
    // Each get() pulls a fresh manager reference from the provider and calls the module method
    // again, so any single-instance behaviour must come from the provider or the module. A null
    // result fails here with a NullPointerException.
    return Preconditions.checkNotNull(module.provideActualRouteTripLocalStorageDao(localStorageDaoManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new factory on every call and stores the arguments as given.
   */
  public static Factory<TripLocalStorageDao> create(PapAppDependencyModule module, Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new PapAppDependencyModule_ProvideActualRouteTripLocalStorageDaoFactory(module, localStorageDaoManagerProvider);
  }
}
