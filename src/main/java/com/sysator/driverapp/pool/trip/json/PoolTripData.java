/*
 * Describes one pool trip by its id, name, truck and start timestamp, together with its calls as a
 * list of PoolCallData; PoolData holds a list of these. Fields are mutable and unchecked, and
 * toString nests each call's own toString inside the calls list.
 */
package com.sysator.driverapp.pool.trip.json;

import java.util.List;

public class PoolTripData {
    private Long tripId;

    private String name;

    private String truck;

    private Long startDateTimestamp;

    /**
     * The list keeps whatever order it was set with; nothing here sorts it by the calls' sequence
     * values.
     */
    private List<PoolCallData> calls;

    public List<PoolCallData> getCalls() {
        return calls;
    }

    public String getName() {
        return name;
    }

    public Long getStartDateTimestamp() {
        return startDateTimestamp;
    }

    public Long getTripId() {
        return tripId;
    }

    public String getTruck() {
        return truck;
    }

    public void setCalls(final List<PoolCallData> calls) {
        this.calls = calls;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setStartDateTimestamp(final Long startDateTimestamp) {
        this.startDateTimestamp = startDateTimestamp;
    }

    public void setTripId(final Long tripId) {
        this.tripId = tripId;
    }

    public void setTruck(final String truck) {
        this.truck = truck;
    }

    @Override
    public String toString() {
        return "PoolTripData{" +
                "tripId=" + tripId +
                ", name='" + name + '\'' +
                ", truck='" + truck + '\'' +
                ", startDateTimestamp=" + startDateTimestamp +
                ", calls=" + calls +
                '}';
    }
}
