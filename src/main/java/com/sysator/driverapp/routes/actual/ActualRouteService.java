/*
 * Retrofit endpoints for loading the actual routes and reporting route and call starts; callers
 * build it through ServiceGenerator.createServiceTokenized.
 */
package com.sysator.driverapp.routes.actual;

import com.sysator.driverapp.framework.JsonValue;
import com.sysator.driverapp.routes.actual.json.ActualRoutes;
import com.sysator.driverapp.service.storage.local.execution.CallAndCallActivityStartResult;
import com.sysator.driverapp.service.storage.local.execution.RouteTripStartResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ActualRouteService {
    /**
     * LanguageChangeJob calls this to reload routes after a language change.
     */
    @GET("s/route/actual0341")
    Call<ActualRoutes> getActualRoutes();

    @POST("s/route/start")
    Call<JsonValue> startActualRoute(@Body RouteTripStartResult startResult);

    /**
     * ActualRouteStartCallAndActivityJob calls this and treats a body that is not true as a
     * failure to report.
     */
    @POST("s/route/call/start")
    Call<JsonValue> startCallAndCallActivity(@Body CallAndCallActivityStartResult callAndCallActivityStartResult);
}
