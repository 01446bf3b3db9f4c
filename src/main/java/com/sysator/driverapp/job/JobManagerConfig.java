/*
 * Lazily builds one JobManager and hands it out through getJobManager. The build wires a
 * dependency injector that passes each listed job type to the application's component graph. It
 * also sizes the consumer pool, sends the queue's log output to the Android log under one tag, and
 * picks a system scheduler based on platform level. Both methods lock on the class, so concurrent
 * first callers still build the manager only once.
 */
package com.sysator.driverapp.job;

import android.os.Build;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.di.DependencyInjector;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.birbit.android.jobqueue.scheduling.Scheduler;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.routes.activity.driving.DrivingActivityCompletionJob;
import com.sysator.driverapp.routes.activity.dynamicfields.DynamicFieldsCompletionJob;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.SimpleSsccScanningCompletionJob;
import com.sysator.driverapp.routes.activity.scanning.simplesscc.TemperatureSubscriptionJob;
import com.sysator.driverapp.routes.activity.signature.SignatureActivityCompletionJob;
import com.sysator.driverapp.routes.activity.signature.SignatureActivitySignatureSendingJob;
import com.sysator.driverapp.routes.activity.unsupported.UnsupportedActivityCompletionJob;
import com.sysator.driverapp.routes.actual.ActualRouteDataLoadJob;
import com.sysator.driverapp.routes.actual.ActualRouteDepartureJob;
import com.sysator.driverapp.routes.actual.LanguageChangeJob;
import com.sysator.driverapp.routes.sms.SmsJob;
import com.sysator.driverapp.routes.takepicture.TakePictureSubmitJob;
import com.sysator.driverapp.routes.temperatures.TemperaturesSavingJob;
import com.sysator.driverapp.service.storage.local.sms.SentCallSmsTypeJob;
import com.sysator.driverapp.user.UserDeviceJob;

public class JobManagerConfig {

	/**
	 * Once built, this is kept for the life of the process and is null only before the first
	 * getJobManager call.
	 */
	private static JobManager jobManager;
	
	private synchronized static void configureJobManager() {
		if (jobManager == null) {

			// Each branch casts to the exact job class, so the matching per-class inject overload
			// on the component is chosen. A job type missing from this chain gets nothing
			// injected. Because the first matching instanceof wins, a subclass must be listed
			// before any parent class it shares the chain with.
			DependencyInjector injector = new DependencyInjector() {
				@Override
				public void inject(Job job) {
					if (job instanceof SimpleSsccScanningCompletionJob) {
						((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject((SimpleSsccScanningCompletionJob) job);
					} else if (job instanceof DynamicFieldsCompletionJob) {
						((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject((DynamicFieldsCompletionJob) job);
					} else if (job instanceof DrivingActivityCompletionJob) {
						((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject((DrivingActivityCompletionJob) job);
					} else if (job instanceof ActualRouteDepartureJob) {
						((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject((ActualRouteDepartureJob) job);
					} else if (job instanceof ActualRouteDataLoadJob) {
						((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject((ActualRouteDataLoadJob) job);
					} else if (job instanceof LanguageChangeJob) {
						((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject((LanguageChangeJob) job);
					} else if (job instanceof TakePictureSubmitJob) {
						((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject((TakePictureSubmitJob) job);
					} else if (job instanceof SmsJob) {
						((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject((SmsJob) job);
					} else if (job instanceof UnsupportedActivityCompletionJob) {
						((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject((UnsupportedActivityCompletionJob) job);
					} else if (job instanceof SignatureActivitySignatureSendingJob) {
						((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject((SignatureActivitySignatureSendingJob) job);
					} else if (job instanceof SignatureActivityCompletionJob) {
						((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject((SignatureActivityCompletionJob) job);
					} else if (job instanceof SentCallSmsTypeJob) {
						((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject((SentCallSmsTypeJob) job);
					} else if (job instanceof UserDeviceJob) {
						((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject((UserDeviceJob) job);
					} else if (job instanceof TemperaturesSavingJob) {
						((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject((TemperaturesSavingJob) job);
					} else if (job instanceof TemperatureSubscriptionJob) {
						((PapAppDriverApp) PapAppDriverApp.getAppContext()).getComponents().inject((TemperatureSubscriptionJob) job);
					}
				}
			};

			// Consumers grow from one up to three as waiting jobs exceed three per consumer. Idle
			// consumers beyond the minimum end after the 120-second keep-alive.
			final Configuration.Builder builder = new Configuration.Builder(PapAppDriverApp.getAppContext())
					.injector(injector)
					.minConsumerCount(1) // always keep at least one consumer alive
					.maxConsumerCount(3) // up to 3 consumers at a time
					.loadFactor(3) // 3 jobs per consumer
					.consumerKeepAlive(120) // wait 2 minutes
					.customLogger(new CustomLogger() {
						private static final String TAG = "JOBS";
						@Override
						public boolean isDebugEnabled() {
							// Debug output is always on, so every d() call formats its text and
							// writes it to the log.
							return true;
						}
						@Override
						public void d(String text, Object... args) {
							Log.d(TAG, String.format(text, args));
						}
						@Override
						public void e(Throwable t, String text, Object... args) {
							Log.e(TAG, String.format(text, args), t);
						}
						@Override
						public void e(String text, Object... args) {
							Log.e(TAG, String.format(text, args));
						}
						// Verbose messages are discarded.
						@Override
						public void v(String text, Object... args) {
						}
					});

			// Left unassigned below Lollipop when Play Services does not report SUCCESS, and in
			// that case the builder gets no scheduler at all.
			Scheduler scheduler;
			// Lollipop and later use the platform job scheduler through AppJobService. Older
			// devices fall back to the GCM scheduler through AppGcmJobService.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				scheduler = FrameworkJobSchedulerService.createSchedulerFor(PapAppDriverApp.getAppContext(), AppJobService.class);
				builder.scheduler(scheduler, true);
			} else if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(PapAppDriverApp.getAppContext()) == ConnectionResult.SUCCESS) {
				scheduler = GcmJobSchedulerService.createSchedulerFor(PapAppDriverApp.getAppContext(), AppGcmJobService.class);
				builder.scheduler(scheduler, true);
			}

			// Reached only while the field is null and under the class lock, so later calls skip
			// the whole block and reuse this instance.
			jobManager = new JobManager(builder.build());
		}
	}

	/**
	 * Uses the same class lock as configureJobManager, so a second caller waits for the first
	 * build and then receives the same instance.
	 */
	public synchronized static JobManager getJobManager() {
		if (jobManager == null) {
			configureJobManager();
		}
		return jobManager;
	}
	
}
