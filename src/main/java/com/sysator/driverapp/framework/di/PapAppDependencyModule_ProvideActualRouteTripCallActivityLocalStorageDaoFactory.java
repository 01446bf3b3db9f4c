/*
 * Wraps PapAppDependencyModule.provideActualRouteTripCallActivityLocalStorageDao, the binding for
 * ActivityLocalStorageDao, as a Factory. Each get fetches the manager from its provider, passes it
 * to the module method, and throws a NullPointerException if that method returns null.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PapAppDependencyModule_ProvideActualRouteTripCallActivityLocalStorageDaoFactory
    implements Factory<ActivityLocalStorageDao> {
  private final PapAppDependencyModule module;
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public PapAppDependencyModule_ProvideActualRouteTripCallActivityLocalStorageDaoFactory(
      PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  @Override
  public ActivityLocalStorageDao get() {
    // No caching happens here. Each call creates a new ActivityLocalStorageDao around whatever
    // manager the provider returns at that moment.
    return Preconditions.checkNotNull(
        module.provideActualRouteTripCallActivityLocalStorageDao(
            localStorageDaoManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This gives the same result as calling the constructor.
   */
  public static Factory<ActivityLocalStorageDao> create(
      PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new PapAppDependencyModule_ProvideActualRouteTripCallActivityLocalStorageDaoFactory(
        module, localStorageDaoManagerProvider);
  }
}
