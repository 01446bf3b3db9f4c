// Stand-in for com.google.android.gms.gcm.GcmTaskService (play-services-gcm), which no registry
// serves. Only the superclass that the job queue's GcmJobSchedulerService needs to compile; that
// scheduler is used below API 21 only (see JobManagerConfig), so nothing here runs.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
