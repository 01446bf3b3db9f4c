/*
 * Dependency-injection factory that builds a new CallActivityPictureLocalStorageDao on every
 * get(). It takes the LocalStorageDaoManager from its provider at that moment, not when the
 * factory is created.
 */
package com.sysator.driverapp.service.storage.local.picture;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallActivityPictureLocalStorageDao_Factory implements Factory<CallActivityPictureLocalStorageDao> {
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public CallActivityPictureLocalStorageDao_Factory(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  @Override
  public CallActivityPictureLocalStorageDao get() {
    // Each call constructs a fresh instance; this class caches nothing.
    return new CallActivityPictureLocalStorageDao(localStorageDaoManagerProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor with the given provider.
   */
  public static Factory<CallActivityPictureLocalStorageDao> create(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new CallActivityPictureLocalStorageDao_Factory(localStorageDaoManagerProvider);
  }
}
