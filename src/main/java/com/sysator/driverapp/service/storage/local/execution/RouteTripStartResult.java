/*
 * Mutable holder for the result of starting a route trip: the route ID, the trip ID and the start
 * timestamp. All three are boxed, so any value not yet set reads as null.
 */
package com.sysator.driverapp.service.storage.local.execution;

public class RouteTripStartResult {
    private Long routeId;
    private Long startDateTimestamp;
    private Long tripId;

    public Long getRouteId() {
        return routeId;
    }

    public Long getStartDateTimestamp() {
        return startDateTimestamp;
    }

    public Long getTripId() {
        return tripId;
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }

    public void setStartDateTimestamp(Long startDateTimestamp) {
        this.startDateTimestamp = startDateTimestamp;
    }

    public void setTripId(Long tripId) {
        this.tripId = tripId;
    }
}
