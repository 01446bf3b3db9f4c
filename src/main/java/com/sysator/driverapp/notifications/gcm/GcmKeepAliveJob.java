/*
 * Persisted background job that needs the network. It asks GcmKeepAlive to broadcast its intents
 * using the application context and reports a retry limit of five to BasicJob.
 */
package com.sysator.driverapp.notifications.gcm;

import android.util.Log;

import com.birbit.android.jobqueue.Params;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobPriority;

public class GcmKeepAliveJob extends BasicJob {

    private static final int RETRY_LIMIT = 5;
    private static final String TAG = "GcmKeepAliveJob";

    public GcmKeepAliveJob(long userId) {
        // With singleInstanceBy, a new keep-alive job is dropped while one with this id is still
        // waiting.
        super(new Params(JobPriority.HIGH.getValue()).requireNetwork().persist().singleInstanceBy("GcmKeepAliveJob"), userId);

        Log.i(TAG, "Creating GCM Keep Alive job");
    }

    @Override
    protected int getRetryLimit() {
        return RETRY_LIMIT;
    }

    @Override
    public void onRun() {
        new GcmKeepAlive(getApplicationContext()).broadcastIntents();
    }
}
