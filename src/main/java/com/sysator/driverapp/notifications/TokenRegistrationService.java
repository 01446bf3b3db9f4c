package com.sysator.driverapp.notifications;

import com.sysator.driverapp.framework.JsonValue;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Notification token service
 */
public interface TokenRegistrationService {

    /**
     * Registers the device's Firebase registration id for the logged in user
     * @param registrationId the registration id as {"value": "..."}
     * @return call for the request
     */
    @POST("s/notification/token")
    Call<Void> register(@Body JsonValue registrationId);
}
