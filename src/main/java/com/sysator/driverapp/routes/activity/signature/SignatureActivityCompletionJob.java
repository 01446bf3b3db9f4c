/*
 * Background job that sends a finished signature activity to the server. On run it loads the call
 * activity from local storage and parses its stored saving JSON into a RouteActivitySaving. It
 * attaches that saving to the completion result and submits the result through a service built
 * with the user's token. The storage service is injected after construction, so it must be set
 * before onRun.
 */
package com.sysator.driverapp.routes.activity.signature;

import com.sysator.driverapp.routes.activity.RouteActivityCompletionJob;
import com.sysator.driverapp.routes.activity.RouteActivitySaving;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.actual.json.RouteActivityInformationConverter;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import javax.inject.Inject;

import org.apache.commons.lang3.Validate;

public class SignatureActivityCompletionJob extends RouteActivityCompletionJob {

    private static final String TAG = "SignatureJob";

    /**
     * Because the field is transient, Java serialization skips it, and a deserialized job holds
     * null here until it is injected again.
     */
    @Inject
    transient ActivityLocalStorageService activityLocalStorageService;

    public SignatureActivityCompletionJob(ActivityCompletionResult result, Long finishedCallActivityInternalId, long userId) {
        super(result, finishedCallActivityInternalId, userId);
    }

    @Override
    public void onRun() throws Throwable {
        ActivityCompletionResult result = getResult();
        ActualRouteTripCallActivity callActivity = activityLocalStorageService.load(getFinishedCallActivityInternalId());
        // If no activity is stored under that ID, this throws with the ID in the message, before
        // any parsing or network call.
        Validate.notNull(callActivity, "Unable to find call activity by ID %s", getFinishedCallActivityInternalId());
        String savingJson = callActivity.getSavingJson();
        RouteActivitySaving saving = RouteActivityInformationConverter.toObject(savingJson, RouteActivitySaving.class);
        // Missing or unparsable saving JSON stops the job here, so a result is never sent without
        // its saving.
        Validate.notNull(saving, "Unable to find saving information in call activity %s", callActivity);
        result.setSaving(saving);
        SignatureActivityService service = ServiceGenerator.createServiceTokenized(SignatureActivityService.class, getUserId());
        executeCall(service.completeActivity(result));
    }
}
