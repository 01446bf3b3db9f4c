/*
 * Sends the completion of a simple SSCC scanning activity to the server. onRun loads the finished
 * call activity from local storage by its internal ID, turns it into saving information, attaches
 * that to the completion result and hands the tokenized service call to executeCall. The storage
 * service must be injected before onRun runs.
 */
package com.sysator.driverapp.routes.activity.scanning.simplesscc;

import android.util.Log;

import com.sysator.driverapp.routes.activity.RouteActivityCompletionJob;
import com.sysator.driverapp.routes.activity.RouteActivitySaving;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.routes.actual.json.RouteActivityInformationConverter;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import javax.inject.Inject;

import org.apache.commons.lang3.Validate;

public class SimpleSsccScanningCompletionJob extends RouteActivityCompletionJob {

  private static final String TAG = "SsccJob";
  /**
   * Transient, so it is left out when the job is serialized; the members injector has to set it
   * again before onRun uses it.
   */
  @Inject
  transient ActivityLocalStorageService activityLocalStorageService;

  public SimpleSsccScanningCompletionJob(ActivityCompletionResult result, Long finishedCallActivityInternalId, long userId) {
    super(result, finishedCallActivityInternalId, userId);
  }

  @Override
  public void onRun() throws Throwable {
    Log.i(TAG, "Executing simple sscc scanning fields " + getResult());

    ActivityCompletionResult result = getResult();
    ActualRouteTripCallActivity activity = activityLocalStorageService.load(getFinishedCallActivityInternalId());
    // A missing activity makes Validate throw NullPointerException, which ends onRun before
    // anything is sent.
    Validate.notNull(activity, "Unable to find call activity by ID %s", getFinishedCallActivityInternalId());
    RouteActivitySaving saving = RouteActivityInformationConverter.toSaving(activity);
    Validate.notNull(saving, "Unable to find saving information in call activity %s", activity);
    result.setSaving(saving);

    executeCall(ServiceGenerator.createServiceTokenized(SimpleSsccScanningActivityService.class, getUserId())
            .completeActivity(result));

  }
}
