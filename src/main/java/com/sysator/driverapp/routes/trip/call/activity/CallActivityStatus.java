/*
 * Gives call activities the same four-status id mapping as calls, but with boxed Long ids and no
 * color. The static checks accept the raw nullable id, and the instance checks work on a resolved
 * constant.
 */
package com.sysator.driverapp.routes.trip.call.activity;

import com.sysator.driverapp.framework.EnumUtils;

public enum CallActivityStatus implements EnumUtils.IdentifiableEnum<Long> {
	PLANNED(1L),
	STARTED(2L),
	FINISHED(3L),
	CANCELLED(4L);

	/**
	 * Compares with Long.equals, so the boxed id matches by value; a null or unknown id returns
	 * null.
	 */
	public static CallActivityStatus getById(Long id) {
		if(id == null) {
			return null;
		}

		for(CallActivityStatus status : CallActivityStatus.values()) {
			if(status.getId().equals(id)) {
				return status;
			}
		}

		return null;
	}

	public static boolean isPlanned(Long id) {
		return isStatus(id, PLANNED);
	}

	public static boolean isPlannedOrStarted(Long id) {
		return isStatus(id, PLANNED) || isStatus(id, STARTED);
	}

	public static boolean isStarted(Long id) {
		return isStatus(id, STARTED);
	}

	/**
	 * A null id makes every static check false rather than throwing.
	 */
	private static boolean isStatus(Long id, CallActivityStatus expectedStatus) {
		if(id == null) {
			return false;
		}

		return expectedStatus.getId().equals(id);
	}

	private final Long id;

	CallActivityStatus(Long id) {
		this.id = id;
	}

	@Override
	public Long getId() {
		return id;
	}

	public boolean isCancelled() {
		return this == CANCELLED;
	}

	public boolean isFinished() {
		return this == FINISHED;
	}

	public boolean isPlanned() {
		return this == PLANNED;
	}

	public boolean isStarted() {
		return this == STARTED;
	}
}
