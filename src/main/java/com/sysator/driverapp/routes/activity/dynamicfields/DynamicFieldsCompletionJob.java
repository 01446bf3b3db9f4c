/*
 * Completion job for a dynamic-fields activity. onRun reloads the finished call activity from
 * local storage, converts it into saving data and attaches that to the completion result. It then
 * posts the result through a token-authorized DynamicFieldsActivityService.
 */
package com.sysator.driverapp.routes.activity.dynamicfields;

import android.util.Log;

import com.sysator.driverapp.framework.JsonValue;
import com.sysator.driverapp.routes.activity.RouteActivityCompletionJob;
import com.sysator.driverapp.routes.activity.RouteActivitySaving;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.actual.json.RouteActivityInformationConverter;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import javax.inject.Inject;

import org.apache.commons.lang3.Validate;

import retrofit2.Call;

public class DynamicFieldsCompletionJob extends RouteActivityCompletionJob {
    private static final String TAG = "DynamicJob";

    /**
     * transient leaves this field out of Java serialization, so it has to be injected again before
     * onRun uses it.
     */
    @Inject
    transient ActivityLocalStorageService activityLocalStorageService;

    public DynamicFieldsCompletionJob(ActivityCompletionResult result,
            Long finishedCallActivityInternalId, long userId) {
        super(result, finishedCallActivityInternalId, userId);
    }

    @Override
    public void onRun() throws Throwable {
        Log.i(TAG, "Executing dynamic fields " + getResult());
        ActivityCompletionResult result = getResult();
        // The saving is rebuilt from storage when the job runs, not when the job was created.
        ActualRouteTripCallActivity callActivity = activityLocalStorageService
                .load(getFinishedCallActivityInternalId());
        // A missing activity or saving throws NullPointerException, failing the run before any
        // request is made.
        Validate.notNull(callActivity, "Unable to find call activity by ID %s",
                getFinishedCallActivityInternalId());
        RouteActivitySaving routeActivitySaving = RouteActivityInformationConverter
                .toSaving(callActivity);
        Validate.notNull(routeActivitySaving, "Unable to find saving information in call activity %s", callActivity);
        // Mutates the result held by the job, so the saving goes out with it in the request body.
        result.setSaving(routeActivitySaving);

        Call<JsonValue> call = ServiceGenerator.createServiceTokenized(
                DynamicFieldsActivityService.class, getUserId())
                .completeActivity(result);
        executeCall(call);
    }
}
