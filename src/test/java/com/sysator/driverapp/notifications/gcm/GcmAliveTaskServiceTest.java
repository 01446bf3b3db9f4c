/*
 * Checks that enqueued work becomes a pending job for GcmAliveTaskService under its JOB_ID. When
 * the service then handles that work, it sends the two heartbeat broadcasts in a fixed order.
 */
package com.sysator.driverapp.notifications.gcm;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;

import com.sysator.driverapp.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class GcmAliveTaskServiceTest extends AppTestBase {

    @Test
    public void enqueuedWorkQueuesTheKeepAliveWhichBroadcastsTheHeartbeats() {
        Intent work = new Intent();
        GcmAliveTaskService.enqueueWork(app, work);
        // Read from the shadow JobScheduler, which holds the job without running it.
        JobInfo pending = shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(GcmAliveTaskService.JOB_ID);
        assertNotNull(pending);
        assertEquals(new ComponentName(app, GcmAliveTaskService.class), pending.getService());

        // The system then starts the service and hands it the work, as JobIntentService does.
        shadowOf(app).clearBroadcastIntents();
        // Stands in for the system by creating the service and calling onHandleWork with the same
        // intent.
        Robolectric.buildService(GcmAliveTaskService.class).create().get().onHandleWork(work);
        // The broadcasts may arrive later, so this waits until exactly two have been recorded
        // since the clear.
        waitFor(() -> shadowOf(app).getBroadcastIntents().size() == 2);
        // The order is checked too: the GTALK heartbeat comes first, then MCS.
        assertEquals("com.google.android.intent.action.GTALK_HEARTBEAT", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals("com.google.android.intent.action.MCS_HEARTBEAT", shadowOf(app).getBroadcastIntents().get(1).getAction());
    }
}
