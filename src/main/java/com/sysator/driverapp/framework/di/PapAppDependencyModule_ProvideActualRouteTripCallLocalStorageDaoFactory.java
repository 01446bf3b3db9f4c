/*
 * Supplies a CallLocalStorageDao when asked. It obtains a LocalStorageDaoManager from the injected
 * provider and passes it to the module's provideActualRouteTripCallLocalStorageDao method.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PapAppDependencyModule_ProvideActualRouteTripCallLocalStorageDaoFactory implements Factory<CallLocalStorageDao> {
  private final PapAppDependencyModule module;
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public PapAppDependencyModule_ProvideActualRouteTripCallLocalStorageDaoFactory(PapAppDependencyModule module, Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  @Override
  public CallLocalStorageDao get() {
    // The manager is requested again on every call, and this factory caches nothing. If the module
    // method returns null, checkNotNull throws a NullPointerException carrying the message shown.
    return Preconditions.checkNotNull(module.provideActualRouteTripCallLocalStorageDao(localStorageDaoManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point. It wraps both arguments in a new factory without checking either of them
   * for null.
   */
  public static Factory<CallLocalStorageDao> create(PapAppDependencyModule module, Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new PapAppDependencyModule_ProvideActualRouteTripCallLocalStorageDaoFactory(module, localStorageDaoManagerProvider);
  }
}
