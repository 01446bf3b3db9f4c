/*
 * Background job that fetches the current user's actual routes over the network and stores them
 * locally. onRun calls the service synchronously and saves a non-null route list only while a
 * valid logged-in token exists. A failed HTTP status is only logged. The storage service is filled
 * in by the Dagger members injector before the job runs.
 */
package com.sysator.driverapp.routes.actual;

import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;
import com.sysator.driverapp.routes.actual.json.ActualRoutes;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.authentication.UserToken;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageService;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * The injected storage field is transient, so it is not serialized with the persisted job and must
 * be injected again after the job is restored.
 */
public class ActualRouteDataLoadJob extends BasicJob {
    private static final String TAG = "ActualDataLoadJob";

    @Inject
    transient RouteLocalStorageService routeLocalStorageService;

    public ActualRouteDataLoadJob(long userId) {
        // Low priority, needs a network and survives restarts; singleInstanceBy keyed on the class
        // name stops a second load from piling up while one is already queued.
        super(new Params(JobPriority.LOW.getValue())
                    .groupBy(JobGroup.ACTUAL_ROUTE_LOADING.getName())
                    .requireNetwork()
                    .persist()
                    .singleInstanceBy(ActualRouteDataLoadJob.class.getSimpleName()),
                userId);
    }

    @Override
    protected int getRetryLimit() {
        return 5;
    }

    @Override
    public void onRun() throws Throwable {
        // execute() blocks on the job's worker thread, so no callback is needed and the result can
        // be checked inline.
        Response<ActualRoutes> response = ServiceGenerator.createServiceTokenized(ActualRouteService.class, getUserId())
                                                .getActualRoutes()
                                                .execute();
        if (response.isSuccessful()) {
            ActualRoutes routes = response.body();
            // A successful response with an empty body or a null route list is silently ignored,
            // which leaves the stored routes as they were.
            if (routes != null && routes.getRoutes() != null) {
                // The owner of the stored routes is taken from the token saved on the device, not
                // from the userId the job was built with.
                UserToken token = StorageService.getUserTokenForLoggedInUser(PapAppDriverApp.getAppContext());
                if (token != null && token.isValid()) {
                    routeLocalStorageService.createOrUpdate(routes.getRoutes(), token.getUserId());
                } else {
                    // The failure is reported with the token and the job's user id, and nothing is
                    // saved.
                    CrashReporter.message(String.format("User token is invalid, token received %s for user %s",
                            token,
                            getUserId()));
                }
            }
        } else {
            Log.e(TAG, String.format("Unable to load user actual route. Response status: %s", response.code()));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // CANCEL ends the job on any exception, so a thrown error is not retried.
        return RetryConstraint.CANCEL;
    }
}
