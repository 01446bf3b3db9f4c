/*
 * Queued background job that tells the server a call and one of its activities have started. The
 * constructor stores the ids and the start time, onRun copies them into a
 * CallAndCallActivityStartResult, and posts it through ActualRouteService. A body that is present
 * but not true is sent to CrashReporter rather than raised as an exception.
 */
package com.sysator.driverapp.routes.actual;

import com.birbit.android.jobqueue.Params;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.JsonValue;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.storage.StorageService;
import com.sysator.driverapp.service.storage.local.execution.CallAndCallActivityStartResult;

import retrofit2.Call;
import retrofit2.Response;

public class ActualRouteStartCallAndActivityJob extends BasicJob {
    /**
     * These fields are not transient, so they are persisted with the job and are still set when it
     * runs after a restart.
     */
    private long actualStartDateTimestamp;
    private long callActivityId;
    private long callId;

    public ActualRouteStartCallAndActivityJob(long callId, long callActivityId, long actualStartDateTimestamp, long userId) {
        // Medium priority; needs network; persisted across restarts. The job is grouped under
        // ROUTE_EXECUTION, so the job queue runs it one at a time with the other jobs in that
        // group.
        super(new Params(JobPriority.MEDIUM.getValue())
                .groupBy(JobGroup.ROUTE_EXECUTION.getName())
                .requireNetwork()
                .persist(), userId);

        this.callId = callId;
        this.callActivityId = callActivityId;
        this.actualStartDateTimestamp = actualStartDateTimestamp;
    }

    public long getActualStartDateTimestamp() {
        return actualStartDateTimestamp;
    }

    public long getCallActivityId() {
        return callActivityId;
    }

    public long getCallId() {
        return callId;
    }

    @Override
    public void onRun() throws Throwable {
        final CallAndCallActivityStartResult callAndCallActivityStartResult = new CallAndCallActivityStartResult();
        callAndCallActivityStartResult.setActualStartDateTimestamp(actualStartDateTimestamp);
        callAndCallActivityStartResult.setCallActivityId(callActivityId);
        callAndCallActivityStartResult.setCallId(callId);
        // The token comes from StorageService.getUserId(), not from the userId handed to the
        // constructor.
        final Call<JsonValue> startCallAndCallActivityCall = ServiceGenerator.createServiceTokenized(ActualRouteService.class, StorageService.getUserId()).startCallAndCallActivity(callAndCallActivityStartResult);

        final Response<JsonValue> response = executeCall(startCallAndCallActivityCall);
        // A missing body (for example an error response) is skipped silently; only a body that is
        // present is checked.
        if (response.body() != null) {
            final JsonValue responseBody = response.body();
            // Only a body that is present and not true is logged, with both ids; the job still
            // completes normally.
            if (!responseBody.isTrue()) {
                CrashReporter.message("Unable to complete call activity '%s' call '%s'", callActivityId, callId);
            }
        }
    }

    public void setActualStartDateTimestamp(long actualStartDateTimestamp) {
        this.actualStartDateTimestamp = actualStartDateTimestamp;
    }

    public void setCallActivityId(long callActivityId) {
        this.callActivityId = callActivityId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }
}
