/*
 * Mutable holder for the result of starting a call and its activity: the actual start timestamp,
 * the call ID and the call-activity ID, each set through its setter.
 */
package com.sysator.driverapp.service.storage.local.execution;

public class CallAndCallActivityStartResult {
    /**
     * All fields are primitives, so a value that was never set reads as 0 rather than null.
     */
    private long actualStartDateTimestamp;
    private long callActivityId;
    private long callId;

    public long getActualStartDateTimestamp() {
        return actualStartDateTimestamp;
    }

    public long getCallActivityId() {
        return callActivityId;
    }

    public long getCallId() {
        return callId;
    }

    public void setActualStartDateTimestamp(long actualStartDateTimestamp) {
        this.actualStartDateTimestamp = actualStartDateTimestamp;
    }

    public void setCallActivityId(long callActivityId) {
        this.callActivityId = callActivityId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }
}
