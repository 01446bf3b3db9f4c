/*
 * Dagger factory that constructs CallActivityReportItemLocalStorageService from five providers,
 * one per constructor dependency. Callers obtain it through create, and each get() call resolves
 * all five providers and builds a new service from them.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity.report;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.transportunits.TransportUnitLocalStorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallActivityReportItemLocalStorageService_Factory implements Factory<CallActivityReportItemLocalStorageService> {
  /**
   * Providers are held rather than their values, so dependencies are resolved at each get()
   * instead of when the factory is built.
   */
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;
  private final Provider<CallActivityReportItemLocalStorageDao> callActivityReportItemLocalStorageDaoProvider;
  private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;
  private final Provider<CallLocalStorageService> callLocalStorageServiceProvider;
  private final Provider<TransportUnitLocalStorageService> transportUnitLocalStorageServiceProvider;

  public CallActivityReportItemLocalStorageService_Factory(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<CallActivityReportItemLocalStorageDao> callActivityReportItemLocalStorageDaoProvider,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<TransportUnitLocalStorageService> transportUnitLocalStorageServiceProvider) {
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    this.callActivityReportItemLocalStorageDaoProvider = callActivityReportItemLocalStorageDaoProvider;
    this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
    this.callLocalStorageServiceProvider = callLocalStorageServiceProvider;
    this.transportUnitLocalStorageServiceProvider = transportUnitLocalStorageServiceProvider;
  }

  @Override
  public CallActivityReportItemLocalStorageService get() {
    // Arguments are passed in the constructor's parameter order: manager, report item DAO,
    // activity service, call service, transport unit service. This call must match that signature.
    // Whether repeated get() calls share dependencies depends on how each provider is scoped.
    return new CallActivityReportItemLocalStorageService(localStorageDaoManagerProvider.get(), callActivityReportItemLocalStorageDaoProvider.get(), activityLocalStorageServiceProvider.get(), callLocalStorageServiceProvider.get(), transportUnitLocalStorageServiceProvider.get());
  }

  /**
   * Static entry point that wraps the five providers, in constructor order, in a new factory; no
   * provider is called here.
   */
  public static Factory<CallActivityReportItemLocalStorageService> create(
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<CallActivityReportItemLocalStorageDao> callActivityReportItemLocalStorageDaoProvider,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<TransportUnitLocalStorageService> transportUnitLocalStorageServiceProvider) {
    return new CallActivityReportItemLocalStorageService_Factory(localStorageDaoManagerProvider, callActivityReportItemLocalStorageDaoProvider, activityLocalStorageServiceProvider, callLocalStorageServiceProvider, transportUnitLocalStorageServiceProvider);
  }
}
