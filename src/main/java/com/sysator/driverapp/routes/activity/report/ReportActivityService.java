/*
 * Retrofit endpoint that posts an activity completion result as the request body to the report
 * completion path.
 */
package com.sysator.driverapp.routes.activity.report;

import com.sysator.driverapp.framework.JsonValue;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportActivityService {

    /**
     * The path is relative to the Retrofit base URL; calling the method only builds the Call,
     * which the caller must execute.
     */
    @POST("s/activity/report/complete")
    Call<JsonValue> completeActivity(@Body ActivityCompletionResult result);
}
