/*
 * Exposes an SmsTypeLocalStorageDao through the Factory interface. On every get() call it passes
 * the LocalStorageDaoManager from its provider to
 * PapAppDependencyModule.provideSmsTypeLocalStorageDao.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.sms.SmsTypeLocalStorageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PapAppDependencyModule_ProvideSmsTypeLocalStorageDaoFactory implements Factory<SmsTypeLocalStorageDao> {
  private final PapAppDependencyModule module;

  private final javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public PapAppDependencyModule_ProvideSmsTypeLocalStorageDaoFactory(PapAppDependencyModule module,
      javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  @Override
  public SmsTypeLocalStorageDao get() {
    // The manager is fetched anew on each call and nothing is kept. If the module method returns
    // null, NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(module.provideSmsTypeLocalStorageDao(localStorageDaoManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, with no added checks.
   */
  public static Factory<SmsTypeLocalStorageDao> create(PapAppDependencyModule module, javax.inject.Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new PapAppDependencyModule_ProvideSmsTypeLocalStorageDaoFactory(module, localStorageDaoManagerProvider);
  }
}
