/*
 * Checks that a route reload queued while offline waits for the platform job scheduler and runs
 * when the system starts AppJobService. With no active network, an ACTUAL_ROUTE_DATA_LOAD push
 * leaves the renamed activity unstored. A pending job for AppJobService with NETWORK_TYPE_ANY then
 * appears. After the network comes back unnoticed, starting the service with that job's id and
 * extras stores the new name.
 */
package com.sysator.driverapp.job;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.messaging.RemoteMessage;
import com.sysator.driverapp.AppTestBase;
import com.sysator.driverapp.notifications.PapFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AppJobServiceTest extends AppTestBase {

    /**
     * The new name given to activity 4005 on the backend; finding it in the table shows the reload
     * ran.
     */
    private static final String RENAMED = "Arrival at the ramp";

    /** The platform job that starts the queue's service when any network is there. */
    private JobInfo wakeUpRequest() {
        for (JobInfo pending : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            // Matched by service component and network type, so other pending jobs are ignored;
            // the method returns null when no such job is pending.
            if (new ComponentName(app, AppJobService.class).equals(pending.getService()) && pending.getNetworkType() == JobInfo.NETWORK_TYPE_ANY) {
                return pending;
            }
        }
        return null;
    }

    @Test
    public void jobWaitingForTheNetworkRunsWhenTheSystemStartsTheSchedulerService() throws Exception {
        login();
        waitForJobs();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A null active network makes the app see no connection when the push arrives.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        backend.renameActivity(4005, RENAMED);
        Robolectric.buildService(PapFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("driverapp@fcm.googleapis.com").addData("notificationType", "ACTUAL_ROUTE_DATA_LOAD").build());

        // The queue has asked the platform scheduler to start its service once a network is there.
        JobInfo wakeUp = waitFor(this::wakeUpRequest);
        assertEquals(0, count("ACTUAL_ROUTE_TRIP_CALL_ACTIVITY WHERE NAME = ?", RENAMED));

        // The network comes back unnoticed by the app; the system starts the service.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The parameters carry the pending job's id and extras, so the service is started as it
        // would be for that request.
        Robolectric.buildService(AppJobService.class).create().get().onStartJob(new JobParameters(null, null,
                wakeUp.getId(), wakeUp.getExtras(), null, null, 0, false, false, false, null, null, null));
        waitFor(() -> count("ACTUAL_ROUTE_TRIP_CALL_ACTIVITY WHERE CALL_ACTIVITY_ID = 4005 AND NAME = ?", RENAMED) == 1);
    }
}
