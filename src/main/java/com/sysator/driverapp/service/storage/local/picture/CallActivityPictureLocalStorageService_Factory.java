/*
 * Dependency-injection factory that builds a new CallActivityPictureLocalStorageService on each
 * get(). Each of the three dependencies is taken from its own provider at call time.
 */
package com.sysator.driverapp.service.storage.local.picture;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallActivityPictureLocalStorageService_Factory implements Factory<CallActivityPictureLocalStorageService> {
  /**
   * Providers are held instead of instances so that each get() resolves its dependencies when it
   * runs, in whatever scope those providers apply.
   */
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  private final Provider<CallActivityPictureLocalStorageDao> callActivityPictureLocalStorageDaoProvider;

  private final Provider<CallLocalStorageDao> callLocalStorageDaoProvider;

  public CallActivityPictureLocalStorageService_Factory(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<CallActivityPictureLocalStorageDao> callActivityPictureLocalStorageDaoProvider,
      Provider<CallLocalStorageDao> callLocalStorageDaoProvider) {
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    this.callActivityPictureLocalStorageDaoProvider = callActivityPictureLocalStorageDaoProvider;
    this.callLocalStorageDaoProvider = callLocalStorageDaoProvider;
  }

  @Override
  public CallActivityPictureLocalStorageService get() {
    // The three constructor parameters have different types, so the compiler rejects any mix-up in
    // this argument order. Each call also yields a fresh service instance.
    return new CallActivityPictureLocalStorageService(localStorageDaoManagerProvider.get(), callActivityPictureLocalStorageDaoProvider.get(), callLocalStorageDaoProvider.get());
  }

  /**
   * Static method that wraps the three providers in a new factory; it does the same as the
   * constructor.
   */
  public static Factory<CallActivityPictureLocalStorageService> create(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<CallActivityPictureLocalStorageDao> callActivityPictureLocalStorageDaoProvider,
      Provider<CallLocalStorageDao> callLocalStorageDaoProvider) {
    return new CallActivityPictureLocalStorageService_Factory(localStorageDaoManagerProvider, callActivityPictureLocalStorageDaoProvider, callLocalStorageDaoProvider);
  }
}
