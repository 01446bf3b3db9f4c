/*
 * Dagger factory for CallTemperatureDataLocalStorageDao: each get call builds a new instance with
 * the LocalStorageDaoManager that the provider gives at that moment.
 */
package com.sysator.driverapp.service.storage.local.temperatures;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallTemperatureDataLocalStorageDao_Factory implements Factory<CallTemperatureDataLocalStorageDao> {
    private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

    public CallTemperatureDataLocalStorageDao_Factory(Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
        this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    }

    @Override
    public CallTemperatureDataLocalStorageDao get() {
        // No instance is cached here, so two get calls return two separate objects.
        return new CallTemperatureDataLocalStorageDao(localStorageDaoManagerProvider.get());
    }

    public static Factory<CallTemperatureDataLocalStorageDao> create(Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
        return new CallTemperatureDataLocalStorageDao_Factory(localStorageDaoManagerProvider);
    }
}
