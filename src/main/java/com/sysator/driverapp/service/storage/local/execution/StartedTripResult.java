/*
 * Immutable holder for the trip, call and call-activity IDs of a started trip. All three are set
 * once in the constructor, and the boxed types allow any of them to be null.
 */
package com.sysator.driverapp.service.storage.local.execution;

public class StartedTripResult {
    private final Long tripId;
    private final Long callId;
    private final Long callActivityId;

    public StartedTripResult(Long tripId, Long callId, Long callActivityId) {
        this.tripId = tripId;
        this.callId = callId;
        this.callActivityId = callActivityId;
    }

    public Long getCallActivityId() {
        return callActivityId;
    }

    public Long getCallId() {
        return callId;
    }

    public Long getTripId() {
        return tripId;
    }
}
