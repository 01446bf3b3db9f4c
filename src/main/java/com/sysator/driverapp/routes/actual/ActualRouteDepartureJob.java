/*
 * Persisted network job that reports to the server that an actual route has been started. onRun
 * loads the route by its local id, turns the JSON saved on the route into a trip start request and
 * sends it through the tokenized route service. The storage service is filled in by the Dagger
 * members injector.
 */
package com.sysator.driverapp.routes.actual;

import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;
import com.sysator.driverapp.routes.actual.json.ActualRoute;
import com.sysator.driverapp.routes.actual.json.RouteActivityInformationConverter;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.storage.local.RouteLocalStorageService;
import com.sysator.driverapp.service.storage.local.execution.RouteTripStartResult;

import javax.inject.Inject;

import org.apache.commons.lang3.Validate;

public class ActualRouteDepartureJob extends BasicJob {
    private static final String TAG = "ActualRouteDepartureJob";

    /**
     * Not transient, so the route id is saved with the persisted job, while the injected storage
     * service has to be injected again after a restore.
     */
    private long internalRouteId;

    @Inject
    transient RouteLocalStorageService routeLocalStorageService;

    public ActualRouteDepartureJob(long internalRouteId, long userId) {
        // There is no singleInstanceBy here, so several departures can be queued. Jobs in the
        // ROUTE_EXECUTION group run one at a time.
        super( new Params(JobPriority.MEDIUM.getValue())
                .groupBy(JobGroup.ROUTE_EXECUTION.getName())
                .requireNetwork()
                .persist(), userId);
        this.internalRouteId = internalRouteId;
    }

    @Override
    public void onRun() throws Throwable {
        Log.i(TAG, "Running the departure job");
        ActualRoute actualRoute = routeLocalStorageService.load(internalRouteId);
        // A missing route throws here with the id in the message, before any conversion or network
        // call.
        Validate.notNull(actualRoute, "route not found by id %s", internalRouteId);

        // The request body is whatever JSON was saved on the route, parsed into
        // RouteTripStartResult.
        RouteTripStartResult routeTripStartResult = RouteActivityInformationConverter.toObject(actualRoute.getSavingJson(),
                RouteTripStartResult.class);
        executeCall(ServiceGenerator.createServiceTokenized(ActualRouteService.class, getUserId())
                .startActualRoute(routeTripStartResult));
    }
}
