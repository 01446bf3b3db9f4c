/*
 * Row model for the actual-route list that holds either a trip header or a single call, chosen by
 * the factory used. Trip rows carry the trip plus display strings passed in by the caller. Call
 * rows carry only the call, with every string set to "" and the delivery point count set to 0.
 * Getters for the other kind either throw through Validate or return null or false. Date display
 * uses the raw-dates flag fixed when the row is built.
 */
package com.sysator.driverapp.routes.actual;

import android.content.Context;

import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.recyclerview.selection.SelectableAdapted;
import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.trip.call.CallStatus;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.joda.time.DateTime;

/**
 * tripItem is true exactly when trip is non-null and call is null, and false for the reverse.
 */
public class ActualRouteTripAdapted extends SelectableAdapted {
    /**
     * Captured once at construction, so changing the feature later does not affect rows that
     * already exist.
     */
    private final boolean rawDatesFeatureActive;
    private final String temperatureTypeName;
    private final String trailerType;
    private final String shift;
    private final String tripDrivers;
    private final String temperature1Camera;
    private final String temperature2Camera;
    private final int deliveryPointsCount;
    private final ActualRouteTrip trip;
    private final ActualRouteTripCall call;
    private final boolean tripItem;

    private ActualRouteTripAdapted(ActualRouteTrip trip,
                                   int deliveryPointsCount,
                                   String shift,
                                   String tripDrivers,
                                   String temperature1Camera,
                                   String temperature2Camera,
                                   boolean rawDatesFeatureActive,
                                   String temperatureTypeName,
                                   String trailerType) {
        // Validate.notNull throws NullPointerException with this message when trip is null.
        Validate.notNull(trip, "trip is undefined");
        this.deliveryPointsCount = deliveryPointsCount;
        this.trip = trip;
        this.tripItem = true;
        this.call = null;

        this.shift = shift;
        this.tripDrivers = tripDrivers;
        this.temperature1Camera = temperature1Camera;
        this.temperature2Camera = temperature2Camera;
        this.rawDatesFeatureActive = rawDatesFeatureActive;

        this.temperatureTypeName = temperatureTypeName;
        this.trailerType = trailerType;
    }

    private ActualRouteTripAdapted(ActualRouteTripCall call, boolean rawDatesFeatureActive) {
        Validate.notNull(call, "call is undefined");
        this.call = call;
        this.tripItem = false;
        this.trip = null;
        this.deliveryPointsCount = 0;

        // Trip-only strings become "" rather than null, so their getters on a call row return
        // empty text.
        this.shift = "";
        this.tripDrivers = "";
        this.temperature1Camera = "";
        this.temperature2Camera = "";
        this.rawDatesFeatureActive = rawDatesFeatureActive;

        this.temperatureTypeName = "";
        this.trailerType = "";
    }

    /**
     * The private constructor repeats this null check, so a null call fails here before reaching
     * it.
     */
    public static ActualRouteTripAdapted createCallItem(ActualRouteTripCall call, boolean rawDatesFeatureActive) {
        Validate.notNull(call, "call is undefined");
        return new ActualRouteTripAdapted(call, rawDatesFeatureActive);
    }

    public static ActualRouteTripAdapted createTripItem(ActualRouteTrip trip,
                                                        int deliveryPointsCount,
                                                        String shift,
                                                        String tripDrivers,
                                                        String temperature1Camera,
                                                        String temperature2Camera,
                                                        boolean rawDatesFeatureActive,
                                                        String temperatureTypeName,
                                                        String trailerType) {
        Validate.notNull(trip, "trip is undefined");
        return new ActualRouteTripAdapted(trip,
                deliveryPointsCount,
                shift,
                tripDrivers,
                temperature1Camera,
                temperature2Camera,
                rawDatesFeatureActive,
                temperatureTypeName,
                trailerType);
    }

    public String getAddress() {
        // Throws on a trip row; a null address becomes "".
        Validate.notNull(call, "call is undefined");
        return StringUtils.defaultString(call.getAddress());
    }

    public ActualRouteTripCall getCall() {
        Validate.notNull(call, "call is undefined");
        return call;
    }

    public String getCallActualStartTime() {
        Validate.notNull(call, "call is undefined");
        // The actual start is shown as a plain time in the default zone and ignores the raw-dates
        // flag.
        return Utils.toTime(new DateTime(call.getActualStartDateTimestamp()));
    }

