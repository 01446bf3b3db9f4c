/*
 * Supplies a CallActivitySignatureLocalStorageDao when asked. It hands a LocalStorageDaoManager,
 * obtained from the injected provider, to the module's provideCallActivitySignatureLocalStorageDao
 * method.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignatureLocalStorageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PapAppDependencyModule_ProvideCallActivitySignatureLocalStorageDaoFactory implements Factory<CallActivitySignatureLocalStorageDao> {
  private final PapAppDependencyModule module;
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public PapAppDependencyModule_ProvideCallActivitySignatureLocalStorageDaoFactory(PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  @Override
  public CallActivitySignatureLocalStorageDao get() {
    // The provider and the module are consulted afresh on every call, and nothing is retained
    // here. If the module returns null, a NullPointerException with the text shown is thrown
    // instead.
    return Preconditions.checkNotNull(module.provideCallActivitySignatureLocalStorageDao(localStorageDaoManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory holding the given module and provider exactly as passed.
   */
  public static Factory<CallActivitySignatureLocalStorageDao> create(PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new PapAppDependencyModule_ProvideCallActivitySignatureLocalStorageDaoFactory(module, localStorageDaoManagerProvider);
  }
}
