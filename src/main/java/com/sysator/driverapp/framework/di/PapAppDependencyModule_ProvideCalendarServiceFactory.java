/*
 * Supplies a CalendarService when asked. It combines a CalendarDao and a TripLocalStorageDao, each
 * obtained from its own provider when get() runs, through the module's provideCalendarService
 * method. Unlike the DAO factories, it takes no LocalStorageDaoManager directly; it depends only
 * on the two DAOs.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.service.storage.local.calendar.CalendarDao;
import com.sysator.driverapp.service.storage.local.calendar.CalendarService;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PapAppDependencyModule_ProvideCalendarServiceFactory implements Factory<CalendarService> {
  private final PapAppDependencyModule module;
  private final Provider<CalendarDao> calendarDaoProvider;
  /**
   * This provider supplies the trip DAO that the calendar service receives alongside its own DAO.
   */
  private final Provider<TripLocalStorageDao> tripLocalStorageDaoProvider;

  public PapAppDependencyModule_ProvideCalendarServiceFactory(PapAppDependencyModule module, Provider<CalendarDao> calendarDaoProvider,
      Provider<TripLocalStorageDao> tripLocalStorageDaoProvider) {
    this.module = module;
    this.calendarDaoProvider = calendarDaoProvider;
    this.tripLocalStorageDaoProvider = tripLocalStorageDaoProvider;
  }

  @Override
  public CalendarService get() {
    // The calendar DAO is fetched before the trip DAO because Java evaluates arguments left to
    // right. Both are requested again on every get(), and a null service results in a
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideCalendarService(calendarDaoProvider.get(), tripLocalStorageDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory wired to the given module and two providers, in the same order as the
   * constructor.
   */
  public static Factory<CalendarService> create(PapAppDependencyModule module, Provider<CalendarDao> calendarDaoProvider,
      Provider<TripLocalStorageDao> tripLocalStorageDaoProvider) {
    return new PapAppDependencyModule_ProvideCalendarServiceFactory(module, calendarDaoProvider, tripLocalStorageDaoProvider);
  }
}
