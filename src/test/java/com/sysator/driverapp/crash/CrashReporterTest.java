/*
 * Checks that crash reporting carries the logged-in user. Login sets the Crashlytics user name and
 * logs a line. A registration that runs while the push token is still blank sends a message
 * report. A registration after the backend has reset its sessions sends a JobRunException for the
 * 401 answer. Reports are read back from the static Crashlytics.REPORTED list, which is cleared
 * first so reports from earlier tests cannot match.
 */
package com.sysator.driverapp.crash;

import com.crashlytics.android.Crashlytics;
import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.job.JobRunException;
import com.sysator.driverapp.notifications.NotificationTokenService;
import com.sysator.driverapp.notifications.PapFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CrashReporterTest extends AppTestBase {

    @Test
    public void reportsReachTheCrashStandInUnderTheLoggedInUser() throws Exception {
        Crashlytics.REPORTED.clear();
        // The user name is reset so the assertion below can only pass if login set it.
        Crashlytics.setUserName(null);
        login();
        assertEquals("101", Crashlytics.getUserName());
        assertTrue(Crashlytics.REPORTED.contains("Log: Logged in user '101'"));

        // A message: no push token has come yet when the registration runs after login.
        CrashReportMessage message = waitFor(() -> first(CrashReportMessage.class));
        assertEquals("Notification token registration requested while token is blank. User '101'"
                + " (User ID: 101, App Version: 1.0.0.20211125 (94))", message.getMessage());

        // An exception: the backend no longer knows the session when the token is registered.
        backend.reset();
        // A new token is delivered through the messaging service, so the next registration sends a
        // non-blank token to a backend that no longer knows the session.
        Robolectric.buildService(PapFirebaseMessagingService.class).create().get().onNewToken("token-1");
        NotificationTokenService.registerNotificationTokenIfLoggedIn();
        JobRunException exception = waitFor(() -> first(JobRunException.class));
        assertTrue(exception.getMessage(), exception.getMessage().startsWith("Job response error code 401, userId '101'"));
    }

    /**
     * Returns the earliest report of the given type, in REPORTED order, or null while none has
     * arrived.
     */
    private static <T> T first(Class<T> type) {
        for (Object reported : Crashlytics.REPORTED) {
            if (type.isInstance(reported)) {
                return type.cast(reported);
            }
        }
        return null;
    }
}
