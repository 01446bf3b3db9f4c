/*
 * Receives Firebase messages, validates their data map and turns recognized notification types
 * into background jobs; it also stores each new registration token. onMessageReceived checks the
 * entry count and the notificationType key, then resolves the type through
 * NotificationType.getByName. handleNotificationType then queues an ActualRouteDataLoadJob, or a
 * TemperaturesSavingJob carrying the body, but only when a user is logged in. Malformed messages
 * are reported to CrashReporter instead of throwing.
 */
package com.sysator.driverapp.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.job.JobManagerConfig;
import com.sysator.driverapp.routes.actual.ActualRouteDataLoadJob;
import com.sysator.driverapp.routes.temperatures.TemperaturesSavingJob;
import com.sysator.driverapp.service.authentication.UserTokenService;
import com.sysator.driverapp.service.storage.StorageService;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.Validate;

public class PapFirebaseMessagingService extends FirebaseMessagingService {

    private static final String NOTIFICATION_TYPE_KEY = "notificationType";
    private static final String BODY_KEY = "body";

    /**
     * Builds "key: value;" pairs in map iteration order for the crash report. A null map gives
     * "null", and an empty map gives an empty string.
     */
    private String getDataDump(Map<String, String> data) {
        String dataString = "";

        if (data != null) {
            Set<String> dataKeys = data.keySet();
            for (String dataKey : dataKeys) {
                dataString += dataKey + ": " + data.get(dataKey) + ";";
            }
        } else {
            dataString = "null";
        }

        return dataString;
    }

    private void handleNotificationType(NotificationType notificationType, Map<String, String> data) {
        // Throws on null, though onMessageReceived only calls this after getByName returned a
        // type.
        Validate.notNull(notificationType, "notificationType is undefined");

        if (notificationType == NotificationType.ACTUAL_ROUTE_DATA_LOAD) {
            // Messages that arrive while logged out are dropped without any report.
            if (UserTokenService.isLoggedIn()) {
                JobManagerConfig.getJobManager().addJobInBackground(new ActualRouteDataLoadJob(StorageService.getUserId()));
            }

        } else if (NotificationType.TEMPERATURE_SUBSCRIPTION == notificationType) {
            if (UserTokenService.isLoggedIn()) {
                // TEMPERATURE_SUBSCRIPTION needs the body entry, so a message carrying only the
                // type key ends up in the else branch.
                if (data.containsKey(BODY_KEY)) {
                    String notificationBody = data.get(BODY_KEY);
                    JobManagerConfig.getJobManager().addJobInBackground(new TemperaturesSavingJob(StorageService.getUserId(), notificationBody));

                } else {
                    CrashReporter.message("Notification data doesn't contain key '%s' in '%s'", BODY_KEY, data);
                }
            }

        } else {
            // Reached only if a constant is added to NotificationType without a branch here.
            CrashReporter.message("Unexpected notification type '%s'", notificationType);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage msg) {
        if (msg.getData() != null) {
            Map<String, String> data = msg.getData();
            String errorMessage = null;
            Object[] errorArgs = null;

            // Accepts one entry (type only) or two entries (type plus body). A map with three
            // keys, or an empty map, is dumped in full to the crash report instead.
            if (data.size() == 1 || data.size() == 2) {
                if (data.containsKey(NOTIFICATION_TYPE_KEY)) {
                    String notificationTypeName = data.get(NOTIFICATION_TYPE_KEY);

                    NotificationType notificationType = NotificationType.getByName(notificationTypeName);

                    if (notificationType != null) {
                        handleNotificationType(notificationType, data);
                    } else {
                        errorMessage = "Unexpected key '%s' value '%s'";
                        errorArgs = new Object[]{NOTIFICATION_TYPE_KEY, notificationTypeName};
                    }
                } else {
                    errorMessage = "Notification data doesn't contain key '%s' in '%s'";
                    errorArgs = new Object[]{NOTIFICATION_TYPE_KEY, data};
                }
            } else {
                errorMessage = "Notification message contains unexpected data: %s";
                errorArgs = new Object[]{getDataDump(data)};
            }

            // Every failure path fills the same message and args pair, so at most one report is
            // sent per message.
            if (errorMessage != null) {
                CrashReporter.message(errorMessage, errorArgs);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // Only stores the token; NotificationTokenRegistrationJob reads this preference later, and
        // nothing is queued here.
        StorageService.set(this, StorageService.PREFS_FIREBASE_REG_ID, token);
    }
}
