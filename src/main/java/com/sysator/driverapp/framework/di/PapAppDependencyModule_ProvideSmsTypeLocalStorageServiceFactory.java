/*
 * Wraps PapAppDependencyModule.provideSmsTypeLocalStorageService so that an
 * SmsTypeLocalStorageService can be obtained from an SmsTypeLocalStorageDao provider whenever
 * get() is called.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.service.storage.local.sms.SmsTypeLocalStorageDao;
import com.sysator.driverapp.service.storage.local.sms.SmsTypeLocalStorageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PapAppDependencyModule_ProvideSmsTypeLocalStorageServiceFactory implements Factory<SmsTypeLocalStorageService> {
  private final PapAppDependencyModule module;

  private final javax.inject.Provider<SmsTypeLocalStorageDao> smsTypeLocalStorageDaoProvider;

  public PapAppDependencyModule_ProvideSmsTypeLocalStorageServiceFactory(PapAppDependencyModule module,
      javax.inject.Provider<SmsTypeLocalStorageDao> smsTypeLocalStorageDaoProvider) {
    this.module = module;
    this.smsTypeLocalStorageDaoProvider = smsTypeLocalStorageDaoProvider;
  }

  @Override
  public SmsTypeLocalStorageService get() {
    // One DAO is drawn from the provider per call and handed to the module. The service is rebuilt
    // each time rather than stored, and a null result fails fast with NullPointerException.
    return Preconditions.checkNotNull(module.provideSmsTypeLocalStorageService(smsTypeLocalStorageDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; the provider is not called here.
   */
  public static Factory<SmsTypeLocalStorageService> create(PapAppDependencyModule module, javax.inject.Provider<SmsTypeLocalStorageDao> smsTypeLocalStorageDaoProvider) {
    return new PapAppDependencyModule_ProvideSmsTypeLocalStorageServiceFactory(module, smsTypeLocalStorageDaoProvider);
  }
}
