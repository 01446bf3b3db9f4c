/*
 * Dagger members injector that sets a completion job's storage service from a provider.
 * injectMembers throws NullPointerException for a null job, and otherwise assigns the field. Each
 * injection calls get() on the provider again, so the provider's scope decides whether jobs share
 * one service instance.
 */
package com.sysator.driverapp.routes.activity.signature;

import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignatureActivityCompletionJob_MembersInjector implements MembersInjector<SignatureActivityCompletionJob> {
    private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;

    public SignatureActivityCompletionJob_MembersInjector(Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
        this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
    }

    /**
     * Static factory that does the same as the constructor and wraps the given provider.
     */
    public static MembersInjector<SignatureActivityCompletionJob> create(Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
        return new SignatureActivityCompletionJob_MembersInjector(activityLocalStorageServiceProvider);
    }

    @Override
    public void injectMembers(SignatureActivityCompletionJob instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
        }
    }

    /**
     * Sets the field on one job from any provider, without needing an injector instance. Unlike
     * injectMembers it has no explicit null check.
     */
    public static void injectActivityLocalStorageService(SignatureActivityCompletionJob instance, Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
        instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
    }
}
