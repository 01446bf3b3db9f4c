/*
 * Builds a RouteLocalStorageService in two steps. First the constructor receives a dao manager, a
 * RouteLocalStorageDao and a CallActivityReportItemLocalStorageService from three Providers. Then
 * the MembersInjector fills the instance's injectable fields and methods before the instance is
 * returned. create only wraps the constructor.
 */
package com.sysator.driverapp.service.storage.local;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.trip.call.activity.report.CallActivityReportItemLocalStorageService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RouteLocalStorageService_Factory implements Factory<RouteLocalStorageService> {
    /**
     * Performs field and method injection, which the constructor call alone does not do.
     */
    private final MembersInjector<RouteLocalStorageService> routeLocalStorageServiceMembersInjector;
    private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;
    private final Provider<RouteLocalStorageDao> routeLocalStorageDaoProvider;
    private final Provider<CallActivityReportItemLocalStorageService> callActivityReportItemLocalStorageServiceProvider;

    public RouteLocalStorageService_Factory(MembersInjector<RouteLocalStorageService> membersInjector, Provider<LocalStorageDaoManager> provider, Provider<RouteLocalStorageDao> provider2, Provider<CallActivityReportItemLocalStorageService> provider3) {
        this.routeLocalStorageServiceMembersInjector = membersInjector;
        this.localStorageDaoManagerProvider = provider;
        this.routeLocalStorageDaoProvider = provider2;
        this.callActivityReportItemLocalStorageServiceProvider = provider3;
    }

    @Override
    public RouteLocalStorageService get() {
        // Constructor arguments are resolved first, so member injection works on a fully
        // constructed object. MembersInjectors.injectMembers returns the same instance it was
        // given after injecting into it.
        return MembersInjectors.injectMembers(this.routeLocalStorageServiceMembersInjector, new RouteLocalStorageService(this.localStorageDaoManagerProvider.get(), this.routeLocalStorageDaoProvider.get(), this.callActivityReportItemLocalStorageServiceProvider.get()));
    }

    public static Factory<RouteLocalStorageService> create(MembersInjector<RouteLocalStorageService> membersInjector, Provider<LocalStorageDaoManager> provider, Provider<RouteLocalStorageDao> provider2, Provider<CallActivityReportItemLocalStorageService> provider3) {
        return new RouteLocalStorageService_Factory(membersInjector, provider, provider2, provider3);
    }
}
