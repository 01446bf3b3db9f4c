/*
 * Produces a TripLocalStorageService from the LocalStorageDaoManager and a TripLocalStorageDao via
 * PapAppDependencyModule.provideTripLocalStorageService. Both inputs are held as providers and
 * resolved only inside get(), once per call. The factory keeps no built service between calls.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageDao;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PapAppDependencyModule_ProvideTripLocalStorageServiceFactory implements Factory<TripLocalStorageService> {
  private final PapAppDependencyModule module;

  private final javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  private final javax.inject.Provider<TripLocalStorageDao> tripLocalStorageDaoProvider;

  public PapAppDependencyModule_ProvideTripLocalStorageServiceFactory(PapAppDependencyModule module,
      javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      javax.inject.Provider<TripLocalStorageDao> tripLocalStorageDaoProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    this.tripLocalStorageDaoProvider = tripLocalStorageDaoProvider;
  }

  @Override
  public TripLocalStorageService get() {
    // Arguments are fetched in parameter order, manager first and then the DAO. A null return from
    // the module method raises NullPointerException with this message instead of being passed on.
    return Preconditions.checkNotNull(module.provideTripLocalStorageService(localStorageDaoManagerProvider.get(), tripLocalStorageDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor. The providers are stored without null checks, so a missing one
   * surfaces only in get().
   */
  public static Factory<TripLocalStorageService> create(PapAppDependencyModule module, javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider, javax.inject.Provider<TripLocalStorageDao> tripLocalStorageDaoProvider) {
    return new PapAppDependencyModule_ProvideTripLocalStorageServiceFactory(module, localStorageDaoManagerProvider, tripLocalStorageDaoProvider);
  }
}
