/*
 * Retrofit endpoint that POSTs an activity completion result as the request body and returns a
 * Call that must be executed to get the JsonValue reply.
 */
package com.sysator.driverapp.routes.activity.dynamicfields;

import com.sysator.driverapp.framework.JsonValue;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DynamicFieldsActivityService {
    @POST("s/activity/dynamicfields/complete")
    Call<JsonValue> completeActivity(@Body ActivityCompletionResult result);
}
