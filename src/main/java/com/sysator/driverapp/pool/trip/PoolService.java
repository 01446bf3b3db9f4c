/*
 * Retrofit interface for the pool endpoints, with paths relative to the base URL of the service
 * built by ServiceGenerator. PoolPresenter uses getPool, createTrip and addCallsFromTrip. Create
 * and add wrap the routes in a MessageResourceResponse that carries a success flag and a message
 * resource, while remove and release return ActualRoutes directly.
 */
package com.sysator.driverapp.pool.trip;

import com.sysator.driverapp.framework.rest.MessageResourceResponse;
import com.sysator.driverapp.pool.trip.json.PoolData;
import com.sysator.driverapp.pool.trip.json.organise.AddOrRemoveCallsData;
import com.sysator.driverapp.pool.trip.json.organise.CreateTripFromPoolData;
import com.sysator.driverapp.routes.actual.json.ActualRoutes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PoolService {

	@GET("s/pool/trips")
	Call<PoolData> getPool();

	@POST("s/pool/trips")
	Call<MessageResourceResponse<ActualRoutes>> createTrip(@Body CreateTripFromPoolData data);

	/**
	 * The trip id goes in the path and the call ids go in the body.
	 */
	@POST("s/pool/trips/add/{tripId}")
	Call<MessageResourceResponse<ActualRoutes>> addCallsFromTrip(@Path("tripId") Long tripId,
	                                                             @Body AddOrRemoveCallsData data);

	@POST("s/pool/trips/remove/{tripId}")
	Call<ActualRoutes> removeCallsFromTrip(@Path("tripId") Long tripId, @Body AddOrRemoveCallsData data);

	@POST("s/pool/trips/release/{tripId}")
	Call<ActualRoutes> releaseTripToUserPool(@Path("tripId") Long tripId);
}
