/*
 * Retrofit interface whose completeActivity POSTs an ActivityCompletionResult as the request body
 * to the simple SSCC completion endpoint and returns a JsonValue call.
 */
package com.sysator.driverapp.routes.activity.scanning.simplesscc;

import com.sysator.driverapp.framework.JsonValue;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SimpleSsccScanningActivityService {
    @POST("s/activity/simplessccscanning/complete")
    Call<JsonValue>  completeActivity(@Body ActivityCompletionResult data);
}
