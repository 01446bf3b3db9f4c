/*
 * Uploads the completion of a finished driving activity. onRun loads the stored call activity by
 * its internal id, parses its saved form JSON into a RouteActivitySaving, and attaches that to the
 * completion result held by the base job. It then posts the result through a
 * DrivingActivityService built for the job's user. Both lookups are checked with Validate.notNull,
 * so missing data makes the run throw before any request is built. activityLocalStorageService
 * must be injected before onRun is called.
 */
package com.sysator.driverapp.routes.activity.driving;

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

public class DrivingActivityCompletionJob extends RouteActivityCompletionJob {

	private static final String TAG = "DrivingJob";

    /**
     * Because the field is transient, Java serialization of the job leaves it out, so a job
     * restored that way has it null until it is injected again.
     */
    @Inject
    transient ActivityLocalStorageService activityLocalStorageService;

	public DrivingActivityCompletionJob(ActivityCompletionResult result, Long finishedCallActivityInternalId, long userId) {
		super(result, finishedCallActivityInternalId, userId);

	}

	@Override
	public void onRun() throws Throwable {
		Log.i(TAG, "Executing driving " + getResult());
		final ActivityCompletionResult result = getResult();

        // The lookup uses the id handed to the constructor. A null result makes Validate.notNull
        // throw a NullPointerException with the id in its message.
        final ActualRouteTripCallActivity callActivity = activityLocalStorageService.load(getFinishedCallActivityInternalId());
        Validate.notNull(callActivity, "Unable to find call activity by ID %s", getFinishedCallActivityInternalId());
        final RouteActivitySaving lastSavedInformation = RouteActivityInformationConverter.toObject(callActivity.getSavingJson(), RouteActivitySaving.class);
        Validate.notNull(lastSavedInformation, "Unable to find saving information in call activity %s",callActivity);

		// The saving is set on the shared result before the request is created, so the posted body
		// carries the last saved form data.
		result.setSaving(lastSavedInformation);
		// The service is created per run with the job's user id, so the request is authorised for
		// that user and not for whoever is signed in when the job runs.
		Call<JsonValue> request = ServiceGenerator.createServiceTokenized(DrivingActivityService.class, getUserId()).completeActivity(result);
		executeCall(request);
	}

}
