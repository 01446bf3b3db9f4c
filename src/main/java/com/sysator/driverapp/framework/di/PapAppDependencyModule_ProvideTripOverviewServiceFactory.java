/*
 * Builds a TripOverviewService from three services (RouteExecutionService, CallLocalStorageService
 * and ActivityLocalStorageService) rather than from DAOs. The factory holds a provider for each.
 * On every get() call it fetches all three and passes them to
 * PapAppDependencyModule.provideTripOverviewService. No instance is kept, so repeated calls
 * rebuild the service from whatever the providers return at that moment.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.overview.TripOverviewService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PapAppDependencyModule_ProvideTripOverviewServiceFactory implements Factory<TripOverviewService> {
  private final PapAppDependencyModule module;

  private final javax.inject.Provider<RouteExecutionService> routeExecutionServiceProvider;

  private final javax.inject.Provider<CallLocalStorageService> callLocalStorageServiceProvider;

  private final javax.inject.Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;

  public PapAppDependencyModule_ProvideTripOverviewServiceFactory(PapAppDependencyModule module,
      javax.inject.Provider<RouteExecutionService> routeExecutionServiceProvider,
      javax.inject.Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      javax.inject.Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    this.module = module;
    this.routeExecutionServiceProvider = routeExecutionServiceProvider;
    this.callLocalStorageServiceProvider = callLocalStorageServiceProvider;
    this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
  }

  @Override
  public TripOverviewService get() {
    // Evaluation runs left to right, route execution service first and activity service last, and
    // stops at the first provider that throws. A null service from the module method becomes
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideTripOverviewService(routeExecutionServiceProvider.get(), callLocalStorageServiceProvider.get(), activityLocalStorageServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor; no provider is invoked until get().
   */
  public static Factory<TripOverviewService> create(PapAppDependencyModule module, javax.inject.Provider<RouteExecutionService> routeExecutionServiceProvider, javax.inject.Provider<CallLocalStorageService> callLocalStorageServiceProvider, javax.inject.Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    return new PapAppDependencyModule_ProvideTripOverviewServiceFactory(module, routeExecutionServiceProvider, callLocalStorageServiceProvider, activityLocalStorageServiceProvider);
  }
}
