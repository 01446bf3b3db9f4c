/*
 * Queues a NotificationTokenRegistrationJob for the stored user id, but only when a user is logged
 * in; otherwise the call does nothing.
 */
package com.sysator.driverapp.notifications;

import com.sysator.driverapp.job.JobManagerConfig;
import com.sysator.driverapp.service.authentication.UserTokenService;
import com.sysator.driverapp.service.storage.StorageService;

public class NotificationTokenService {

    public static void registerNotificationTokenIfLoggedIn() {
        if (UserTokenService.isLoggedIn()) {
            JobManagerConfig.getJobManager().addJobInBackground(new NotificationTokenRegistrationJob(StorageService.getUserId()));
        }
    }
}