    public String getCallEndTime() {
        Validate.notNull(call, "call is undefined");
        // When the flag is set and the raw timestamp exists, the raw UTC value is used; otherwise
        // the regular one. Null is passed to the formatter only if both are unusable.
        return Utils.toSentenceDateTime(
                CallTimestampHelper.getCallDateTime(rawDatesFeatureActive, call.getCallEndDateTimestamp(), call.getCallEndDateTimestampRaw())
        );
    }

    /**
     * Goes through getCall, so it throws on a trip row instead of returning null.
     */
    public Long getCallId() {
        return getCall().getCallId();
    }

    public String getCallName() {
        Validate.notNull(call, "call is undefined");
        return StringUtils.defaultString(call.getName());
    }

    public String getCallStartTime() {
        Validate.notNull(call, "call is undefined");
        return Utils.toSentenceDateTime(
                CallTimestampHelper.getCallDateTime(rawDatesFeatureActive, call.getCallStartDateTimestamp(), call.getCallStartDateTimestampRaw())
        );
    }

    /**
     * On a trip row the lookup receives a null id.
     */
    public CallStatus getCallStatus() {
        return CallStatus.getById(getCallStatusId());
    }

    public Long getCallStatusId() {
        // Unlike most call getters, this one returns null on a trip row instead of throwing.
        if (call != null) {
            return call.getStatusId();
        }

        return null;
    }

    public Long getCallTypeId() {
        if (call != null) {
            return call.getTypeId();
        }

        return null;
    }

    public int getDeliveryPointsCount() {
        return deliveryPointsCount;
    }

    public String getImageUrl() {
        Validate.notNull(call, "call is undefined");
        // Blank paths yield "". Otherwise the path is appended to the base taken from the
        // driverapp.call.logo.url system property, or the built-in default when that is unset.
        if (StringUtils.isNotBlank(call.getImageUrl())) {
            return System.getProperty("driverapp.call.logo.url", "https://api.example/rest/") + call.getImageUrl();
        } else {
            return "";
        }
    }

    public Long getInternalCallId() {
        // Goes through getCall, so it throws on a trip row.
        return getCall().getInternalId();
    }

    public String getShift() {
        return shift;
    }

    public String getTemperature1Camera() {
        return temperature1Camera;
    }

    public String getTemperature2Camera() {
        return temperature2Camera;
    }

    public String getTemperatureTypeName() {
        return temperatureTypeName;
    }

    public String getTrailerType() {
        return trailerType;
    }

    public ActualRouteTrip getTrip() {
        // Throws on a call row; getTripNumber and getTripTruck do the same, while getTripTrailer
        // returns null.
        Validate.notNull(trip, "trip is undefined");
        return trip;
    }

    public String getTripDrivers() {
        return tripDrivers;
    }

    public String getTripNumber() {
        Validate.notNull(trip, "trip is undefined");
        return trip.getName();
    }

    public String getTripTrailer() {
        if (trip != null) {
            return trip.getTrailer();
        }

        return null;
    }

    public String getTripTruck() {
        Validate.notNull(trip, "trip is undefined");
        return trip.getTruck();
    }

    public boolean isArrivalOnTime(Context context) {
        // Time is checked through the Context, so the raw-dates feature is read live there, not
        // from the stored flag.
        return CallOnTimeCalculator.isArrivalOnTime(getCall(), context);
    }

    public Boolean isFirstCall() {
        Validate.notNull(call, "call is undefined");
        // A null flag counts as false; the same holds for isLastCall.
        return ObjectUtils.defaultIfNull(call.getFirstCall(), false);
    }

    public boolean isImageAvailable() {
        // Calls getImageUrl, so it throws on a trip row instead of returning false.
        return StringUtils.isNotBlank(getImageUrl());
    }

    public Boolean isLastCall() {
        Validate.notNull(call, "call is undefined");
        return ObjectUtils.defaultIfNull(call.getLastCall(), false);
    }

    public Boolean isTripCreatedFromPool() {
        if (trip != null) {
            // May still return null if the trip leaves the flag unset; a call row gives false.
            return trip.getCreatedFromPool();
        }

        return false;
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
