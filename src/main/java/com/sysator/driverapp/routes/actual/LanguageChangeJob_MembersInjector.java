/*
 * Assigns a RouteLocalStorageService from the held Provider to the routeLocalStorageService field
 * of a LanguageChangeJob. The create factory wraps a provider in an injector instance. The static
 * injectRouteLocalStorageService does the same assignment for a provider passed in, without the
 * null check.
 */
package com.sysator.driverapp.routes.actual;

import com.sysator.driverapp.service.storage.local.RouteLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageChangeJob_MembersInjector implements MembersInjector<LanguageChangeJob> {
  private final Provider<RouteLocalStorageService> routeLocalStorageServiceProvider;

  public LanguageChangeJob_MembersInjector(
      Provider<RouteLocalStorageService> routeLocalStorageServiceProvider) {
    this.routeLocalStorageServiceProvider = routeLocalStorageServiceProvider;
  }

  public static MembersInjector<LanguageChangeJob> create(
      Provider<RouteLocalStorageService> routeLocalStorageServiceProvider) {
    return new LanguageChangeJob_MembersInjector(routeLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(LanguageChangeJob instance) {
    // A null job fails here with a NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so whether jobs share one service depends on how the
    // provider is bound.
    instance.routeLocalStorageService = routeLocalStorageServiceProvider.get();
  }

  public static void injectRouteLocalStorageService(LanguageChangeJob instance,
      Provider<RouteLocalStorageService> routeLocalStorageServiceProvider) {
    instance.routeLocalStorageService = routeLocalStorageServiceProvider.get();
  }
}
