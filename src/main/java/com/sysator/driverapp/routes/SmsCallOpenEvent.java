/*
 * Immutable event carrying a call's internal id as a primitive long.
 */
package com.sysator.driverapp.routes;

public class SmsCallOpenEvent {
    private final long internalCallId;

    public SmsCallOpenEvent(long internalCallId) {
        this.internalCallId = internalCallId;
    }

    public long getInternalCallId() {
        return internalCallId;
    }
}
