package com.sysator.driverapp.pool.trip.json.organise;

/**
 * One call in a request that organises pool calls into a trip; only the call id is sent. Unlike
 * {@link com.sysator.driverapp.pool.trip.json.PoolCallData}, which the pool answer brings, it
 * carries nothing else.
 */
public class PoolCallData {
    private Long callId;

    public PoolCallData() {
    }

    public PoolCallData(final Long callId) {
        this.callId = callId;
    }

    public void setCallId(final Long callId) {
        this.callId = callId;
    }

    @Override
    public String toString() {
        return "PoolCallData{" +
                "callId=" + callId +
                '}';
    }
}
