/*
 * Immutable value holding a call's internal id, fixed at construction.
 */
package com.sysator.driverapp.routes.routeinformation;

public class RouteInformationOpenEvent {
    private final long internalCallId;

    public RouteInformationOpenEvent(long internalCallId) {
        this.internalCallId = internalCallId;
    }

    public long getInternalCallId() {
        return internalCallId;
    }
}
