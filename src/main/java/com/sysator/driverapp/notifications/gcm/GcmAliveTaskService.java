/*
 * JobIntentService whose work is to add a GcmKeepAliveJob for the stored user to the job manager.
 * The intent's contents are never read.
 */
package com.sysator.driverapp.notifications.gcm;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.sysator.driverapp.job.JobManagerConfig;
import com.sysator.driverapp.service.storage.StorageService;

public class GcmAliveTaskService extends JobIntentService {
    private static final String TAG = "GcmAliveTaskService";

    /**
     * JobIntentService needs one fixed id per service class; work enqueued under this id is
     * delivered to onHandleWork.
     */
    public static final int JOB_ID = 8264;

    public static void enqueueWork(Context context, Intent work) {
        Log.i(TAG, "GcmAliveTaskService enqueuing work requested");
        enqueueWork(context, GcmAliveTaskService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.i(TAG, "GcmAliveTaskService work handling fired");
        JobManagerConfig.getJobManager().addJobInBackground(new GcmKeepAliveJob(StorageService.getUserId()));
    }
}
