/*
 * Gathers the device name, OS version, full app version and screen resolution into a
 * UserDeviceData and posts it to the user service's device endpoint as a persistent, network-bound
 * job. create builds the standard parameters, and the public constructor accepts any Params.
 */
package com.sysator.driverapp.user;

import com.birbit.android.jobqueue.Params;
import com.sysator.driverapp.framework.AppInfoUtils;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;
import com.sysator.driverapp.service.ServiceGenerator;

/**
 * User device data uploading job.
 */
public class UserDeviceJob extends BasicJob {

    /**
     * With singleInstanceBy on the USER_DEVICE group name, at most one device upload waits in the
     * queue. persist and requireNetwork keep it until it can reach the server.
     */
    public static UserDeviceJob create(final long userId) {
        Params params = new Params(JobPriority.MEDIUM.getValue())
                .singleInstanceBy(JobGroup.USER_DEVICE.getName())
                .requireNetwork()
                .persist();
        return new UserDeviceJob(params, userId);
    }

    public UserDeviceJob(Params params, final long userId) {
        super(params, userId);
    }

    @Override
    public void onRun() throws Throwable {
        UserService service = ServiceGenerator.createServiceTokenized(UserService.class, getUserId());
        // The device details are collected when the job runs, so a job that waited for the network
        // reports the values current at upload time.
        UserDeviceData data = new UserDeviceData();
        data.setDevice(AppInfoUtils.getDeviceName());
        data.setOs(AppInfoUtils.getOsVersion());
        data.setApplicationVersion(AppInfoUtils.getAppFullVersion());
        data.setResolution(AppInfoUtils.getScreenResolution());
        // The call goes through the inherited executeCall rather than calling execute directly, as
        // MobileTransferTypeChangeJob does.
        executeCall(service.postUserDevice(data));
    }
}
