package com.sysator.driverapp.job;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;

/**
 * The GCM network manager wakes the app's job queue through this service below API 21.
 */
public class AppGcmJobService extends GcmJobSchedulerService {

	@Override
	protected JobManager getJobManager() {
		return JobManagerConfig.getJobManager();
	}
}
