// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics SDK, com.crashlytics.sdk.android),
// which no registry serves. It keeps what the app reports in android.util.Log and in memory
// instead of sending it.
package com.crashlytics.android;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    /**
     * Everything reported so far, oldest first: the String of each log and the Throwable of each
     * logException.
     */
    public static final List<Object> REPORTED = new CopyOnWriteArrayList<>();

    private static volatile String userName;

    public static void log(String message) {
        Log.i(TAG, message);
        REPORTED.add(message);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Reported exception", throwable);
        REPORTED.add(throwable);
    }

    public static void setUserName(String name) {
        Log.i(TAG, "User name: " + name);
        userName = name;
    }

    public static String getUserName() {
        return userName;
    }
}
