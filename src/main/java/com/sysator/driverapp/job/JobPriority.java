package com.sysator.driverapp.job;

/**
 * Priorities of the app's jobs; the queue runs a job with a higher value first.
 */
public enum JobPriority {

	LOW(1),
	MEDIUM(5),
	HIGH(10);

	private final int value;

	private JobPriority(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
