package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies LocalStorageDaoManager from the module. Nothing is memoised here; the component wraps
 * this factory in DoubleCheck, so the manager, and the database it opens, is built once.
 */
public final class PapAppDependencyModule_LocalStorageDaoManagerFactory implements Factory<LocalStorageDaoManager> {
  private final PapAppDependencyModule module;

  public PapAppDependencyModule_LocalStorageDaoManagerFactory(PapAppDependencyModule module) {
    this.module = module;
  }

  @Override
  public LocalStorageDaoManager get() {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(module.localStorageDaoManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalStorageDaoManager> create(PapAppDependencyModule module) {
    return new PapAppDependencyModule_LocalStorageDaoManagerFactory(module);
  }
}
