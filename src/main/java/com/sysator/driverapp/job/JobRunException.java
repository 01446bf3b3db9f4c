/*
 * Unchecked error for failed job runs. The response constructor puts the HTTP code, user id, app
 * version and status message into the text.
 */
package com.sysator.driverapp.job;

import com.sysator.driverapp.framework.AppInfoUtils;

import retrofit2.Response;

public class JobRunException extends RuntimeException {

	public JobRunException(String message) {
		super(message);
	}

	public JobRunException(Response<?> response, long userId) {
		super(String.format("Job response error code %s, userId '%s', app '%s' (%s)", response.code(), userId, AppInfoUtils.getAppFullVersion(), response.message()));
	}
	
}
