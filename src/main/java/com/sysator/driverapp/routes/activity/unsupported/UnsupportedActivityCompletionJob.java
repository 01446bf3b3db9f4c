/*
 * Sends the completion of an activity that has no dedicated handler. onRun loads the stored call
 * activity by its internal id, turns its saved JSON into a RouteActivitySaving, attaches that to
 * the completion result from the base job, and posts the result to the unsupported-activity
 * endpoint. If the activity is not found locally, nothing is sent. The server's reply is not
 * inspected.
 */
package com.sysator.driverapp.routes.activity.unsupported;

import com.sysator.driverapp.framework.JsonValue;
import com.sysator.driverapp.routes.activity.RouteActivityCompletionJob;
import com.sysator.driverapp.routes.activity.RouteActivitySaving;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.actual.json.RouteActivityInformationConverter;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import javax.inject.Inject;

import retrofit2.Call;

public class UnsupportedActivityCompletionJob extends RouteActivityCompletionJob {
    private static final String TAG = "UnsupportedJob";

    /**
     * Transient, so it is not part of a persisted job; it must be injected before onRun.
     */
    @Inject
    transient ActivityLocalStorageService activityLocalStorageService;


    public UnsupportedActivityCompletionJob(ActivityCompletionResult result, Long finishedCallActivityInternalId, long userId) {
        super(result, finishedCallActivityInternalId, userId);
    }

    @Override
    public void onRun() throws Throwable {
        ActivityCompletionResult result = getResult();

        ActualRouteTripCallActivity callActivity = activityLocalStorageService.load(getFinishedCallActivityInternalId());

        if (callActivity != null) {
            // Changes the result object held by the base job, so the saving data is in place
            // before it is sent.
            result.setSaving(RouteActivityInformationConverter.toObject(callActivity.getSavingJson(), RouteActivitySaving.class));

            Call<JsonValue> call = ServiceGenerator.createServiceTokenized(UnsupportedActivityService.class, getUserId()).completeActivity(result);
            // The returned response is ignored, so an error reply from the server has no effect
            // here.
            executeCall(call);
        }
    }
}
