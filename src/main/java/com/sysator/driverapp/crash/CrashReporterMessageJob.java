/*
 * Job that wraps a text message in a CrashReportMessage and logs it to Crashlytics when run; it
 * uses the same low-priority, grouped, persisted, network-bound parameters as the exception job.
 */
package com.sysator.driverapp.crash;

import com.birbit.android.jobqueue.Params;
import com.crashlytics.android.Crashlytics;
import com.sysator.driverapp.framework.AppInfoUtils;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;

import org.apache.commons.lang3.Validate;

public class CrashReporterMessageJob extends BasicJob {

    private String message;

    public CrashReporterMessageJob(String message, long userId) {
        super(new Params(JobPriority.LOW.getValue()).groupBy(JobGroup.CRASH_REPORTER.getName())
                .requireNetwork().persist(), userId);
        Validate.notNull(message, "message is undefined");
        // The suffix is added once, when the job is built, so the stored text already carries the
        // user id and version; e.g. "Sync failed" with user 42 becomes "Sync failed (User ID: 42,
        // App Version: ...)".
        this.message = addUserAndDeviceInformationToMessage(message, userId);
    }

    private String addUserAndDeviceInformationToMessage(String message, long userId) {
        return String.format("%s (User ID: %s, App Version: %s)", message, userId, AppInfoUtils.getAppFullVersion());
    }

    @Override
    public void onRun() {
        Crashlytics.logException(new CrashReportMessage(message));
    }
}
