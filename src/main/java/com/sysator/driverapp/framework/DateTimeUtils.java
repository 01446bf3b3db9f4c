/*
 * Formats Joda DateTime values and epoch-millisecond timestamps for display and for the backend.
 * Most display methods return an empty string for null input. The interval methods build on the
 * single-value formatters and show only the end that is present. Timestamp methods follow the
 * device's date and time settings through Android's DateFormat.
 */
package com.sysator.driverapp.framework;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeUtils {

    /**
     * The month abbreviation comes from the default locale at print time.
     */
    private static final String DATE_MONTH_FORMAT = "dd MMM";
    private static final String BACKEND_LONG_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final DateTimeFormatter DATE_MONTH_FORMATTER = DateTimeFormat.forPattern(DATE_MONTH_FORMAT);
    /**
     * Prints 24-hour time with zero-padded fields, in the DateTime's own zone.
     */
    private static final DateTimeFormatter BACKEND_JSON_LONG_FORMATTER = DateTimeFormat.forPattern(BACKEND_LONG_FORMAT);
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormat.forPattern("HH:mm");

    public static String dateToBackendJson(DateTime dateTime) {
        return BACKEND_JSON_LONG_FORMATTER.print(dateTime);
    }

    public static String formatDateAndMonth(DateTime dateTime) {
        if (dateTime != null) {
            return DATE_MONTH_FORMATTER.print(dateTime);
        } else {
            return "";
        }
    }

    private static String formatTime(DateTime dateTime) {
        if (dateTime != null) {
            return TIME_FORMAT.print(dateTime);
        } else {
            return "";
        }
    }

    public static String formatTimestampToDate(Long timestamp, Context context) {
        if (timestamp != null) {
            // Android's DateFormat gives the user's preferred short date format.
            return DateFormat.getDateFormat(context).format(new Date(timestamp));
        }
        return "";
    }

    public static String formatTimestampToDateTime(Long timestamp, Context context) {
        // A null timestamp gives a single space, because both halves are empty but the separator
        // stays.
        return String.format("%s %s",
                formatTimestampToDate(timestamp, context),
                formatTimestampToTime(timestamp, context));
    }

    public static String formatTimestampToTime(Long timestamp, Context context) {
        if (timestamp != null) {
            return DateFormat.getTimeFormat(context).format(new Date(timestamp));
        }
        return "";
    }

    public static String getDateInterval(DateTime start, DateTime end) {
        // With one end missing, only the other date is shown; with neither, the result is "".
        if (start != null && end != null) {
            return String.format("%s - %s", formatDateAndMonth(start), formatDateAndMonth(end));
        } else if (start != null) {
            return String.format("%s", formatDateAndMonth(start));
        } else if (end != null) {
            return String.format("%s", formatDateAndMonth(end));
        }
        return "";
    }

    public static String getTimeInterval(DateTime start, DateTime end) {
        if (start != null && end != null) {
            // Only identical instants collapse to one time; two days at the same clock time still
            // print as "08:00 - 08:00".
            if (start.compareTo(end) == 0) {
                return String.format("%s", formatTime(start));
            } else {
                return String.format("%s - %s", formatTime(start), formatTime(end));
            }
        } else if (start != null) {
            return String.format("%s", formatTime(start));
        } else if (end != null) {
            return String.format("%s", formatTime(end));
        }
        return "";
    }

    public static DateTime toDateWithoutTimeOrNull(DateTime dateTime) {
        if (dateTime != null) {
            // Keeps the zone and moves to the start of that day, e.g. 14:30 becomes 00:00 on the
            // same date.
            return dateTime.withTimeAtStartOfDay();
        }
        return null;
    }
}
