/*
 * Fills the five @Inject fields of RouteInformationPresenter using Dagger Providers. The
 * constructor or create only stores the providers, and nothing is fetched until injection.
 * injectMembers calls get() on every provider in field order. Whether that returns a shared or a
 * fresh instance depends on each provider's binding. The static inject methods assign one field
 * each. The fields have package access, so this class sits in the presenter's package.
 */
package com.sysator.driverapp.routes.routeinformation;

import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.freights.FreightLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.transportunits.TransportUnitLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouteInformationPresenter_MembersInjector implements MembersInjector<RouteInformationPresenter> {
  private final Provider<RouteExecutionService> routeExecutionServiceProvider;
  private final Provider<CallLocalStorageService> callLocalStorageServiceProvider;
  private final Provider<TripLocalStorageService> tripLocalStorageServiceProvider;
  private final Provider<FreightLocalStorageService> freightLocalStorageServiceProvider;
  private final Provider<TransportUnitLocalStorageService> transportUnitLocalStorageServiceProvider;

  /**
   * Stores the providers without calling get(), which defers every lookup to injection time.
   */
  public RouteInformationPresenter_MembersInjector(
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<TripLocalStorageService> tripLocalStorageServiceProvider,
      Provider<FreightLocalStorageService> freightLocalStorageServiceProvider,
      Provider<TransportUnitLocalStorageService> transportUnitLocalStorageServiceProvider) {
    this.routeExecutionServiceProvider = routeExecutionServiceProvider;
    this.callLocalStorageServiceProvider = callLocalStorageServiceProvider;
    this.tripLocalStorageServiceProvider = tripLocalStorageServiceProvider;
    this.freightLocalStorageServiceProvider = freightLocalStorageServiceProvider;
    this.transportUnitLocalStorageServiceProvider = transportUnitLocalStorageServiceProvider;
  }

  /**
   * Static factory that does the same as the constructor, returned as the MembersInjector
   * interface.
   */
  public static MembersInjector<RouteInformationPresenter> create(
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<TripLocalStorageService> tripLocalStorageServiceProvider,
      Provider<FreightLocalStorageService> freightLocalStorageServiceProvider,
      Provider<TransportUnitLocalStorageService> transportUnitLocalStorageServiceProvider) {
    return new RouteInformationPresenter_MembersInjector(
        routeExecutionServiceProvider,
        callLocalStorageServiceProvider,
        tripLocalStorageServiceProvider,
        freightLocalStorageServiceProvider,
        transportUnitLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(RouteInformationPresenter instance) {
    // Rejects a null target before any provider is called, so a failed call fetches nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call to injectMembers fetches a value from every provider again.
    instance.routeExecutionService = routeExecutionServiceProvider.get();
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
    instance.tripLocalStorageService = tripLocalStorageServiceProvider.get();
    instance.freightLocalStorageService = freightLocalStorageServiceProvider.get();
    instance.transportUnitLocalStorageService = transportUnitLocalStorageServiceProvider.get();
  }

  /**
   * Assigns just this field, calling get() once on the given provider. The four methods below
   * follow the same pattern for the other fields.
   */
  public static void injectRouteExecutionService(
      RouteInformationPresenter instance,
      Provider<RouteExecutionService> routeExecutionServiceProvider) {
    instance.routeExecutionService = routeExecutionServiceProvider.get();
  }

  /**
   * Sets the call storage service that loadViewContent reads all of the call's fields from.
   */
  public static void injectCallLocalStorageService(
      RouteInformationPresenter instance,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider) {
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
  }

  public static void injectTripLocalStorageService(
      RouteInformationPresenter instance,
      Provider<TripLocalStorageService> tripLocalStorageServiceProvider) {
    instance.tripLocalStorageService = tripLocalStorageServiceProvider.get();
  }

  public static void injectFreightLocalStorageService(
      RouteInformationPresenter instance,
      Provider<FreightLocalStorageService> freightLocalStorageServiceProvider) {
    instance.freightLocalStorageService = freightLocalStorageServiceProvider.get();
  }

  /**
   * Sets the transport-unit service that loadViewContent uses for the list ordered by temperature.
   */
  public static void injectTransportUnitLocalStorageService(
      RouteInformationPresenter instance,
      Provider<TransportUnitLocalStorageService> transportUnitLocalStorageServiceProvider) {
    instance.transportUnitLocalStorageService = transportUnitLocalStorageServiceProvider.get();
  }
}
