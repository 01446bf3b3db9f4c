/*
 * Assigns the presenter's four injected service fields, each from its own Provider. injectMembers
 * rejects a null instance with a NullPointerException; otherwise it calls get once on every
 * provider per injection. Each injection therefore receives whatever instances the providers
 * supply at that moment. The static inject methods set a single field in the same way.
 */
package com.sysator.driverapp.routes.actual;

import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds the providers rather than their values, so nothing is resolved until an inject method
 * runs.
 */
public final class ActualRoutePresenter_MembersInjector
    implements MembersInjector<ActualRoutePresenter> {
  private final Provider<RouteExecutionService> routeExecutionServiceProvider;

  private final Provider<RouteLocalStorageService> routeLocalStorageServiceProvider;

  private final Provider<CallLocalStorageService> callLocalStorageServiceProvider;

  private final Provider<TripLocalStorageService> tripLocalStorageServiceProvider;

  public ActualRoutePresenter_MembersInjector(
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<RouteLocalStorageService> routeLocalStorageServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<TripLocalStorageService> tripLocalStorageServiceProvider) {
    this.routeExecutionServiceProvider = routeExecutionServiceProvider;
    this.routeLocalStorageServiceProvider = routeLocalStorageServiceProvider;
    this.callLocalStorageServiceProvider = callLocalStorageServiceProvider;
    this.tripLocalStorageServiceProvider = tripLocalStorageServiceProvider;
  }

  /**
   * Factory equivalent to the constructor; returns the instance through the MembersInjector
   * interface.
   */
  public static MembersInjector<ActualRoutePresenter> create(
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<RouteLocalStorageService> routeLocalStorageServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<TripLocalStorageService> tripLocalStorageServiceProvider) {
    return new ActualRoutePresenter_MembersInjector(
        routeExecutionServiceProvider,
        routeLocalStorageServiceProvider,
        callLocalStorageServiceProvider,
        tripLocalStorageServiceProvider);
  }

  /**
   * Writes the fields directly, which works because they are package-private and this class is in
   * the same package.
   */
  @Override
  public void injectMembers(ActualRoutePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.routeExecutionService = routeExecutionServiceProvider.get();
    instance.routeLocalStorageService = routeLocalStorageServiceProvider.get();
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
    instance.tripLocalStorageService = tripLocalStorageServiceProvider.get();
  }

  /**
   * Sets only the routeExecutionService field from its provider, with no null check on the
   * instance and no instance of this class needed.
   */
  public static void injectRouteExecutionService(
      ActualRoutePresenter instance,
      Provider<RouteExecutionService> routeExecutionServiceProvider) {
    instance.routeExecutionService = routeExecutionServiceProvider.get();
  }

  /**
   * Sets only routeLocalStorageService; the presenter's release and remove callbacks use this
   * service to store the routes a successful response returns.
   */
  public static void injectRouteLocalStorageService(
      ActualRoutePresenter instance,
      Provider<RouteLocalStorageService> routeLocalStorageServiceProvider) {
    instance.routeLocalStorageService = routeLocalStorageServiceProvider.get();
  }

  /**
   * Sets only callLocalStorageService, which the presenter queries for the earliest planned or
   * started call and for a call's phone number.
   */
  public static void injectCallLocalStorageService(
      ActualRoutePresenter instance,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider) {
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
  }

  /**
   * Sets only tripLocalStorageService, which the presenter passes to the adapter when
   * beforeViewCreate first builds it.
   */
  public static void injectTripLocalStorageService(
      ActualRoutePresenter instance,
      Provider<TripLocalStorageService> tripLocalStorageServiceProvider) {
    instance.tripLocalStorageService = tripLocalStorageServiceProvider.get();
  }
}
