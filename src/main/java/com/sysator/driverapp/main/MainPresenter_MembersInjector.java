/*
 * Fills MainPresenter's four @Inject fields from Dagger providers. injectMembers takes one value
 * from each provider and assigns it straight to the package-private fields, which is why it sits
 * in the same package. The static inject methods each set a single field from its provider, and
 * create builds an instance from the four providers.
 */
package com.sysator.driverapp.main;

import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.picture.CallActivityPictureLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<RouteExecutionService> routeExecutionServiceProvider;

  private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;

  private final Provider<CallActivityPictureLocalStorageService>
      callActivityPictureLocalStorageServiceProvider;

  private final Provider<CallLocalStorageService> callLocalStorageServiceProvider;

  public MainPresenter_MembersInjector(
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider,
      Provider<CallActivityPictureLocalStorageService>
          callActivityPictureLocalStorageServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider) {
    this.routeExecutionServiceProvider = routeExecutionServiceProvider;
    this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
    this.callActivityPictureLocalStorageServiceProvider =
        callActivityPictureLocalStorageServiceProvider;
    this.callLocalStorageServiceProvider = callLocalStorageServiceProvider;
  }

  public static MembersInjector<MainPresenter> create(
      Provider<RouteExecutionService> routeExecutionServiceProvider,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider,
      Provider<CallActivityPictureLocalStorageService>
          callActivityPictureLocalStorageServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider) {
    return new MainPresenter_MembersInjector(
        routeExecutionServiceProvider,
        activityLocalStorageServiceProvider,
        callActivityPictureLocalStorageServiceProvider,
        callLocalStorageServiceProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // A null target fails fast with a NullPointerException instead of failing on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.routeExecutionService = routeExecutionServiceProvider.get();
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
    instance.callActivityPictureLocalStorageService =
        callActivityPictureLocalStorageServiceProvider.get();
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
  }

  /**
   * Sets only routeExecutionService; the other fields keep whatever value they already had.
   */
  public static void injectRouteExecutionService(
      MainPresenter instance, Provider<RouteExecutionService> routeExecutionServiceProvider) {
    instance.routeExecutionService = routeExecutionServiceProvider.get();
  }

  public static void injectActivityLocalStorageService(
      MainPresenter instance,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
    instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
  }

  public static void injectCallActivityPictureLocalStorageService(
      MainPresenter instance,
      Provider<CallActivityPictureLocalStorageService>
          callActivityPictureLocalStorageServiceProvider) {
    instance.callActivityPictureLocalStorageService =
        callActivityPictureLocalStorageServiceProvider.get();
  }

  public static void injectCallLocalStorageService(
      MainPresenter instance, Provider<CallLocalStorageService> callLocalStorageServiceProvider) {
    instance.callLocalStorageService = callLocalStorageServiceProvider.get();
  }
}
