package com.sysator.driverapp.analytics;

import android.util.Log;

/**
 * Records notable user events, such as a login, in the log.
 */
public class Reporter {

    private static final String TAG = "Reporter";

    public static void log(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }
}
