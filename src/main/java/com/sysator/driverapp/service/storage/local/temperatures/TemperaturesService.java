/*
 * Declares a Retrofit POST call to the temperature subscription endpoint, sending the subscription
 * data as the request body.
 */
package com.sysator.driverapp.service.storage.local.temperatures;

import com.sysator.driverapp.framework.JsonValue;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TemperaturesService {

    @POST("s/temperatures/subscribe")
    Call<JsonValue> subscribeToReceiveTemperatures(@Body TemperatureSubscriptionData subscriptionData);
}
