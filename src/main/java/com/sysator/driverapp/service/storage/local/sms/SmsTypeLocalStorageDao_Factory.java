/*
 * Supplies SmsTypeLocalStorageDao instances to Dagger, building a new one on each get with the
 * LocalStorageDaoManager the provider returns at that moment.
 */
package com.sysator.driverapp.service.storage.local.sms;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SmsTypeLocalStorageDao_Factory implements Factory<SmsTypeLocalStorageDao> {
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public SmsTypeLocalStorageDao_Factory(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  @Override
  public SmsTypeLocalStorageDao get() {
    // The provider is asked on every call, so whether the manager is shared between DAOs depends
    // on how it is bound.
    return new SmsTypeLocalStorageDao(localStorageDaoManagerProvider.get());
  }

  public static Factory<SmsTypeLocalStorageDao> create(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new SmsTypeLocalStorageDao_Factory(localStorageDaoManagerProvider);
  }
}
