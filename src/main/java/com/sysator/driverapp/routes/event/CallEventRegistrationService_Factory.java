/*
 * Dagger factory that creates a new CallEventRegistrationService on every get call. It passes in
 * whatever CallEventRegistrationLocalStorageDao its provider returns at that moment.
 */
package com.sysator.driverapp.routes.event;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallEventRegistrationService_Factory implements Factory<CallEventRegistrationService> {
    private final Provider<CallEventRegistrationLocalStorageDao> callEventRegistrationLocalStorageDaoProvider;

    public CallEventRegistrationService_Factory(Provider<CallEventRegistrationLocalStorageDao> callEventRegistrationLocalStorageDaoProvider) {
        this.callEventRegistrationLocalStorageDaoProvider = callEventRegistrationLocalStorageDaoProvider;
    }

    @Override
    public CallEventRegistrationService get() {
        // Nothing is cached here; any reuse of a single service instance has to come from the
        // component that holds this factory.
        return new CallEventRegistrationService(callEventRegistrationLocalStorageDaoProvider.get());
    }

    public static Factory<CallEventRegistrationService> create(Provider<CallEventRegistrationLocalStorageDao> callEventRegistrationLocalStorageDaoProvider) {
        // Static entry point that does the same as calling the constructor with the given
        // provider.
        return new CallEventRegistrationService_Factory(callEventRegistrationLocalStorageDaoProvider);
    }
}
