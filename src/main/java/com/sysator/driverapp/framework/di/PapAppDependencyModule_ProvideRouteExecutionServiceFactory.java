/*
 * Assembles a RouteExecutionService from five collaborators: the LocalStorageDaoManager, a
 * RouteLocalStorageDao, and the trip, call and activity local storage services. Each dependency
 * sits behind its own provider, so nothing is fetched when the factory is constructed. All five
 * are resolved only when get() runs, once per call. The factory keeps no result, so repeated get()
 * calls invoke PapAppDependencyModule.provideRouteExecutionService again each time.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageDao;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PapAppDependencyModule_ProvideRouteExecutionServiceFactory implements Factory<RouteExecutionService> {
  private final PapAppDependencyModule module;

  private final javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  private final javax.inject.Provider<RouteLocalStorageDao> routeLocalStorageDaoProvider;

  private final javax.inject.Provider<TripLocalStorageService> tripLocalStorageServiceProvider;

  private final javax.inject.Provider<CallLocalStorageService> callLocalStorageServiceProvider;

  private final javax.inject.Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;

  /**
   * The providers are kept in the order the module method takes its arguments, which is also the
   * order get() resolves them in.
   */
  public PapAppDependencyModule_ProvideRouteExecutionServiceFactory(PapAppDependencyModule module,
      javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      javax.inject.Provider<RouteLocalStorageDao> routeLocalStorageDaoProvider,
      javax.inject.Provider<TripLocalStorageService> tripLocalStorageServiceProvider,
      javax.inject.Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      javax.inject.Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    this.routeLocalStorageDaoProvider = routeLocalStorageDaoProvider;
    this.tripLocalStorageServiceProvider = tripLocalStorageServiceProvider;
    this.callLocalStorageServiceProvider = callLocalStorageServiceProvider;
    this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
  }

  @Override
  public RouteExecutionService get() {
    // Java evaluates the five provider.get() calls left to right, so the manager is obtained first
    // and the activity service last. If any provider throws, the later ones are not asked and the
    // module method is not called. A null from the module method is turned into a
    // NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideRouteExecutionService(localStorageDaoManagerProvider.get(), routeLocalStorageDaoProvider.get(), tripLocalStorageServiceProvider.get(), callLocalStorageServiceProvider.get(), activityLocalStorageServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor. It adds no checks, so a null provider only fails when
   * get() dereferences it.
   */
  public static Factory<RouteExecutionService> create(PapAppDependencyModule module, javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider, javax.inject.Provider<RouteLocalStorageDao> routeLocalStorageDaoProvider, javax.inject.Provider<TripLocalStorageService> tripLocalStorageServiceProvider, javax.inject.Provider<CallLocalStorageService> callLocalStorageServiceProvider, javax.inject.Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    return new PapAppDependencyModule_ProvideRouteExecutionServiceFactory(module, localStorageDaoManagerProvider, routeLocalStorageDaoProvider, tripLocalStorageServiceProvider, callLocalStorageServiceProvider, activityLocalStorageServiceProvider);
  }
}
