/*
 * Holds the trips of one calendar day. getTrips never returns null: it returns an empty list when
 * no list is set, otherwise a read-only view of the stored list, so callers cannot change it
 * through the getter.
 */
package com.sysator.driverapp.main.calendar;

import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;

import java.util.Collections;
import java.util.List;

public class CalendarRouteOnDate {
    private List<ActualRouteTrip> trips;

    public CalendarRouteOnDate() {

    }

    public CalendarRouteOnDate(List<ActualRouteTrip> trips) {
        this.trips = trips;
    }

    public List<ActualRouteTrip> getTrips() {
        if (trips == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(trips);
    }

    public void setTrips(List<ActualRouteTrip> trips) {
        this.trips = trips;
    }

    @Override
    public String toString() {
        return "CalendarRouteOnDate{" +
                "trips=" + trips +
                '}';
    }
}
