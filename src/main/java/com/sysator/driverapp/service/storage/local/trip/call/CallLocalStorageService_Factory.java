/*
 * Dagger factory that builds a new CallLocalStorageService on every get(). It holds one provider
 * for each constructor dependency.
 */
package com.sysator.driverapp.service.storage.local.trip.call;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallLocalStorageService_Factory implements Factory<CallLocalStorageService> {
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  /**
   * Supplies the call DAO that the service delegates most of its queries to.
   */
  private final Provider<CallLocalStorageDao> callLocalStorageDaoProvider;

  public CallLocalStorageService_Factory(Provider<LocalStorageDaoManager> localStorageDaoManagerProvider, Provider<CallLocalStorageDao> callLocalStorageDaoProvider) {
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    this.callLocalStorageDaoProvider = callLocalStorageDaoProvider;
  }

  @Override
  public CallLocalStorageService get() {
    // Calls both providers on every get, so the service receives whatever instances the providers'
    // scoping gives out.
    return new CallLocalStorageService(localStorageDaoManagerProvider.get(), callLocalStorageDaoProvider.get());
  }

  /**
   * Static entry point that pairs the two providers into a factory.
   */
  public static Factory<CallLocalStorageService> create(Provider<LocalStorageDaoManager> localStorageDaoManagerProvider, Provider<CallLocalStorageDao> callLocalStorageDaoProvider) {
    return new CallLocalStorageService_Factory(localStorageDaoManagerProvider, callLocalStorageDaoProvider);
  }
}
