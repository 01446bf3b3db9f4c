/*
 * Retrofit declaration of the driving completion endpoint. completeActivity sends an
 * ActivityCompletionResult as the POST body and returns a call that has not run yet and replies
 * with a JsonValue.
 */
package com.sysator.driverapp.routes.activity.driving;

import com.sysator.driverapp.framework.JsonValue;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DrivingActivityService {

	/**
	 * The relative path is resolved against the Retrofit instance's base URL.
	 */
	@POST("s/activity/driving/complete")
	public Call<JsonValue> completeActivity(@Body ActivityCompletionResult request);


}
