/*
 * Wraps either a trip or one of its calls as a single list row. The private constructors, reached
 * through the two factories, fix the kind: a trip row holds the trip and its id, a call row holds
 * the call and the id of its parent trip. Getters for data a row does not hold throw through
 * Validate, except getCallId, which returns null for trip rows, and getTripId, which works for
 * both.
 */
package com.sysator.driverapp.pool.trip.adapter;

import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.recyclerview.selection.SelectableAdapted;
import com.sysator.driverapp.pool.trip.json.PoolCallData;
import com.sysator.driverapp.pool.trip.json.PoolTripData;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.joda.time.DateTime;

public class PoolTripAdapted extends SelectableAdapted {
    private final PoolCallData call;
    private final boolean tripItem;
    private final PoolTripData trip;
    /**
     * Parent trip id for call rows and the trip's own id for trip rows, so all rows of one trip
     * share it.
     */
    private final long tripId;

    private PoolTripAdapted(PoolCallData call, long tripId) {
        Validate.notNull(call, "call is undefined");

        this.call = call;
        this.tripItem = false;
        this.trip = null;
        this.tripId = tripId;
    }

    private PoolTripAdapted(PoolTripData trip) {
        Validate.notNull(trip, "trip is undefined");

        this.trip = trip;
        this.tripItem = true;
        this.call = null;
        this.tripId = trip.getTripId();
    }

    public static PoolTripAdapted createCallItem(PoolCallData call, long tripId) {
        Validate.notNull(call, "call is undefined");

        return new PoolTripAdapted(call, tripId);
    }

    public static PoolTripAdapted createTripItem(PoolTripData trip) {
        Validate.notNull(trip, "trip is undefined");

        return new PoolTripAdapted(trip);
    }

    public String getAddress() {
        Validate.notNull(call, "call is undefined");

        // defaultString turns a missing address into an empty string before it reaches a text
        // view.
        return StringUtils.defaultString(call.getAddress());
    }

    public PoolCallData getCall() {
        Validate.notNull(call, "call is undefined");

        return call;
    }

    public String getCallEndTime() {
        Validate.notNull(call, "call is undefined");

        // Wraps the timestamp in a DateTime for Utils; the end time is formatted as a time only,
        // the start time in sentence date-time form.
        return Utils.toTime(new DateTime(call.getEndDateTimestamp()));
    }

    public Long getCallId() {
        return call != null ? call.getCallId() : null;
    }

    public String getCallName() {
        Validate.notNull(call, "call is undefined");

        return StringUtils.defaultString(call.getName());
    }

    public String getCallStartTime() {
        Validate.notNull(call, "call is undefined");

        return Utils.toSentenceDateTime(new DateTime(call.getStartDateTimestamp()));
    }

    public String getImageUrl() {
        Validate.notNull(call, "call is undefined");

        if (StringUtils.isNotBlank(call.getImageUrl())) {
            // A non-blank image path is appended to a base read from the driverapp.pool.logo.url
            // system property, or a built-in default when it is unset; a blank path gives an empty
            // string.
            return System.getProperty("driverapp.pool.logo.url", "https://images.example/rest/") + call.getImageUrl();
        }

        return "";
    }

    public PoolTripData getTrip() {
        Validate.notNull(trip, "trip is undefined");

        return trip;
    }

    public String getTripDescription() {
        Validate.notNull(trip, "trip is undefined");

        return trip.getName();
    }

    public long getTripId() {
        return tripId;
    }

    public String getTripTruck() {
        Validate.notNull(trip, "trip is undefined");

        return trip.getTruck();
    }

    public boolean isCallItem() {
        return !tripItem;
    }

    public boolean isImageAvailable() {
        // True only for a call row with a non-blank image path, since getImageUrl returns an empty
        // string otherwise; on a trip row getImageUrl throws through Validate.
        return StringUtils.isNotBlank(getImageUrl());
    }

    public boolean isTripItem() {
        return tripItem;
    }

    @Override
    public String toString() {
        return "ActualRouteTripAdapted{" +
               "trip=" + trip +
               ", call=" + call +
               ", tripItem=" + tripItem +
               '}';
    }
}
