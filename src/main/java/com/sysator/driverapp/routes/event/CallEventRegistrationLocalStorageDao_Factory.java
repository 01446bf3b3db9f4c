/*
 * Dagger factory that builds a new CallEventRegistrationLocalStorageDao on every get call. It
 * passes in whatever LocalStorageDaoManager its provider returns at that moment.
 */
package com.sysator.driverapp.routes.event;

import com.sysator.driverapp.framework.storage.LocalStorageDaoManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallEventRegistrationLocalStorageDao_Factory implements Factory<CallEventRegistrationLocalStorageDao> {
    private final Provider<LocalStorageDaoManager> localStorageDaoManagerProvider;

    public CallEventRegistrationLocalStorageDao_Factory(Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
        this.localStorageDaoManagerProvider = localStorageDaoManagerProvider;
    }

    @Override
    public CallEventRegistrationLocalStorageDao get() {
        // Nothing is cached here; any reuse of a single instance has to come from the component
        // that holds this factory.
        return new CallEventRegistrationLocalStorageDao(localStorageDaoManagerProvider.get());
    }

    public static Factory<CallEventRegistrationLocalStorageDao> create(Provider<LocalStorageDaoManager> localStorageDaoManagerProvider) {
        // Static entry point that does the same as calling the constructor with the given
        // provider.
        return new CallEventRegistrationLocalStorageDao_Factory(localStorageDaoManagerProvider);
    }
}
