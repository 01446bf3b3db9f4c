/*
 * Supplies a CallActivityPictureLocalStorageService when asked. It assembles three dependencies,
 * each taken from its own provider when get() runs: a LocalStorageDaoManager, a
 * CallActivityPictureLocalStorageDao and a CallLocalStorageDao. All three go to the module's
 * provideCallActivityPictureLocalStorageService method. The factory holds only the module and
 * providers and keeps no built service between calls.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.picture.CallActivityPictureLocalStorageDao;
import com.sysator.driverapp.service.storage.local.picture.CallActivityPictureLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PapAppDependencyModule_ProvideCallActivityPictureLocalStorageServiceFactory implements Factory<CallActivityPictureLocalStorageService> {
  private final PapAppDependencyModule module;
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;
  private final Provider<CallActivityPictureLocalStorageDao> callActivityPictureLocalStorageDaoProvider;
  /**
   * The call DAO is injected beside the picture DAO, so the service receives both stores at
   * construction time.
   */
  private final Provider<CallLocalStorageDao> callLocalStorageDaoProvider;

  public PapAppDependencyModule_ProvideCallActivityPictureLocalStorageServiceFactory(PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<CallActivityPictureLocalStorageDao> callActivityPictureLocalStorageDaoProvider,
      Provider<CallLocalStorageDao> callLocalStorageDaoProvider) {
    // Each reference is stored as passed, with no null check. A null provider would first fail
    // inside get().
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    this.callActivityPictureLocalStorageDaoProvider = callActivityPictureLocalStorageDaoProvider;
    this.callLocalStorageDaoProvider = callLocalStorageDaoProvider;
  }

  @Override
  public CallActivityPictureLocalStorageService get() {
    // Arguments are evaluated left to right: manager, then picture DAO, then call DAO, and the
    // module method runs only after all three are obtained. If any provider throws, the module is
    // never called. A null result raises a NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideCallActivityPictureLocalStorageService(localStorageDaoManagerProvider.get(), callActivityPictureLocalStorageDaoProvider.get(), callLocalStorageDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallActivityPictureLocalStorageService> create(PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<CallActivityPictureLocalStorageDao> callActivityPictureLocalStorageDaoProvider,
      Provider<CallLocalStorageDao> callLocalStorageDaoProvider) {
    // The arguments are forwarded in constructor order. Swapping the two DAO providers would not
    // compile, because their types differ.
    return new PapAppDependencyModule_ProvideCallActivityPictureLocalStorageServiceFactory(module,
        localStorageDaoManagerProvider, callActivityPictureLocalStorageDaoProvider,
        callLocalStorageDaoProvider);
  }
}
