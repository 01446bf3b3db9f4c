/*
 * Immutable event carrying the internal id of a call activity; the id is a primitive long, so it
 * is never null.
 */
package com.sysator.driverapp.routes;

public class RouteActivityOpenEvent {
    private final long internalCallActivityId;

    public RouteActivityOpenEvent(final long internalCallActivityId) {
        this.internalCallActivityId = internalCallActivityId;
    }

    public long getInternalCallActivityId() {
        return internalCallActivityId;
    }
}
