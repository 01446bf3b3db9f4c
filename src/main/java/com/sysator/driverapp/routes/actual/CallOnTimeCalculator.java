/*
 * Compares a call's actual start with its scheduled start widened by arrivalPlusMinusWindow
 * minutes on both sides. The scheduled start comes from CallTimestampHelper, with the raw-dates
 * feature read through the Context. getLateTime gives the signed distance outside that window, and
 * isArrivalOnTime tells whether the start falls strictly inside it.
 */
package com.sysator.driverapp.routes.actual;

import android.content.Context;

import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class CallOnTimeCalculator {
    /**
     * Example: scheduled 10:00 with a 15-minute window gives 09:45 to 10:15. Actual 10:40 returns
     * 25, actual 09:30 returns -15, and anything from 09:45 to 10:15 inclusive returns 0. A null
     * call, null context or any missing value also returns 0.
     */
    public static int getLateTime(ActualRouteTripCall call, Context context) {
        if (call != null) {
            final DateTime callStartDateTime = CallTimestampHelper.getCallDateTime(context, call.getCallStartDateTimestamp(), call.getCallStartDateTimestampRaw());

            // Without a scheduled start, an actual start and a window, lateness cannot be
            // measured, so the method falls through to 0.
            if (callStartDateTime != null && call.getActualStartDateTimestamp() != null && call.getArrivalPlusMinusWindow() != null) {
                final DateTime leftBoundary = callStartDateTime.minusMinutes(call.getArrivalPlusMinusWindow());
                final DateTime rightBoundary = callStartDateTime.plusMinutes(call.getArrivalPlusMinusWindow());
                final DateTime actualStartDateDateTime = new DateTime(call.getActualStartDateTimestamp());

                if (actualStartDateDateTime.isBefore(leftBoundary)) {
                    // Before of the left range.
                    return Minutes.minutesBetween(leftBoundary, actualStartDateDateTime).getMinutes();
                } else if (actualStartDateDateTime.isAfter(rightBoundary)) {
                    // After of the right range.
                    return Minutes.minutesBetween(rightBoundary, actualStartDateDateTime).getMinutes();
                }
            }
        }

        return 0;
    }

    public static boolean isArrivalOnTime(ActualRouteTripCall call, Context context) {
        if (call != null) {
            final DateTime callStartDateTime = CallTimestampHelper.getCallDateTime(context, call.getCallStartDateTimestamp(), call.getCallStartDateTimestampRaw());

            if (callStartDateTime != null && call.getActualStartDateTimestamp() != null && call.getArrivalPlusMinusWindow() != null) {
                final DateTime leftBoundary = callStartDateTime.minusMinutes(call.getArrivalPlusMinusWindow());
                final DateTime rightBoundary = callStartDateTime.plusMinutes(call.getArrivalPlusMinusWindow());
                final DateTime actualStartDateDateTime = new DateTime(call.getActualStartDateTimestamp());

                // Both bounds are strict, so an arrival exactly at 09:45 or 10:15 in the example
                // is not on time, even though getLateTime returns 0 for it.
                return actualStartDateDateTime.isAfter(leftBoundary) && actualStartDateDateTime.isBefore(rightBoundary);
            }
        }

        return false;
    }
}
