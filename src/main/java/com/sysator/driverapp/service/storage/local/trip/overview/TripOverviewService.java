/*
 * Builds a view model of one call for the trip overview from locally stored data. The call is
 * loaded by its internal id and copied into a TripOverviewCall. Its activities are fetched
 * separately by the same internal id, mapped one by one into TripOverviewActivity objects, and
 * attached to it.
 */
package com.sysator.driverapp.service.storage.local.trip.overview;

import android.support.annotation.NonNull;

import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.trip.overview.call.TripOverviewCall;
import com.sysator.driverapp.routes.trip.overview.call.activity.TripOverviewActivity;
import com.sysator.driverapp.service.storage.local.RouteExecutionService;
import com.sysator.driverapp.service.storage.local.trip.call.CallLocalStorageService;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TripOverviewService {

    private final CallLocalStorageService callLocalStorageService;
    private final ActivityLocalStorageService activityLocalStorageService;
    private final RouteExecutionService routeExecutionService;

    @Inject
    public TripOverviewService(
            RouteExecutionService routeExecutionService,
            CallLocalStorageService callLocalStorageService,
            ActivityLocalStorageService activityLocalStorageService
    ) {
        this.routeExecutionService = routeExecutionService;
        this.callLocalStorageService = callLocalStorageService;
        this.activityLocalStorageService = activityLocalStorageService;
    }

    /**
     * Copies each activity's internal id, name, status and sequence into a new list of the same
     * size, keeping the input order; the result is a fresh list, never null.
     */
    @NonNull
    private List<TripOverviewActivity> getTripOverviewActivities(List<ActualRouteTripCallActivity> activities) {
        List<TripOverviewActivity> result = new ArrayList<>(activities.size());
        for(ActualRouteTripCallActivity activity: activities) {
            TripOverviewActivity tripOverviewActivity = new TripOverviewActivity(
                    activity.getInternalId(),
                    activity.getName(),
                    activity.getStatusId(),
                    activity.getSequence()
            );
            result.add(tripOverviewActivity);
        }

        return result;
    }

    /**
     * The overview object carries the call's callId, whereas its activities are looked up by the
     * call's internal id; these are two different fields of the stored call.
     */
    @NonNull
    private TripOverviewCall getTripOverviewCall(ActualRouteTripCall call) {
        TripOverviewCall result = new TripOverviewCall(
                call.getCallId(),
                call.getStatusId(),
                call.getName(),
                call.getSequence()
        );
        List<ActualRouteTripCallActivity> callActivities = activityLocalStorageService
                .getByInternalCallId(call.getInternalId());
        List<TripOverviewActivity> overviewActivities = getTripOverviewActivities(callActivities);
        result.setActivities(overviewActivities);

        return result;
    }

    /**
     * Entry point: loads the stored call and hands it to getTripOverviewCall, so each request
     * reads the call first and then its activities from storage.
     */
    public TripOverviewCall getCallOverview(
            long callInternalId
    ) {
        ActualRouteTripCall call = callLocalStorageService.load(callInternalId);
        return getTripOverviewCall(call);
    }
}
