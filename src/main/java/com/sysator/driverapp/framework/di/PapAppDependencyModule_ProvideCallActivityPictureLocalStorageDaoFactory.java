/*
 * Supplies a CallActivityPictureLocalStorageDao when asked. It obtains a LocalStorageDaoManager
 * from the injected provider and passes it to the module's
 * provideCallActivityPictureLocalStorageDao method.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.picture.CallActivityPictureLocalStorageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PapAppDependencyModule_ProvideCallActivityPictureLocalStorageDaoFactory implements Factory<CallActivityPictureLocalStorageDao> {
  private final PapAppDependencyModule module;
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public PapAppDependencyModule_ProvideCallActivityPictureLocalStorageDaoFactory(PapAppDependencyModule module, Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  @Override
  public CallActivityPictureLocalStorageDao get() {
    // The manager is pulled from its provider on every call, and the DAO is not kept here. If the
    // module returns null, checkNotNull throws a NullPointerException with the message shown
    // rather than returning null.
    return Preconditions.checkNotNull(module.provideCallActivityPictureLocalStorageDao(localStorageDaoManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper. It wraps the module and provider in a new factory without validating either.
   */
  public static Factory<CallActivityPictureLocalStorageDao> create(PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new PapAppDependencyModule_ProvideCallActivityPictureLocalStorageDaoFactory(module, localStorageDaoManagerProvider);
  }
}
