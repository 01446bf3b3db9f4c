/*
 * Dagger members injector that fills PoolPresenter's two @Inject fields from providers.
 * injectMembers throws NullPointerException for a null instance and calls get() on each provider
 * every time it injects. The static helpers set one field each from a given provider.
 */
package com.sysator.driverapp.pool.trip;

import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PoolPresenter_MembersInjector implements MembersInjector<PoolPresenter> {
  private final Provider<RouteLocalStorageService> routeLocalStorageServiceProvider;

  private final Provider<RouteExecutionService> routeExecutionServiceProvider;

  public PoolPresenter_MembersInjector(
      Provider<RouteLocalStorageService> routeLocalStorageServiceProvider,
      Provider<RouteExecutionService> routeExecutionServiceProvider) {
    this.routeLocalStorageServiceProvider = routeLocalStorageServiceProvider;
    this.routeExecutionServiceProvider = routeExecutionServiceProvider;
  }

  public static MembersInjector<PoolPresenter> create(
      Provider<RouteLocalStorageService> routeLocalStorageServiceProvider,
      Provider<RouteExecutionService> routeExecutionServiceProvider) {
    return new PoolPresenter_MembersInjector(
        routeLocalStorageServiceProvider, routeExecutionServiceProvider);
  }

  @Override
  public void injectMembers(PoolPresenter instance) {
    // Rejects null before any field access, so the failure carries an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.routeLocalStorageService = routeLocalStorageServiceProvider.get();
    instance.routeExecutionService = routeExecutionServiceProvider.get();
  }

  public static void injectRouteLocalStorageService(
      PoolPresenter instance, Provider<RouteLocalStorageService> routeLocalStorageServiceProvider) {
    instance.routeLocalStorageService = routeLocalStorageServiceProvider.get();
  }

  public static void injectRouteExecutionService(
      PoolPresenter instance, Provider<RouteExecutionService> routeExecutionServiceProvider) {
    instance.routeExecutionService = routeExecutionServiceProvider.get();
  }
}
