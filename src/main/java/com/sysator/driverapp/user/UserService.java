package com.sysator.driverapp.user;

import com.sysator.driverapp.framework.JsonValue;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * User data service
 */

public interface UserService {

    /**
     * Post device information
     * @param data device information
     * @return call for the request
     */
    @POST("user/device")
    Call<JsonValue> postUserDevice(@Body UserDeviceData data);
}
