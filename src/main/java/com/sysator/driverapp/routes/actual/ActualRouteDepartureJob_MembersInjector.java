/*
 * Dagger members injector for ActualRouteDepartureJob: create wraps a provider of the route
 * storage service, and injectMembers or the static helper writes a provided instance into the
 * job's package-visible field. A new instance is requested from the provider on each injection.
 */
package com.sysator.driverapp.routes.actual;

import com.sysator.driverapp.service.storage.local.RouteLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActualRouteDepartureJob_MembersInjector
  implements MembersInjector<ActualRouteDepartureJob> {
  private final Provider<RouteLocalStorageService> routeLocalStorageServiceProvider;

  public ActualRouteDepartureJob_MembersInjector(
      Provider<RouteLocalStorageService> routeLocalStorageServiceProvider) {
    this.routeLocalStorageServiceProvider = routeLocalStorageServiceProvider;
  }

  public static MembersInjector<ActualRouteDepartureJob> create(
      Provider<RouteLocalStorageService> routeLocalStorageServiceProvider) {
    return new ActualRouteDepartureJob_MembersInjector(
        routeLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(ActualRouteDepartureJob instance) {
    if (instance == null) {
      // A null job fails fast here instead of failing later on the field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.routeLocalStorageService = routeLocalStorageServiceProvider.get();
  }

  /**
   * The static helper does no null check, so a null instance ends in a NullPointerException on the
   * assignment.
   */
  public static void injectRouteLocalStorageService(ActualRouteDepartureJob instance,
      Provider<RouteLocalStorageService> routeLocalStorageServiceProvider) {
    instance.routeLocalStorageService = routeLocalStorageServiceProvider.get();
  }
}
