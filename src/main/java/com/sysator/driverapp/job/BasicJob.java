/*
 * Base for queued jobs that carry the id of the user they run for. Subclasses run Retrofit calls
 * through executeCall, which reports and throws on any unsuccessful response, so the queue's retry
 * handling takes over. Retries use exponential backoff. A cancelled job logs its class name and
 * reports the cause when one is given.
 */
package com.sysator.driverapp.job;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.sysator.driverapp.crash.CrashReporter;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BasicJob extends Job {

	private final static String TAG = "BasicJob";

	private long userId;
	
	public BasicJob(Params params, long userId) {
		super(params);
		this.userId = userId;
	}

	protected <T> Response<T> executeCall(Call<T> call) throws IOException {
		Response<T> response = call.execute();
		// isSuccessful is false for any status outside 200-299. The exception is reported before
		// it is thrown, so every failed attempt reaches the crash reporter, even one the queue
		// later retries.
		if (!response.isSuccessful()) {
			JobRunException jobRunException = new JobRunException(response, userId);
			CrashReporter.exception(jobRunException);
			throw jobRunException;
		}
		return response;
	}

	public long getUserId() {
		return userId;
	}
	
	@Override
	public void onAdded() {
		// No implementation
	}

	@Override
	protected void onCancel(int cancelReason, Throwable throwable) {
		Log.e(TAG, String.format("The job of class %s has been cancelled", getClass().getName()));
		if (throwable != null) {
			CrashReporter.exception(throwable);
		}
	}

	@Override
	protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
		// This job retries itself 1, 2, 4, ... seconds each
		return RetryConstraint.createExponentialBackoff(runCount, 1000 /* INITIAL DELAY IN MS */);
	}
	
}
