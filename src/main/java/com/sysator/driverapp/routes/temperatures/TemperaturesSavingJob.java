/*
 * Persisted background job that hands call temperature data to CallTemperatureDataService. The
 * data is kept as a JSON string and parsed with Gson only when the job runs; it is medium
 * priority, grouped under temperature-message saving, and waits for a network connection.
 */
package com.sysator.driverapp.routes.temperatures;

import com.birbit.android.jobqueue.Params;
import com.google.gson.Gson;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;
import com.sysator.driverapp.service.storage.local.temperatures.CallTemperatureData;
import com.sysator.driverapp.service.storage.local.temperatures.CallTemperatureDataService;

import javax.inject.Inject;

public class TemperaturesSavingJob extends BasicJob {
    /**
     * One shared Gson instance, reused across jobs.
     */
    private static final Gson GSON = new Gson();

    @Inject
    transient CallTemperatureDataService callTemperatureDataService;

    private final String temperatureData;

    public TemperaturesSavingJob(long userId, String temperatureData) {
        super(new Params(JobPriority.MEDIUM.getValue()).groupBy(JobGroup.TEMPERATURES_MESSAGE_SAVING.getName()).requireNetwork().persist(), userId);
        this.temperatureData = temperatureData;
    }

    @Override
    public void onRun() {
        // The stored JSON must match the CallTemperatureData shape; Gson fills the object from it.
        CallTemperatureData callTemperatureData = GSON.fromJson(temperatureData, CallTemperatureData.class);
        callTemperatureDataService.saveTemperatures(callTemperatureData);
    }
}
