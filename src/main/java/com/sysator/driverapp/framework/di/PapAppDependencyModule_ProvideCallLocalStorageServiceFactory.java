/*
 * Builds a CallLocalStorageService on demand by handing a LocalStorageDaoManager and a
 * CallLocalStorageDao, each fetched from its own provider, to
 * PapAppDependencyModule.provideCallLocalStorageService. The factory keeps no instance of its own,
 * so each get() call runs the module method again and draws fresh values from both providers.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageDao;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PapAppDependencyModule_ProvideCallLocalStorageServiceFactory implements Factory<CallLocalStorageService> {
  private final PapAppDependencyModule module;

  private final javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  private final javax.inject.Provider<CallLocalStorageDao> callLocalStorageDaoProvider;

  public PapAppDependencyModule_ProvideCallLocalStorageServiceFactory(PapAppDependencyModule module,
      javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      javax.inject.Provider<CallLocalStorageDao> callLocalStorageDaoProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    this.callLocalStorageDaoProvider = callLocalStorageDaoProvider;
  }

  @Override
  public CallLocalStorageService get() {
    // The manager provider is asked before the DAO provider, matching the module method's
    // parameter order. A null result throws NullPointerException with the given message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(module.provideCallLocalStorageService(localStorageDaoManagerProvider.get(), callLocalStorageDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor: the arguments are stored as given, without null checks, and
   * no provider is called here.
   */
  public static Factory<CallLocalStorageService> create(PapAppDependencyModule module, javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider, javax.inject.Provider<CallLocalStorageDao> callLocalStorageDaoProvider) {
    return new PapAppDependencyModule_ProvideCallLocalStorageServiceFactory(module, localStorageDaoManagerProvider, callLocalStorageDaoProvider);
  }
}
