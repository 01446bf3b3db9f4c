/*
 * Sends the stored Firebase registration id to the server as a background job for one user. onRun
 * reads the id from storage. When it is non-blank, onRun wraps it in a JsonValue and passes the
 * tokenized TokenRegistrationService call to BasicJob's executeCall. A blank id is only reported
 * to CrashReporter, and nothing is sent.
 */
package com.sysator.driverapp.notifications;

import com.birbit.android.jobqueue.Params;
import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.JsonValue;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.storage.StorageService;

import org.apache.commons.lang3.StringUtils;

public class NotificationTokenRegistrationJob extends BasicJob {
    private static final int RETRY_LIMIT = 5;

    public NotificationTokenRegistrationJob(long userId) {
        // With singleInstanceBy, a new job is dropped while one with the same id is still waiting.
        // With persist, a queued job survives an app restart.
        super(new Params(JobPriority.HIGH.getValue()).groupBy(JobGroup.NOTIFICATION_TOKEN.getName()).requireNetwork().persist()
                .singleInstanceBy("NotificationTokenRegistrationJob"), userId);


    }

    @Override
    protected int getRetryLimit() {
        return RETRY_LIMIT;
    }

    @Override
    public void onRun() throws Throwable {
        String firebaseRegId = StorageService.get(PapAppDriverApp.getAppContext(), StorageService.PREFS_FIREBASE_REG_ID);
        if (StringUtils.isNotBlank(firebaseRegId)) {
            executeCall(ServiceGenerator.createServiceTokenized(TokenRegistrationService.class, getUserId())
                    .register(new JsonValue(firebaseRegId)));
        } else {
            // The stored user id is logged here, not the one given to the constructor.
            CrashReporter.message("Notification token registration requested while token is blank. User '%s'", StorageService.getUserId());
        }
    }
}
