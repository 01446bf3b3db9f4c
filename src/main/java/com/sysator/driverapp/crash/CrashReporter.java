/*
 * Logs each error or message to logcat at once, then queues a persistent background job that sends
 * it to Crashlytics later, tagged with the stored user id. log writes straight to the Crashlytics
 * log, and setUserId labels later reports.
 */
package com.sysator.driverapp.crash;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.sysator.driverapp.job.JobManagerConfig;
import com.sysator.driverapp.service.storage.StorageService;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class CrashReporter {

    private static final String TAG = "CrashReporter";

    public static void exception(Throwable e) {
        Validate.notNull(e, "e are undefined");
        Log.e(TAG, e.getLocalizedMessage(), e);
        JobManagerConfig.getJobManager().
                addJobInBackground(new CrashReporterExceptionJob(e, StorageService.getUserId()));
    }

    public static void log(String format, Object... args) {
        Crashlytics.log(String.format(format, args));
    }

    public static void message(String message) {
        // defaultString keeps a null message away from Log.e, but the job constructor below still
        // rejects null.
        Log.e(TAG, StringUtils.defaultString(message));
        JobManagerConfig.getJobManager().
                addJobInBackground(new CrashReporterMessageJob(message, StorageService.getUserId()));
    }

    public static void message(String format, Object... args) {
        Validate.notNull(args, "args are undefined");
        message(String.format(format, args));
    }

    public static void setUserId(Long userId) {
        // A null id is reported as the text "undefined".
        Crashlytics.setUserName(userId != null ? String.valueOf(userId) : "undefined");
    }
}
