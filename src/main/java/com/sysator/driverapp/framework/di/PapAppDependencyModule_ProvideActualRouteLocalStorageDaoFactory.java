/*
 * Wraps PapAppDependencyModule.provideActualRouteLocalStorageDao as a Factory for
 * RouteLocalStorageDao. Each get pulls the manager from its provider, calls the module method, and
 * throws a NullPointerException if that method returns null.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PapAppDependencyModule_ProvideActualRouteLocalStorageDaoFactory
    implements Factory<RouteLocalStorageDao> {
  private final PapAppDependencyModule module;
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public PapAppDependencyModule_ProvideActualRouteLocalStorageDaoFactory(
      PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  /**
   * The factory keeps no instance of its own, so two get calls build two DAOs unless something
   * caches around it.
   */
  @Override
  public RouteLocalStorageDao get() {
    return Preconditions.checkNotNull(
        module.provideActualRouteLocalStorageDao(localStorageDaoManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static entry point does the same as the constructor.
   */
  public static Factory<RouteLocalStorageDao> create(
      PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new PapAppDependencyModule_ProvideActualRouteLocalStorageDaoFactory(
        module, localStorageDaoManagerProvider);
  }
}
