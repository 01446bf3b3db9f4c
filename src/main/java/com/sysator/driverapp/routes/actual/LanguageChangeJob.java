/*
 * Persisted background job that sends the user's chosen language to the server, then reloads the
 * actual routes and stores their translations locally. onRun does these two steps in that order,
 * each as a blocking Retrofit call. IOExceptions from either call propagate out of onRun. A failed
 * route response is only logged, and an invalid token is only reported.
 */
package com.sysator.driverapp.routes.actual;

import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.JsonValue;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;
import com.sysator.driverapp.routes.actual.json.ActualRoutes;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.authentication.UserToken;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageService;
import com.sysator.driverapp.settings.LanguagePreferences;
import com.sysator.driverapp.settings.SettingsService;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class LanguageChangeJob extends BasicJob {
    private static final String TAG = "LanguageChangeJob";

    /**
     * Transient, so it is left out of the persisted job; it has to be injected again before onRun,
     * which uses it when routes come back.
     */
    @Inject
    transient RouteLocalStorageService routeLocalStorageService;

    public LanguageChangeJob(long userId) {
        // Low priority, needs network and is persisted. singleInstanceBy keeps at most one queued
        // job with this key, so repeated language changes do not pile up.
        super(new Params(JobPriority.LOW.getValue())
                .groupBy(JobGroup.USER_PREFERENCES.getName())
                .requireNetwork()
                .persist()
                .singleInstanceBy("ActualRouteLanguageChangeJob"), userId);
    }

    private void requestActualRouteTranslation() throws IOException {
        final Call<ActualRoutes> actualRoutesCall = ServiceGenerator.createServiceTokenized(ActualRouteService.class, getUserId()).getActualRoutes();
        final Response<ActualRoutes> response = actualRoutesCall.execute();

        if (response.isSuccessful()) {
            final ActualRoutes actualRoutes = response.body();

            // A missing body or an empty route list stores nothing.
            if (actualRoutes != null && !actualRoutes.getRoutes().isEmpty()) {
                final UserToken userToken = StorageService.getUserTokenForLoggedInUser(getApplicationContext());

                if (userToken != null && userToken.isValid()) {
                    // Translations are saved under the logged-in token's user id, not under the
                    // job's userId.
                    routeLocalStorageService.updateTranslations(actualRoutes.getRoutes(), userToken.getUserId());
                } else {
                    CrashReporter.message(String.format("User token is invalid, token received %s for user %s", userToken, getUserId()));
                }
            }
        } else {
            Log.e(TAG, String.format("Unable to load user actual route. Response status: %s", response.code()));
        }
    }

    private void requestUserLanguageChange() throws IOException {
        final SettingsService settingsService = ServiceGenerator.createServiceTokenized(SettingsService.class, getUserId());
        final long languageId = LanguagePreferences.getUserLanguagePreferences(getApplicationContext());
        // The response is not checked; only an IOException from execute stops the job.
        settingsService.changeUserLanguage(new JsonValue(languageId)).execute();
    }

    @Override
    public void onRun() throws Throwable {
        // The language change goes first, so the route fetch that follows happens after the server
        // has the new language.
        requestUserLanguageChange();
        requestActualRouteTranslation();
    }
}
