/*
 * Retrofit endpoint that POSTs an activity completion result as the request body to the signature
 * completion path and returns a JsonValue call.
 */
package com.sysator.driverapp.routes.activity.signature;

import com.sysator.driverapp.framework.JsonValue;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SignatureActivityService {

    @POST("s/activity/signature/complete")
    Call<JsonValue> completeActivity(@Body ActivityCompletionResult result);
}
