/*
 * Dagger members injector for SimpleSsccScanningActivityPresenter. It holds one Provider per
 * injected service, and injectMembers calls get on each provider and writes the result straight
 * into the presenter's package-visible fields. The static inject methods do the same for a single
 * field, taking the provider as an argument. Every value comes from Provider.get at the moment of
 * injection, so whether the instances are shared depends on how each provider is scoped.
 */
package com.sysator.driverapp.routes.activity.scanning.simplesscc;

import com.sysator.driverapp.routes.event.CallEventRegistrationService;
import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.transportunits.TransportUnitLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.overview.TripOverviewService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * All warnings are suppressed for this class.
 */
@SuppressWarnings("all")
public final class SimpleSsccScanningActivityPresenter_MembersInjector implements MembersInjector<SimpleSsccScanningActivityPresenter> {
  private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;

  private final Provider<RouteExecutionService> routeExecutionServiceProvider;

  private final Provider<TripOverviewService> tripOverviewServiceProvider;

  private final Provider<CallLocalStorageService> callLocalStorageServiceProvider;

  private final Provider<TransportUnitLocalStorageService> transportUnitLocalStorageServiceProvider;

  private final Provider<CallEventRegistrationService> callEventRegistrationServiceProvider;

  /**
   * The constructor only stores the six providers in parameter order. No provider is called until
   * injection.
   */
  public SimpleSsccScanningActivityPresenter_MembersInjector(
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider,
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<TripOverviewService> tripOverviewServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<TransportUnitLocalStorageService> transportUnitLocalStorageServiceProvider,
      Provider<CallEventRegistrationService> callEventRegistrationServiceProvider) {  
    this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
    this.routeExecutionServiceProvider = routeExecutionServiceProvider;
    this.tripOverviewServiceProvider = tripOverviewServiceProvider;
    this.callLocalStorageServiceProvider = callLocalStorageServiceProvider;
    this.transportUnitLocalStorageServiceProvider = transportUnitLocalStorageServiceProvider;
    this.callEventRegistrationServiceProvider = callEventRegistrationServiceProvider;
  }

  /**
   * Static factory that passes the providers to the constructor in the same order and returns the
   * injector through its MembersInjector interface.
   */
  public static MembersInjector<SimpleSsccScanningActivityPresenter> create(Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider, Provider<RouteExecutionService> routeExecutionServiceProvider, Provider<TripOverviewService> tripOverviewServiceProvider, Provider<CallLocalStorageService> callLocalStorageServiceProvider, Provider<TransportUnitLocalStorageService> transportUnitLocalStorageServiceProvider, Provider<CallEventRegistrationService> callEventRegistrationServiceProvider) {  
      return new SimpleSsccScanningActivityPresenter_MembersInjector(activityLocalStorageServiceProvider, routeExecutionServiceProvider, tripOverviewServiceProvider, callLocalStorageServiceProvider, transportUnitLocalStorageServiceProvider, callEventRegistrationServiceProvider);
  }

  @Override
  public void injectMembers(SimpleSsccScanningActivityPresenter instance) {
    // A null target is rejected with NullPointerException before any provider is called, so no
    // provider is touched for a null instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets a fresh Provider.get result, and the fields are assigned in declaration
    // order.
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
    instance.routeExecutionService = routeExecutionServiceProvider.get();
    instance.tripOverviewService = tripOverviewServiceProvider.get();
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
    instance.transportUnitLocalStorageService = transportUnitLocalStorageServiceProvider.get();
    instance.callEventRegistrationService = callEventRegistrationServiceProvider.get();
  }

  /**
   * These static helpers set one field each from its provider. They allow a single field to be
   * injected without running injectMembers.
   */
  public static void injectActivityLocalStorageService(SimpleSsccScanningActivityPresenter instance, Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }

  public static void injectRouteExecutionService(SimpleSsccScanningActivityPresenter instance, Provider<RouteExecutionService> routeExecutionServiceProvider) {
    instance.routeExecutionService = routeExecutionServiceProvider.get();
  }

  public static void injectTripOverviewService(SimpleSsccScanningActivityPresenter instance, Provider<TripOverviewService> tripOverviewServiceProvider) {
    instance.tripOverviewService = tripOverviewServiceProvider.get();
  }

  public static void injectCallLocalStorageService(SimpleSsccScanningActivityPresenter instance, Provider<CallLocalStorageService> callLocalStorageServiceProvider) {
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
  }

  public static void injectTransportUnitLocalStorageService(SimpleSsccScanningActivityPresenter instance, Provider<TransportUnitLocalStorageService> transportUnitLocalStorageServiceProvider) {
    instance.transportUnitLocalStorageService = transportUnitLocalStorageServiceProvider.get();
  }

  public static void injectCallEventRegistrationService(SimpleSsccScanningActivityPresenter instance, Provider<CallEventRegistrationService> callEventRegistrationServiceProvider) {
    instance.callEventRegistrationService = callEventRegistrationServiceProvider.get();
  }
}
