/*
 * Background job that downloads the SMS templates for a user and replaces the local copy. create
 * sets medium priority, the SMS_TYPES group so these jobs run one at a time, a network
 * requirement, and persistence.
 */
package com.sysator.driverapp.routes.sms;

import com.birbit.android.jobqueue.Params;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.storage.local.sms.SmsService;
import com.sysator.driverapp.service.storage.local.sms.SmsType;
import com.sysator.driverapp.service.storage.local.sms.SmsTypeLocalStorageService;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

public class SmsJob extends BasicJob {

    /**
     * transient keeps the service out of the persisted job's state, so it has to be injected
     * before onRun uses it.
     */
    @Inject transient SmsTypeLocalStorageService smsTypeLocalStorageService;

    public SmsJob(Params params, long userId) {
        super(params, userId);
    }

    public static SmsJob create(long userId) {
        Params params = new Params(JobPriority.MEDIUM.getValue()).groupBy(JobGroup.SMS_TYPES.getName())
                .requireNetwork()
                .persist();
        return new SmsJob(params, userId);
    }

    /**
     * The request runs synchronously on the job's thread. Only a successful response with a
     * non-null body replaces storage; otherwise the status and body are reported and the stored
     * templates stay as they were. Exceptions from the call are not caught here.
     */
    @Override
    public void onRun() throws Throwable {
        Response<List<SmsType>> response = ServiceGenerator.createServiceTokenized(SmsService.class, getUserId())
                .getSmsTypes().execute();
        if (response.isSuccessful() && response.body() != null) {
            List<SmsType> smsTypes = response.body();
            smsTypeLocalStorageService.deleteAndCreate(smsTypes);
        } else {
            CrashReporter.message("Unable to sms types, status \'%s\', response body \'%s\'",
                    response.code(), response.body());
        }
    }

}
