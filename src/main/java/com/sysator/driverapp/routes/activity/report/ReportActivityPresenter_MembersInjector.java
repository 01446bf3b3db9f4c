/*
 * Sets the five injected service fields of a ReportActivityPresenter, each from its own Provider.
 * The constructor and the create factory store the providers. injectMembers assigns all five
 * fields in one pass after a null check, while the static inject methods each assign a single
 * field without that check.
 */
package com.sysator.driverapp.routes.activity.report;

import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.report.CallActivityReportItemLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.overview.TripOverviewService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportActivityPresenter_MembersInjector
    implements MembersInjector<ReportActivityPresenter> {
  /**
   * Providers are held rather than values, so every injection calls get() again and the field
   * receives whatever that binding returns.
   */
  private final Provider<RouteExecutionService> routeExecutionServiceProvider;

  private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;

  private final Provider<CallLocalStorageService> callLocalStorageServiceProvider;

  private final Provider<TripOverviewService> tripOverviewServiceProvider;

  private final Provider<CallActivityReportItemLocalStorageService>
      callActivityReportItemLocalStorageServiceProvider;

  /**
   * Each parameter has a distinct Provider type, so a provider passed in the wrong slot fails to
   * compile.
   */
  public ReportActivityPresenter_MembersInjector(
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<TripOverviewService> tripOverviewServiceProvider,
      Provider<CallActivityReportItemLocalStorageService>
          callActivityReportItemLocalStorageServiceProvider) {
    this.routeExecutionServiceProvider = routeExecutionServiceProvider;
    this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
    this.callLocalStorageServiceProvider = callLocalStorageServiceProvider;
    this.tripOverviewServiceProvider = tripOverviewServiceProvider;
    this.callActivityReportItemLocalStorageServiceProvider =
        callActivityReportItemLocalStorageServiceProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the instance typed as MembersInjector.
   */
  public static MembersInjector<ReportActivityPresenter> create(
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<TripOverviewService> tripOverviewServiceProvider,
      Provider<CallActivityReportItemLocalStorageService>
          callActivityReportItemLocalStorageServiceProvider) {
    return new ReportActivityPresenter_MembersInjector(
        routeExecutionServiceProvider,
        activityLocalStorageServiceProvider,
        callLocalStorageServiceProvider,
        tripOverviewServiceProvider,
        callActivityReportItemLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(ReportActivityPresenter instance) {
    // Rejects a null presenter before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns in a fixed order. If a provider's get() throws, the fields after it stay unassigned
    // while the earlier ones are already set.
    instance.routeExecutionService = routeExecutionServiceProvider.get();
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
    instance.tripOverviewService = tripOverviewServiceProvider.get();
    instance.callActivityReportItemLocalStorageService =
        callActivityReportItemLocalStorageServiceProvider.get();
  }

  /**
   * Per-field setters that inject one dependency at a time; they skip the null check, so a null
   * instance fails with a NullPointerException at the assignment.
   */
  public static void injectRouteExecutionService(
      ReportActivityPresenter instance,
      Provider<RouteExecutionService> routeExecutionServiceProvider) {
    instance.routeExecutionService = routeExecutionServiceProvider.get();
  }

  public static void injectActivityLocalStorageService(
      ReportActivityPresenter instance,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }

  public static void injectCallLocalStorageService(
      ReportActivityPresenter instance,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider) {
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
  }

  public static void injectTripOverviewService(
      ReportActivityPresenter instance, Provider<TripOverviewService> tripOverviewServiceProvider) {
    instance.tripOverviewService = tripOverviewServiceProvider.get();
  }

  public static void injectCallActivityReportItemLocalStorageService(
      ReportActivityPresenter instance,
      Provider<CallActivityReportItemLocalStorageService>
          callActivityReportItemLocalStorageServiceProvider) {
    instance.callActivityReportItemLocalStorageService =
        callActivityReportItemLocalStorageServiceProvider.get();
  }
}
