/*
 * Sends one SentSmsData record to the server as a background job on behalf of a user. The
 * constructor rejects a null payload, and onRun builds a token-authenticated SmsService for that
 * user id and hands the resulting POST call to executeCall.
 */
package com.sysator.driverapp.service.storage.local.sms;

import com.birbit.android.jobqueue.Params;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;
import com.sysator.driverapp.service.ServiceGenerator;

import org.apache.commons.lang3.Validate;

public class SentCallSmsTypeJob extends BasicJob {

    private final SentSmsData sentSmsData;

    public SentCallSmsTypeJob(SentSmsData sentSmsData, final long userId) {
        // The persist flag keeps the queued job across app restarts, so the SentSmsData it holds
        // is serialized along with it.
        super(new Params(JobPriority.MEDIUM.getValue())
                .groupBy(JobGroup.SMS_TYPES.getName())
                .requireNetwork()
                .persist(), userId);

        Validate.notNull(sentSmsData, "sentSmsData is undefined");

        this.sentSmsData = sentSmsData;
    }

    @Override
    public void onRun() throws Throwable {
        executeCall(ServiceGenerator.createServiceTokenized(SmsService.class, getUserId()).addSentSmsType(sentSmsData));
    }
}
