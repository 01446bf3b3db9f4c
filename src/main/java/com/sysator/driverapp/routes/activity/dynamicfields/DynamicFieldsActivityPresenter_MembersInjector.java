/*
 * Dagger members injector that fills the six service fields of a DynamicFieldsActivityPresenter.
 * It keeps one javax.inject Provider per service. injectMembers calls get() on each provider and
 * writes the result straight into the presenter's package-visible fields. Each static inject
 * method sets a single field from a given Provider. Whether get() returns a shared or a new
 * instance depends on the Provider, not on this class.
 */
package com.sysator.driverapp.routes.activity.dynamicfields;

import com.sysator.driverapp.routes.event.CallEventRegistrationService;
import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.temperatures.CallTemperatureDataService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.overview.TripOverviewService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicFieldsActivityPresenter_MembersInjector
    implements MembersInjector<DynamicFieldsActivityPresenter> {
  /**
   * Providers are fixed at construction and read only when injection happens.
   */
  private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;

  private final Provider<RouteExecutionService> routeExecutionServiceProvider;

  private final Provider<TripOverviewService> tripOverviewServiceProvider;

  private final Provider<CallLocalStorageService> callLocalStorageServiceProvider;

  private final Provider<CallEventRegistrationService> callEventRegistrationServiceProvider;

  private final Provider<CallTemperatureDataService> callTemperatureDataServiceProvider;

  /**
   * All six parameters are Providers with distinct type arguments, so generics catch a misordered
   * argument at compile time.
   */
  public DynamicFieldsActivityPresenter_MembersInjector(
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider,
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<TripOverviewService> tripOverviewServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<CallEventRegistrationService> callEventRegistrationServiceProvider,
      Provider<CallTemperatureDataService> callTemperatureDataServiceProvider) {
    this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
    this.routeExecutionServiceProvider = routeExecutionServiceProvider;
    this.tripOverviewServiceProvider = tripOverviewServiceProvider;
    this.callLocalStorageServiceProvider = callLocalStorageServiceProvider;
    this.callEventRegistrationServiceProvider = callEventRegistrationServiceProvider;
    this.callTemperatureDataServiceProvider = callTemperatureDataServiceProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor. It adds no checks, so a null
   * provider only fails when injectMembers calls get() on it.
   */
  public static MembersInjector<DynamicFieldsActivityPresenter> create(
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider,
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<TripOverviewService> tripOverviewServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<CallEventRegistrationService> callEventRegistrationServiceProvider,
      Provider<CallTemperatureDataService> callTemperatureDataServiceProvider) {
    return new DynamicFieldsActivityPresenter_MembersInjector(
        activityLocalStorageServiceProvider,
        routeExecutionServiceProvider,
        tripOverviewServiceProvider,
        callLocalStorageServiceProvider,
        callEventRegistrationServiceProvider,
        callTemperatureDataServiceProvider);
  }

  @Override
  public void injectMembers(DynamicFieldsActivityPresenter instance) {
    // A null presenter is rejected with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this order. If a provider throws, the earlier fields keep their values
    // and the later ones stay unset.
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
    instance.routeExecutionService = routeExecutionServiceProvider.get();
    instance.tripOverviewService = tripOverviewServiceProvider.get();
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
    instance.callEventRegistrationService = callEventRegistrationServiceProvider.get();
    instance.callTemperatureDataService = callTemperatureDataServiceProvider.get();
  }

  /**
   * Sets only activityLocalStorageService. Unlike injectMembers it does not check instance for
   * null. By Java's assignment rules get() runs first, and the NullPointerException comes only at
   * the field write.
   */
  public static void injectActivityLocalStorageService(
      DynamicFieldsActivityPresenter instance,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }

  /**
   * Same single-field pattern for routeExecutionService.
   */
  public static void injectRouteExecutionService(
      DynamicFieldsActivityPresenter instance,
      Provider<RouteExecutionService> routeExecutionServiceProvider) {
    instance.routeExecutionService = routeExecutionServiceProvider.get();
  }

  public static void injectTripOverviewService(
      DynamicFieldsActivityPresenter instance,
      Provider<TripOverviewService> tripOverviewServiceProvider) {
    instance.tripOverviewService = tripOverviewServiceProvider.get();
  }

  public static void injectCallLocalStorageService(
      DynamicFieldsActivityPresenter instance,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider) {
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
  }

  public static void injectCallEventRegistrationService(
      DynamicFieldsActivityPresenter instance,
      Provider<CallEventRegistrationService> callEventRegistrationServiceProvider) {
    instance.callEventRegistrationService = callEventRegistrationServiceProvider.get();
  }

  /**
   * Same single-field pattern for callTemperatureDataService.
   */
  public static void injectCallTemperatureDataService(
      DynamicFieldsActivityPresenter instance,
      Provider<CallTemperatureDataService> callTemperatureDataServiceProvider) {
    instance.callTemperatureDataService = callTemperatureDataServiceProvider.get();
  }
}
