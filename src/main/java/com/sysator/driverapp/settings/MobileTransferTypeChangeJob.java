/*
 * A persistent background job that sends the user's current mobile transfer type id to the
 * settings service, wrapped in a JsonValue. SettingsFragment stores the new type through
 * MobilePreferences and then queues this job.
 */
package com.sysator.driverapp.settings;

import com.birbit.android.jobqueue.Params;
import com.sysator.driverapp.framework.JsonValue;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;
import com.sysator.driverapp.service.ServiceGenerator;

/**
 * Mobile transfer type change job.
 *
 * One job per application is maximum
 * Only the latest available change will be kept
 */

public class MobileTransferTypeChangeJob extends BasicJob {

    public MobileTransferTypeChangeJob(long userId) {
        // The tag passed to singleInstanceBy keeps at most one such job queued. persist keeps it
        // across app restarts, and requireNetwork holds it until a connection exists.
        super(new Params(JobPriority.LOW.getValue())
                .groupBy(JobGroup.USER_PREFERENCES.getName())
                .requireNetwork()
                .persist()
                .singleInstanceBy("MobileTransferTypeChangeJob")
                , userId);
    }

    @Override
    public void onRun() throws Throwable {
        SettingsService service = ServiceGenerator.createServiceTokenized(SettingsService.class, getUserId());
        // The type is read when the job runs, not when it is queued, so a delayed job sends
        // whatever MobilePreferences holds at that moment.
        MobileTransferType.Type type = MobilePreferences.getMobileTransferType();
        service.changeMobileTransferType(new JsonValue(Long.valueOf(type.getId()))).execute();
    }
}
