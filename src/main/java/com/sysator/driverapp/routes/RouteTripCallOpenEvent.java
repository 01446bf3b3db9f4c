/*
 * Immutable event carrying a call's internal id as a primitive long, which cannot be null.
 */
package com.sysator.driverapp.routes;

public class RouteTripCallOpenEvent {
    private final long internalCallId;

    public RouteTripCallOpenEvent(final long internalCallId) {
        this.internalCallId = internalCallId;
    }

    public long getInternalCallId() {
        return internalCallId;
    }
}
