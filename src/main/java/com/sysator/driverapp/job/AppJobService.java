package com.sysator.driverapp.job;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;

/**
 * The platform job scheduler (API 21 and up) wakes the app's job queue through this service.
 */
public class AppJobService extends FrameworkJobSchedulerService {

	@Override
	protected JobManager getJobManager() {
		return JobManagerConfig.getJobManager();
	}
}
