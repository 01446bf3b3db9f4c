/*
 * Supplies RouteLocalStorageDao instances for dependency injection. Each get() call builds a new
 * dao from whatever LocalStorageDaoManager the single Provider returns, and the static create
 * method just calls the constructor.
 */
package com.sysator.driverapp.service.storage.local;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteLocalStorageDao_Factory implements Factory<RouteLocalStorageDao> {
    private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

    /**
     * The Provider is kept and only queried inside get().
     */
    public RouteLocalStorageDao_Factory(Provider<LocalStorageDaoManager> provider) {
        this.localStorageDaoManagerProvider = provider;
    }

    @Override
    public RouteLocalStorageDao get() {
        return new RouteLocalStorageDao(this.localStorageDaoManagerProvider.get());
    }

    public static Factory<RouteLocalStorageDao> create(Provider<LocalStorageDaoManager> provider) {
        return new RouteLocalStorageDao_Factory(provider);
    }
}
