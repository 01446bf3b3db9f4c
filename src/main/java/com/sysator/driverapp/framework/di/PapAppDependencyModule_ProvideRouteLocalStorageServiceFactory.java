/*
 * Supplies a RouteLocalStorageService built by
 * PapAppDependencyModule.provideRouteLocalStorageService from three inputs: the
 * LocalStorageDaoManager, a RouteLocalStorageDao and a CallActivityReportItemLocalStorageService.
 * Because the factory holds providers rather than instances, those dependencies are fetched only
 * inside get(). Nothing is cached, so every get() call returns whatever the module method produces
 * for freshly fetched arguments.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageDao;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.report.CallActivityReportItemLocalStorageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PapAppDependencyModule_ProvideRouteLocalStorageServiceFactory implements Factory<RouteLocalStorageService> {
  private final PapAppDependencyModule module;

  private final javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  private final javax.inject.Provider<RouteLocalStorageDao> routeLocalStorageDaoProvider;

  private final javax.inject.Provider<CallActivityReportItemLocalStorageService> callActivityReportItemLocalStorageServiceProvider;

  public PapAppDependencyModule_ProvideRouteLocalStorageServiceFactory(PapAppDependencyModule module,
      javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      javax.inject.Provider<RouteLocalStorageDao> routeLocalStorageDaoProvider,
      javax.inject.Provider<CallActivityReportItemLocalStorageService> callActivityReportItemLocalStorageServiceProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    this.routeLocalStorageDaoProvider = routeLocalStorageDaoProvider;
    this.callActivityReportItemLocalStorageServiceProvider = callActivityReportItemLocalStorageServiceProvider;
  }

  @Override
  public RouteLocalStorageService get() {
    // Providers are queried left to right (manager, route DAO, then report-item service), and an
    // exception from one stops the rest. A null service from the module method raises
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideRouteLocalStorageService(localStorageDaoManagerProvider.get(), routeLocalStorageDaoProvider.get(), callActivityReportItemLocalStorageServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor: the providers are stored unchecked and left unused until get().
   */
  public static Factory<RouteLocalStorageService> create(PapAppDependencyModule module, javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider, javax.inject.Provider<RouteLocalStorageDao> routeLocalStorageDaoProvider, javax.inject.Provider<CallActivityReportItemLocalStorageService> callActivityReportItemLocalStorageServiceProvider) {
    return new PapAppDependencyModule_ProvideRouteLocalStorageServiceFactory(module, localStorageDaoManagerProvider, routeLocalStorageDaoProvider, callActivityReportItemLocalStorageServiceProvider);
  }
}
