/*
 * Supplies a CallActivitySignatureLocalStorageService when asked. It combines a
 * LocalStorageDaoManager and a CallActivitySignatureLocalStorageDao, each taken from its own
 * provider at call time, through the module's provideCallActivitySignatureLocalStorageService
 * method. The factory stores only the module and the two providers, so each service request
 * repeats the whole lookup.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignatureLocalStorageDao;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignatureLocalStorageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PapAppDependencyModule_ProvideCallActivitySignatureLocalStorageServiceFactory implements Factory<CallActivitySignatureLocalStorageService> {
  private final PapAppDependencyModule module;
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;
  /**
   * The signature DAO is reached through a provider, so it is obtained only when get() is called
   * and follows that provider's behaviour on each call.
   */
  private final Provider<CallActivitySignatureLocalStorageDao> callActivitySignatureLocalStorageDaoProvider;

  public PapAppDependencyModule_ProvideCallActivitySignatureLocalStorageServiceFactory(PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<CallActivitySignatureLocalStorageDao> callActivitySignatureLocalStorageDaoProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    this.callActivitySignatureLocalStorageDaoProvider = callActivitySignatureLocalStorageDaoProvider;
  }

  @Override
  public CallActivitySignatureLocalStorageService get() {
    // The manager is obtained before the DAO because Java evaluates arguments left to right, and
    // the module method runs last. A null service is rejected by checkNotNull with a
    // NullPointerException carrying the message shown.
    return Preconditions.checkNotNull(module.provideCallActivitySignatureLocalStorageService(localStorageDaoManagerProvider.get(), callActivitySignatureLocalStorageDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper that forwards the module and both providers, unchecked, to a new factory
   * instance.
   */
  public static Factory<CallActivitySignatureLocalStorageService> create(PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<CallActivitySignatureLocalStorageDao> callActivitySignatureLocalStorageDaoProvider) {
    return new PapAppDependencyModule_ProvideCallActivitySignatureLocalStorageServiceFactory(module, localStorageDaoManagerProvider, callActivitySignatureLocalStorageDaoProvider);
  }
}
