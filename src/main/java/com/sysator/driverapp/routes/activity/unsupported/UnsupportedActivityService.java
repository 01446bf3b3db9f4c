/*
 * Retrofit endpoint: posts an activity completion result as the request body to a path relative to
 * the service's base URL.
 */
package com.sysator.driverapp.routes.activity.unsupported;

import com.sysator.driverapp.framework.JsonValue;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UnsupportedActivityService {
    @POST("s/activity/unsupported/complete")
    Call<JsonValue> completeActivity(@Body ActivityCompletionResult result);
}
