/*
 * Declares the Retrofit endpoints for SMS data: a GET that returns the list of SMS types, and a
 * POST that sends one SentSmsData as the request body.
 */
package com.sysator.driverapp.service.storage.local.sms;

import com.sysator.driverapp.framework.JsonValue;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface SmsService {

    @GET("s/sms/smstypes")
    Call<List<SmsType>> getSmsTypes();

    @POST("s/sms/addsentcallsms")
    Call<JsonValue> addSentSmsType(@Body SentSmsData data);
}
