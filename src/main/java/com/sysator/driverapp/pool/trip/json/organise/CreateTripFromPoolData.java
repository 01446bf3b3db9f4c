/*
 * Pairs a start timestamp with a list of calls as a mutable bean with no validation on either
 * field; toString prints both.
 */
package com.sysator.driverapp.pool.trip.json.organise;

import java.util.List;

public class CreateTripFromPoolData {
    /**
     * Boxed, so a start that was never set stays null.
     */
    private Long startDateTimestamp;

    private List<PoolCallData> calls;

    public List<PoolCallData> getCalls() {
        return calls;
    }

    public Long getStartDateTimestamp() {
        return startDateTimestamp;
    }

    public void setCalls(final List<PoolCallData> calls) {
        this.calls = calls;
    }

    public void setStartDateTimestamp(final Long startDateTimestamp) {
        this.startDateTimestamp = startDateTimestamp;
    }

    @Override
    public String toString() {
        return "OrganiseTripData{" +
                "startDateTimestamp=" + startDateTimestamp +
                ", calls=" + calls +
                '}';
    }
}
