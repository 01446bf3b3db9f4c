/*
 * Supplies ActivityLocalStorageService objects. It asks three providers for the manager, the
 * activity DAO and the algorithm calculation service, then passes them to
 * PapAppDependencyModule.provideActivityLocalStorageService. The providers come in through create
 * or the constructor and are kept for the factory's lifetime. Each get call asks them again, so
 * reusing one instance is up to the providers and whatever wraps this factory, not the factory
 * itself.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageDao;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.algorithms.AlgorithmCalculationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PapAppDependencyModule_ProvideActivityLocalStorageServiceFactory
    implements Factory<ActivityLocalStorageService> {
  private final PapAppDependencyModule module;
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;
  private final Provider<ActivityLocalStorageDao> activityLocalStorageDaoProvider;
  private final Provider<AlgorithmCalculationService> algorithmCalculationServiceProvider;

  public PapAppDependencyModule_ProvideActivityLocalStorageServiceFactory(
      PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<ActivityLocalStorageDao> activityLocalStorageDaoProvider,
      Provider<AlgorithmCalculationService> algorithmCalculationServiceProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    this.activityLocalStorageDaoProvider = activityLocalStorageDaoProvider;
    this.algorithmCalculationServiceProvider = algorithmCalculationServiceProvider;
  }

  @Override
  public ActivityLocalStorageService get() {
    // The arguments are fetched in order (manager, DAO, algorithm service) before the module
    // method runs. If that method returns null, the caller gets a NullPointerException with this
    // message instead of the null.
    return Preconditions.checkNotNull(
        module.provideActivityLocalStorageService(
            localStorageDaoManagerProvider.get(),
            activityLocalStorageDaoProvider.get(),
            algorithmCalculationServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call returns a new factory, with the same effect as calling the constructor.
   */
  public static Factory<ActivityLocalStorageService> create(
      PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<ActivityLocalStorageDao> activityLocalStorageDaoProvider,
      Provider<AlgorithmCalculationService> algorithmCalculationServiceProvider) {
    return new PapAppDependencyModule_ProvideActivityLocalStorageServiceFactory(
        module,
        localStorageDaoManagerProvider,
        activityLocalStorageDaoProvider,
        algorithmCalculationServiceProvider);
  }
}
