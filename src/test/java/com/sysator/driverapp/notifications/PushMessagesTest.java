/*
 * Drives PapFirebaseMessagingService directly, the way the messaging host would, with data
 * messages and new tokens. Outcomes are read from three places: the static Crashlytics.REPORTED
 * list, the local database through count, and the fake backend. Each test logs in first, except
 * the one that hands over a token before login.
 */
package com.sysator.driverapp.notifications;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.RemoteMessage;
import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.crash.CrashReportMessage;
import com.sysator.driverapp.service.storage.StorageService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Push messages and push tokens as the messaging host hands them to the app's service.
 */
public class PushMessagesTest extends AppTestBase {

    @Before
    public void forgetReports() {
        // REPORTED is static and outlives a test, so earlier tests' reports must not count here.
        Crashlytics.REPORTED.clear();
    }

    private PapFirebaseMessagingService messagingService() {
        // Each delivery gets a freshly created service instance.
        return Robolectric.buildService(PapFirebaseMessagingService.class).create().get();
    }

    /** Delivers a data message of the given keys and values. */
    private void deliver(String... keysAndValues) {
        // Insertion order is kept so the map prints as the reports expect, e.g.
        // "{type=ACTUAL_ROUTE_DATA_LOAD}".
        Map<String, String> data = new LinkedHashMap<>();
        // Arguments are read in pairs; an odd count makes keysAndValues[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        messagingService().onMessageReceived(new RemoteMessage.Builder("driverapp@fcm.googleapis.com").setData(data).build());
    }

    /**
     * Only CrashReportMessage entries are kept; any other reported objects are skipped.
     */
    private List<String> reportedMessages() {
        List<String> messages = new ArrayList<>();
        for (Object reported : Crashlytics.REPORTED) {
            if (reported instanceof CrashReportMessage) {
                messages.add(((CrashReportMessage) reported).getMessage());
            }
        }
        return messages;
    }

    /**
     * Matches by prefix, because reports go on after the fixed text, e.g. with the user ID.
     */
    private boolean reported(String start) {
        for (String message : reportedMessages()) {
            if (message.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void routeLoadMessageDownloadsTheChangedRoutes() throws Exception {
        login();
        waitForJobs();
        // Changes the backend first so that a completed download shows up as the new name in the
        // local table.
        backend.renameActivity(4005, "Arrival at the ramp");

        deliver("notificationType", "ACTUAL_ROUTE_DATA_LOAD");
        waitFor(() -> count("ACTUAL_ROUTE_TRIP_CALL_ACTIVITY WHERE CALL_ACTIVITY_ID = 4005 AND NAME = ?", "Arrival at the ramp") == 1);
    }

    @Test
    public void oddMessagesAreReportedAndQueueNothing() throws Exception {
        login();
        waitForJobs();
        // Login itself reports the blank token (see blankTokenIsReportedNotSent), so that report
        // is dropped before counting.
        Crashlytics.REPORTED.clear();
        // The four deliveries are an unknown type, a missing type key, a type without its body,
        // and a load message with extra keys.
        deliver("notificationType", "ROUTE_DELETED");
        deliver("type", "ACTUAL_ROUTE_DATA_LOAD");
        deliver("notificationType", "TEMPERATURE_SUBSCRIPTION");
        deliver("notificationType", "ACTUAL_ROUTE_DATA_LOAD", "body", "{}", "sent", "now");
        waitForJobs();

        // One report for each of the four odd messages.
        assertEquals(4, reportedMessages().size());
        assertTrue(reported("Unexpected key 'notificationType' value 'ROUTE_DELETED' (User ID: 101"));
        assertTrue(reported("Notification data doesn't contain key 'notificationType' in '{type=ACTUAL_ROUTE_DATA_LOAD}'"));
        assertTrue(reported("Notification data doesn't contain key 'body' in '{notificationType=TEMPERATURE_SUBSCRIPTION}'"));
        assertTrue(reported("Notification message contains unexpected data: "));
        // The temperature message without a body stores no temperature data.
        assertEquals(0, count("CALL_TEMPERATURE_DATA"));
    }

    @Test
    public void blankTokenIsReportedNotSent() throws Exception {
        login();
        waitForJobs();
        // Logging in with no stored token reports it and sends nothing to the backend.
        assertTrue(reported("Notification token registration requested while token is blank. User '101'"));
        assertTrue(backend.pushTokens(101).isEmpty());
    }

    @Test
    public void tokenHandedOverBeforeLoginIsSentAtLogin() throws Exception {
        // A token handed over before login is only stored in the preferences.
        messagingService().onNewToken("token-0");
        assertEquals("token-0", StorageService.get(app, StorageService.PREFS_FIREBASE_REG_ID));

        login();
        // Login sends the stored token; reportedMessages being empty shows that nothing was
        // reported along the way.
        waitFor(() -> backend.pushTokens(101).equals(Collections.singletonList("token-0")));
        assertTrue(reportedMessages().isEmpty());
    }
}
