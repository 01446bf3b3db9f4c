/*
 * Job that passes a captured Throwable to Crashlytics when run; it is low priority, grouped with
 * the other crash-report jobs, persisted and held until a network is available.
 */
package com.sysator.driverapp.crash;

import com.birbit.android.jobqueue.Params;
import com.crashlytics.android.Crashlytics;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;

public class CrashReporterExceptionJob extends BasicJob {

    private Throwable throwable;

    public CrashReporterExceptionJob(Throwable throwable, long userId) {
        super(new Params(JobPriority.LOW.getValue()).groupBy(JobGroup.CRASH_REPORTER.getName())
                .requireNetwork().persist(), userId);
        this.throwable = throwable;
    }

    @Override
    public void onRun() {
        Crashlytics.logException(throwable);
    }
}
