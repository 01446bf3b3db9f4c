/*
 * Supplies a CallActivityReportItemLocalStorageService when asked, and draws on the widest set of
 * inputs among these factories. When get() runs, it pulls five values from their providers: a
 * LocalStorageDaoManager, the report item DAO, and three further services for activities, calls
 * and transport units. All five are passed to the module's
 * provideCallActivityReportItemLocalStorageService method. No value is stored between calls, so
 * every get() rebuilds the argument list from the providers.
 */
package com.sysator.driverapp.framework.di;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.report.CallActivityReportItemLocalStorageDao;
import com.sysator.driverapp.service.storage.local.trip.call.activity.report.CallActivityReportItemLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.transportunits.TransportUnitLocalStorageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PapAppDependencyModule_ProvideCallActivityReportItemLocalStorageServiceFactory implements Factory<CallActivityReportItemLocalStorageService> {
  private final PapAppDependencyModule module;
  private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;
  private final Provider<CallActivityReportItemLocalStorageDao> callActivityReportItemLocalStorageDaoProvider;
  /**
   * The three service providers below are dependencies on other services rather than on DAOs. Any
   * object graph that feeds this factory must therefore be able to supply
   * ActivityLocalStorageService, CallLocalStorageService and TransportUnitLocalStorageService.
   */
  private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;
  private final Provider<CallLocalStorageService> callLocalStorageServiceProvider;
  private final Provider<TransportUnitLocalStorageService> transportUnitLocalStorageServiceProvider;

  public PapAppDependencyModule_ProvideCallActivityReportItemLocalStorageServiceFactory(PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<CallActivityReportItemLocalStorageDao> callActivityReportItemLocalStorageDaoProvider,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<TransportUnitLocalStorageService> transportUnitLocalStorageServiceProvider) {
    // The six references are stored without checks. A null provider would surface only when get()
    // dereferences it.
    this.module = module;
    this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    this.callActivityReportItemLocalStorageDaoProvider = callActivityReportItemLocalStorageDaoProvider;
    this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
    this.callLocalStorageServiceProvider = callLocalStorageServiceProvider;
    this.transportUnitLocalStorageServiceProvider = transportUnitLocalStorageServiceProvider;
  }

  @Override
  public CallActivityReportItemLocalStorageService get() {
    // Providers are queried left to right: manager, report item DAO, activity service, call
    // service, then transport unit service. The module method runs only once all five have
    // returned. If any provider throws, the later ones are never asked. A null service from the
    // module makes checkNotNull throw a NullPointerException with the message shown.
    return Preconditions.checkNotNull(module.provideCallActivityReportItemLocalStorageService(localStorageDaoManagerProvider.get(), callActivityReportItemLocalStorageDaoProvider.get(), activityLocalStorageServiceProvider.get(), callLocalStorageServiceProvider.get(), transportUnitLocalStorageServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallActivityReportItemLocalStorageService> create(PapAppDependencyModule module,
      Provider<LocalStorageDaoManager> localStorageDaoManagerProvider,
      Provider<CallActivityReportItemLocalStorageDao> callActivityReportItemLocalStorageDaoProvider,
      Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider,
      Provider<CallLocalStorageService> callLocalStorageServiceProvider,
      Provider<TransportUnitLocalStorageService> transportUnitLocalStorageServiceProvider) {
    // Static entry point. It passes all six arguments to the constructor in the same order they
    // are declared.
    return new PapAppDependencyModule_ProvideCallActivityReportItemLocalStorageServiceFactory(module, localStorageDaoManagerProvider, callActivityReportItemLocalStorageDaoProvider, activityLocalStorageServiceProvider, callLocalStorageServiceProvider, transportUnitLocalStorageServiceProvider);
  }
}
