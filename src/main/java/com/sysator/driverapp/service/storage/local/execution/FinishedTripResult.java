/*
 * Mutable holder for the IDs of a finished trip and of its route. Both are boxed, so each stays
 * null until its setter is called.
 */
package com.sysator.driverapp.service.storage.local.execution;

public class FinishedTripResult {

    private Long routeId;
    private Long tripId;

    public Long getRouteId() {
        return routeId;
    }

    public Long getTripId() {
        return tripId;
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }

    public void setTripId(Long tripId) {
        this.tripId = tripId;
    }
}
