/*
 * Builds a RouteExecutionService for dependency injection. It holds five Providers, one for each
 * constructor argument. Each call to get() asks every Provider for a value and passes the values
 * to the constructor in a fixed order. The static create method only wraps the constructor, so
 * callers can obtain the factory without calling it directly.
 */
package com.sysator.driverapp.service.storage.local;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteExecutionService_Factory implements Factory<RouteExecutionService> {
    private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;
    private final Provider<RouteLocalStorageDao> routeLocalStorageDaoProvider;
    private final Provider<TripLocalStorageService> tripLocalStorageServiceProvider;
    private final Provider<CallLocalStorageService> callLocalStorageServiceProvider;
    private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;

    /**
     * The Providers are stored, not invoked, so no dependency is obtained until get() runs.
     */
    public RouteExecutionService_Factory(Provider<LocalStorageDaoManager> provider, Provider<RouteLocalStorageDao> provider2, Provider<TripLocalStorageService> provider3, Provider<CallLocalStorageService> provider4, Provider<ActivityLocalStorageService> provider5) {
        this.localStorageDaoManagerProvider = provider;
        this.routeLocalStorageDaoProvider = provider2;
        this.tripLocalStorageServiceProvider = provider3;
        this.callLocalStorageServiceProvider = provider4;
        this.activityLocalStorageServiceProvider = provider5;
    }

    @Override
    public RouteExecutionService get() {
        // Each call builds a new RouteExecutionService. Whether the five dependencies are shared
        // or fresh depends on what each Provider returns, not on this factory. The argument order
        // must match the RouteExecutionService constructor.
        return new RouteExecutionService(this.localStorageDaoManagerProvider.get(), this.routeLocalStorageDaoProvider.get(), this.tripLocalStorageServiceProvider.get(), this.callLocalStorageServiceProvider.get(), this.activityLocalStorageServiceProvider.get());
    }

    public static Factory<RouteExecutionService> create(Provider<LocalStorageDaoManager> provider, Provider<RouteLocalStorageDao> provider2, Provider<TripLocalStorageService> provider3, Provider<CallLocalStorageService> provider4, Provider<ActivityLocalStorageService> provider5) {
        return new RouteExecutionService_Factory(provider, provider2, provider3, provider4, provider5);
    }
}
