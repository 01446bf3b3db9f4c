/*
 * Supplies a CallActivityReportItemLocalStorageDao when asked. It passes a LocalStorageDaoManager,
 * fetched from the injected provider, to the module's provideCallActivityReportItemLocalStorageDao
 * method.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.trip.call.activity.report.CallActivityReportItemLocalStorageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PapAppDependencyModule_ProvideCallActivityReportItemLocalStorageDaoFactory implements Factory<CallActivityReportItemLocalStorageDao> {
  private final PapAppDependencyModule module;
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public PapAppDependencyModule_ProvideCallActivityReportItemLocalStorageDaoFactory(PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  @Override
  public CallActivityReportItemLocalStorageDao get() {
    // Each call requests the manager anew and invokes the module method again, so this factory
    // holds no DAO of its own. A null return is turned into a NullPointerException carrying the
    // message given here.
    return Preconditions.checkNotNull(module.provideCallActivityReportItemLocalStorageDao(localStorageDaoManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a new factory from the module and provider. Neither is validated, and neither is used
   * until get().
   */
  public static Factory<CallActivityReportItemLocalStorageDao> create(PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new PapAppDependencyModule_ProvideCallActivityReportItemLocalStorageDaoFactory(module, localStorageDaoManagerProvider);
  }
}
