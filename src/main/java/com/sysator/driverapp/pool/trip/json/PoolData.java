/*
 * Wraps a list of pool trips in one object with a single mutable field, set through the setter or
 * the constructor that stores the given list.
 */
package com.sysator.driverapp.pool.trip.json;

import java.util.List;

public class PoolData {

    private List<PoolTripData> trips;

    /**
     * Leaves trips null until setTrips is called.
     */
    public PoolData(){
    }

    public PoolData(final List<PoolTripData> trips) {
        this.trips = trips;
    }

    public List<PoolTripData> getTrips() {
        return trips;
    }

    public void setTrips(final List<PoolTripData> trips) {
        this.trips = trips;
    }

    @Override
    public String toString() {
        return "PoolData{" +
                "trips=" + trips +
                '}';
    }
}
