/*
 * Fills the four injected service fields of a DrivingActivityPresenter from held Providers. The
 * presenter calls this from its constructor through the app component. injectMembers writes all
 * four fields, while the static inject methods each set one field from a provider the caller
 * passes. Each provider is queried anew on every injection.
 */
package com.sysator.driverapp.routes.activity.driving;

import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.overview.TripOverviewService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrivingActivityPresenter_MembersInjector implements MembersInjector<DrivingActivityPresenter> {
  /**
   * Supplies the route execution service that the presenter uses to complete call activities.
   */
  private final Provider<RouteExecutionService> routeExecutionServiceProvider;

  /**
   * Supplies the activity storage service that the base presenter reaches through
   * getActivityLocalStorageService.
   */
  private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;

  /**
   * Supplies the call storage service used to load the call that is shown and to answer
   * getCallLocalStorageService.
   */
  private final Provider<CallLocalStorageService> callLocalStorageServiceProvider;

  /**
   * Supplies the trip overview service, which reaches the base class through
   * getTripOverviewService.
   */
  private final Provider<TripOverviewService> tripOverviewServiceProvider;

  /**
   * The arguments must come in the same order as the fields, because each one is stored in the
   * matching field without any type-based reordering.
   */
  public DrivingActivityPresenter_MembersInjector(
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<TripOverviewService> tripOverviewServiceProvider) {  
    this.routeExecutionServiceProvider = routeExecutionServiceProvider;
    this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
    this.callLocalStorageServiceProvider = callLocalStorageServiceProvider;
    this.tripOverviewServiceProvider = tripOverviewServiceProvider;
  }

  public static MembersInjector<DrivingActivityPresenter> create(
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<TripOverviewService> tripOverviewServiceProvider) {  
      // Equivalent to the constructor and keeps the same argument order.
      return new DrivingActivityPresenter_MembersInjector(
          routeExecutionServiceProvider, activityLocalStorageServiceProvider, callLocalStorageServiceProvider, tripOverviewServiceProvider);
  }

  @Override
  public void injectMembers(DrivingActivityPresenter instance) {
    // Fails fast with a message before any provider is queried, so a null target never triggers a
    // provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one at a time, so if a provider throws, the fields before it stay set and the
    // ones after it stay null.
    instance.routeExecutionService = routeExecutionServiceProvider.get();
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
    instance.tripOverviewService = tripOverviewServiceProvider.get();
  }

  /**
   * Writes only routeExecutionService and leaves the other three fields as they are. A null
   * instance fails on the write.
   */
  public static void injectRouteExecutionService(DrivingActivityPresenter instance,
      Provider<RouteExecutionService> routeExecutionServiceProvider) {
    instance.routeExecutionService = routeExecutionServiceProvider.get();
  }

  /**
   * Single-field counterpart for the activity storage service, with the same lack of a null check.
   */
  public static void injectActivityLocalStorageService(DrivingActivityPresenter instance,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }

  /**
   * Single-field counterpart for the call storage service.
   */
  public static void injectCallLocalStorageService(DrivingActivityPresenter instance,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider) {
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
  }

  /**
   * Single-field counterpart for the trip overview service.
   */
  public static void injectTripOverviewService(DrivingActivityPresenter instance,
      Provider<TripOverviewService> tripOverviewServiceProvider) {
    instance.tripOverviewService = tripOverviewServiceProvider.get();
  }
}
