/*
 * Dagger factory that builds ActivityLocalStorageService from three providers: the session
 * manager, the activity DAO and the algorithm service. It keeps the providers rather than resolved
 * objects, so nothing is created until get() runs. Argument order in get() must match the service
 * constructor, since all three are passed positionally.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.trip.call.activity.algorithms.AlgorithmCalculationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityLocalStorageService_Factory
    implements Factory<ActivityLocalStorageService> {
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  private final Provider<ActivityLocalStorageDao> activityLocalStorageDaoProvider;

  private final Provider<AlgorithmCalculationService> algorithmCalculationServiceProvider;

  public ActivityLocalStorageService_Factory(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<ActivityLocalStorageDao> activityLocalStorageDaoProvider,
      Provider<AlgorithmCalculationService> algorithmCalculationServiceProvider) {
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    this.activityLocalStorageDaoProvider = activityLocalStorageDaoProvider;
    this.algorithmCalculationServiceProvider = algorithmCalculationServiceProvider;
  }

  /**
   * Each get() asks every provider again and constructs a new service; whether the dependencies
   * behind it are shared depends on how those providers are scoped.
   */
  @Override
  public ActivityLocalStorageService get() {
    return new ActivityLocalStorageService(
        localStorageDaoManagerProvider.get(),
        activityLocalStorageDaoProvider.get(),
        algorithmCalculationServiceProvider.get());
  }

  /**
   * Static entry point that only stores the three providers in a new factory; no dependency is
   * resolved until get() is called.
   */
  public static Factory<ActivityLocalStorageService> create(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<ActivityLocalStorageDao> activityLocalStorageDaoProvider,
      Provider<AlgorithmCalculationService> algorithmCalculationServiceProvider) {
    return new ActivityLocalStorageService_Factory(
        localStorageDaoManagerProvider,
        activityLocalStorageDaoProvider,
        algorithmCalculationServiceProvider);
  }
}
