/*
 * Turns a call's two stored timestamps into a Joda DateTime, choosing the raw one when the
 * raw-dates feature is on and it exists. Both overloads return null when no usable timestamp is
 * available.
 */
package com.sysator.driverapp.routes.actual;

import android.content.Context;

import com.sysator.driverapp.service.feature.Feature;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CallTimestampHelper {
    public static DateTime getCallDateTime(Context context, Long callTimestamp, Long callTimestampRaw) {
        DateTime callDateTime = null;

        // A null context gives null even when timestamps exist, because the feature cannot be
        // checked.
        if (context != null) {
            if (Feature.isActive(context, Feature.RAW_DATES_ON_MOBILE) && callTimestampRaw != null) {
                // The raw value is read in UTC; the plain timestamp on the next branch uses the
                // default zone.
                callDateTime = new DateTime(callTimestampRaw, DateTimeZone.UTC);
            } else if (callTimestamp != null) {
                callDateTime = new DateTime(callTimestamp);
            }
        }

        return callDateTime;
    }

    /**
     * Same choice with the feature state passed in, so no Context is needed and the flag can be
     * captured ahead of time.
     */
    public static DateTime getCallDateTime(boolean rawFeatureActive, Long callTimestamp, Long callTimestampRaw) {
        DateTime callDateTime = null;

        if (rawFeatureActive && callTimestampRaw != null) {
            callDateTime = new DateTime(callTimestampRaw, DateTimeZone.UTC);
        } else if (callTimestamp != null) {
            callDateTime = new DateTime(callTimestamp);
        }

        return callDateTime;
    }
}
