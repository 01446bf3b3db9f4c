/*
 * Supplies SmsTypeLocalStorageService instances to Dagger; each get call asks the DAO provider for
 * a SmsTypeLocalStorageDao and wraps it in a new service.
 */
package com.sysator.driverapp.service.storage.local.sms;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsTypeLocalStorageService_Factory
    implements Factory<SmsTypeLocalStorageService> {
  private final Provider<SmsTypeLocalStorageDao> smsTypeLocalStorageDaoProvider;

  public SmsTypeLocalStorageService_Factory(
      Provider<SmsTypeLocalStorageDao> smsTypeLocalStorageDaoProvider) {
    this.smsTypeLocalStorageDaoProvider = smsTypeLocalStorageDaoProvider;
  }

  @Override
  public SmsTypeLocalStorageService get() {
    return new SmsTypeLocalStorageService(smsTypeLocalStorageDaoProvider.get());
  }

  /**
   * Static entry point that builds the factory from a provider, equivalent to calling the
   * constructor.
   */
  public static Factory<SmsTypeLocalStorageService> create(
      Provider<SmsTypeLocalStorageDao> smsTypeLocalStorageDaoProvider) {
    return new SmsTypeLocalStorageService_Factory(smsTypeLocalStorageDaoProvider);
  }
}
