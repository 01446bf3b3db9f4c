/*
 * Supplies a CalendarDao when asked. It passes a LocalStorageDaoManager, obtained from the
 * injected provider at call time, to the module's provideCalendarDao method.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.calendar.CalendarDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PapAppDependencyModule_ProvideCalendarDaoFactory implements Factory<CalendarDao> {
  private final PapAppDependencyModule module;
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

  public PapAppDependencyModule_ProvideCalendarDaoFactory(PapAppDependencyModule module, Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
  }

  @Override
  public CalendarDao get() {
    // Every call goes back to the provider and the module and stores nothing here. A null from
    // provideCalendarDao makes checkNotNull throw a NullPointerException with the given text.
    return Preconditions.checkNotNull(module.provideCalendarDao(localStorageDaoManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory method. It returns a new instance holding the given module and provider
   * unchecked.
   */
  public static Factory<CalendarDao> create(PapAppDependencyModule module, Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
    return new PapAppDependencyModule_ProvideCalendarDaoFactory(module, localStorageDaoManagerProvider);
  }
}
