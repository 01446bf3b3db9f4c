/*
 * Retrofit contract for the login endpoints. A user login and a subcontractor login both yield a
 * UserAuthenticationResult, and a GET checks the current token and the features enabled for it.
 */
package com.sysator.driverapp.service.authentication;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AuthenticationService {

    @POST("auth/user")
    Call<UserAuthenticationResult> authenticateUser(@Body UserAuthentication userAuthentication);

    @POST("auth/subcontractor")
    Call<UserAuthenticationResult> authenticateSubcontractor(@Body PoolSubcontractorAuthenticationData poolSubcontractorAuthenticationData);

    @GET("s/token/checkfeatured")
    Call<TokenCheckResult> checkTokenFeatured();

}
