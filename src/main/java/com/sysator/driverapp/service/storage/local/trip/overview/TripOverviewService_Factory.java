/*
 * Dagger factory for TripOverviewService. It holds providers for the route execution service, the
 * call storage service and the activity storage service, in the constructor's parameter order.
 */
package com.sysator.driverapp.service.storage.local.trip.overview;

import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripOverviewService_Factory implements Factory<TripOverviewService> {
  /**
   * Declared in constructor parameter order, which differs from the field order inside
   * TripOverviewService itself.
   */
  private final Provider<RouteExecutionService> routeExecutionServiceProvider;

  private final Provider<CallLocalStorageService> callLocalStorageServiceProvider;

  private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;

  public TripOverviewService_Factory(
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    this.routeExecutionServiceProvider = routeExecutionServiceProvider;
    this.callLocalStorageServiceProvider = callLocalStorageServiceProvider;
    this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
  }

  /**
   * Each call fetches all three dependencies from their providers and builds a new
   * TripOverviewService. Argument order matters: the constructor takes the route execution service
   * first, then the call service, then the activity service.
   */
  @Override
  public TripOverviewService get() {
    return new TripOverviewService(
        routeExecutionServiceProvider.get(),
        callLocalStorageServiceProvider.get(),
        activityLocalStorageServiceProvider.get());
  }

  /**
   * Static creator that keeps the same provider order as the constructor.
   */
  public static Factory<TripOverviewService> create(
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    return new TripOverviewService_Factory(
        routeExecutionServiceProvider,
        callLocalStorageServiceProvider,
        activityLocalStorageServiceProvider);
  }
}
