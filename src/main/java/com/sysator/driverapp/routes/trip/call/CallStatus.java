/*
 * Maps a numeric call status id to one of four statuses, each carrying a color resource. The
 * static helpers take the raw nullable id, while the instance helpers compare an already resolved
 * constant by identity.
 */
package com.sysator.driverapp.routes.trip.call;

import com.sysator.driverapp.R;

public enum CallStatus {
	PLANNED(1, R.color.status_planned),
	STARTED(2, R.color.status_started),
	FINISHED(3, R.color.status_finished),
	CANCELLED(4, R.color.status_cancelled);

	/**
	 * Scans values() in order; a null or unmatched id yields null, e.g. 3L gives FINISHED and 7L
	 * gives null.
	 */
	public static CallStatus getById(Long id) {
		if(id == null) {
			return null;
		}

		for(CallStatus status : CallStatus.values()) {
			if(status.getId() == id.longValue()) {
				return status;
			}
		}

		return null;
	}

	public static boolean isFinished(Long id) {
		return isStatus(id, FINISHED);
	}

	public static boolean isPlanned(Long id) {
		return isStatus(id, PLANNED);
	}

	public static boolean isPlannedOrStarted(Long id) {
		return isPlanned(id) || isStarted(id);
	}

	public static boolean isStarted(Long id) {
		return isStatus(id, STARTED);
	}

	/**
	 * A null id is never any status, so every static check returns false instead of throwing.
	 */
	private static boolean isStatus(Long id, CallStatus expectedStatus) {
		if(id == null) {
			return false;
		}

		return expectedStatus.getId() == id.longValue();
	}

	private final long id;
	/**
	 * Android color resource id for this status, not a color value itself.
	 */
	private final int color;

	CallStatus(long id, int color) {
		this.id = id;
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public long getId() {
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
