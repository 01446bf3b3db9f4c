/*
 * Fills the presenter's two injected fields from providers, calling each provider once per
 * injection. create builds the injector from the two providers. The static inject methods set a
 * single field each, on an instance they do not check for null.
 */
package com.sysator.driverapp.main.calendar;

import com.sysator.driverapp.service.storage.local.calendar.CalendarService;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarPresenter_MembersInjector implements MembersInjector<CalendarPresenter> {
  private final Provider<CalendarService> calendarServiceProvider;
  private final Provider<TripLocalStorageService> tripLocalStorageServiceProvider;

  public CalendarPresenter_MembersInjector(
      Provider<CalendarService> calendarServiceProvider,
      Provider<TripLocalStorageService> tripLocalStorageServiceProvider) {
    this.calendarServiceProvider = calendarServiceProvider;
    this.tripLocalStorageServiceProvider = tripLocalStorageServiceProvider;
  }

  public static MembersInjector<CalendarPresenter> create(
      Provider<CalendarService> calendarServiceProvider,
      Provider<TripLocalStorageService> tripLocalStorageServiceProvider) {
    return new CalendarPresenter_MembersInjector(
        calendarServiceProvider, tripLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(CalendarPresenter instance) {
    // A null instance is rejected with a NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each get returns a fresh or a shared service depends on the provider given.
    instance.calendarService = calendarServiceProvider.get();
    instance.tripLocalStorageService = tripLocalStorageServiceProvider.get();
  }

  public static void injectCalendarService(
      CalendarPresenter instance, Provider<CalendarService> calendarServiceProvider) {
    instance.calendarService = calendarServiceProvider.get();
  }

  public static void injectTripLocalStorageService(
      CalendarPresenter instance, Provider<TripLocalStorageService> tripLocalStorageServiceProvider) {
    instance.tripLocalStorageService = tripLocalStorageServiceProvider.get();
  }
}
