/*
 * Dagger members injector for the signature presenter. It holds one provider for each injected
 * service and copies a value from each into the presenter's package-visible fields. injectMembers
 * fills all five fields in a fixed order and throws NullPointerException for a null presenter. The
 * static inject methods each set one field and do no explicit null check. Every injection calls
 * get() again, so the provider scopes decide whether presenters share service instances.
 */
package com.sysator.driverapp.routes.activity.signature;

import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignatureLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.overview.TripOverviewService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignatureActivityPresenter_MembersInjector implements MembersInjector<SignatureActivityPresenter> {
    /**
     * Providers are kept rather than their values, so each lookup happens at injection time and
     * not when the injector is built.
     */
    private final Provider<RouteExecutionService> routeExecutionServiceProvider;
    private final Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider;
    private final Provider<CallLocalStorageService> callLocalStorageServiceProvider;
    private final Provider<TripOverviewService> tripOverviewServiceProvider;
    private final Provider<CallActivitySignatureLocalStorageService> callActivitySignatureLocalStorageServiceProvider;

    public SignatureActivityPresenter_MembersInjector(
            Provider<RouteExecutionService> routeExecutionServiceProvider,
            Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider,
            Provider<CallLocalStorageService> callLocalStorageServiceProvider,
            Provider<TripOverviewService> tripOverviewServiceProvider,
            Provider<CallActivitySignatureLocalStorageService> callActivitySignatureLocalStorageServiceProvider) {
        this.routeExecutionServiceProvider = routeExecutionServiceProvider;
        this.activityLocalStorageServiceProvider = activityLocalStorageServiceProvider;
        this.callLocalStorageServiceProvider = callLocalStorageServiceProvider;
        this.tripOverviewServiceProvider = tripOverviewServiceProvider;
        this.callActivitySignatureLocalStorageServiceProvider = callActivitySignatureLocalStorageServiceProvider;
    }

    /**
     * Static factory that does the same as the constructor, taking the providers in the same order
     * as the fields.
     */
    public static MembersInjector<SignatureActivityPresenter> create(
            Provider<RouteExecutionService> routeExecutionServiceProvider,
            Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider,
            Provider<CallLocalStorageService> callLocalStorageServiceProvider,
            Provider<TripOverviewService> tripOverviewServiceProvider,
            Provider<CallActivitySignatureLocalStorageService> callActivitySignatureLocalStorageServiceProvider) {
        return new SignatureActivityPresenter_MembersInjector(
                routeExecutionServiceProvider,
                activityLocalStorageServiceProvider,
                callLocalStorageServiceProvider,
                tripOverviewServiceProvider,
                callActivitySignatureLocalStorageServiceProvider);
    }

    /**
     * Fills every field in one pass. Afterwards all five services the presenter uses come from
     * these providers, replacing any earlier values.
     */
    @Override
    public void injectMembers(SignatureActivityPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.routeExecutionService = routeExecutionServiceProvider.get();
            instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
            instance.callLocalStorageService = callLocalStorageServiceProvider.get();
            instance.tripOverviewService = tripOverviewServiceProvider.get();
            instance.callActivitySignatureLocalStorageService = callActivitySignatureLocalStorageServiceProvider.get();
        }
    }

    /**
     * Sets only the route execution service and leaves the other four fields unchanged.
     */
    public static void injectRouteExecutionService(SignatureActivityPresenter instance, Provider<RouteExecutionService> routeExecutionServiceProvider) {
        instance.routeExecutionService = routeExecutionServiceProvider.get();
    }

    /**
     * Sets only the activity storage service that the base presenter reads through its getter.
     */
    public static void injectActivityLocalStorageService(SignatureActivityPresenter instance, Provider<ActivityLocalStorageService> activityLocalStorageServiceProvider) {
        instance.activityLocalStorageService = activityLocalStorageServiceProvider.get();
    }

    /**
     * Sets only the call storage service field.
     */
    public static void injectCallLocalStorageService(SignatureActivityPresenter instance, Provider<CallLocalStorageService> callLocalStorageServiceProvider) {
        instance.callLocalStorageService = callLocalStorageServiceProvider.get();
    }

    /**
     * Sets only the trip overview service field.
     */
    public static void injectTripOverviewService(SignatureActivityPresenter instance, Provider<TripOverviewService> tripOverviewServiceProvider) {
        instance.tripOverviewService = tripOverviewServiceProvider.get();
    }

    /**
     * Sets only the signature storage service, which load, validation and saving all query.
     */
    public static void injectCallActivitySignatureLocalStorageService(SignatureActivityPresenter instance, Provider<CallActivitySignatureLocalStorageService> callActivitySignatureLocalStorageServiceProvider) {
        instance.callActivitySignatureLocalStorageService = callActivitySignatureLocalStorageServiceProvider.get();
    }
}
