/*
 * Background job that sends the result of a locally completed report activity to the server. onRun
 * builds a token-authenticated ReportActivityService for the stored user id and hands the request
 * to the base job's executeCall.
 */
package com.sysator.driverapp.routes.activity.report;

import com.sysator.driverapp.routes.activity.RouteActivityCompletionJob;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;
import com.sysator.driverapp.service.storage.local.trip.call.activity.ActivityLocalStorageService;

import javax.inject.Inject;

public class ReportActivityCompletionJob extends RouteActivityCompletionJob {

    @Inject
    transient ActivityLocalStorageService activityLocalStorageService;

    public ReportActivityCompletionJob(ActivityCompletionResult result, Long internalCallActivityId, long userId) {
        super(result, internalCallActivityId, userId);
    }

    @Override
    public void onRun() throws Throwable {
        final ActivityCompletionResult result = getResult();
        executeCall(ServiceGenerator.createServiceTokenized(ReportActivityService.class, getUserId()).completeActivity(result));
    }
}
