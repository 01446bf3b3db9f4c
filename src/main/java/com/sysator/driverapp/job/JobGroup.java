/*
 * Fixed set of job group keys, each holding a short lowercase string returned by getName. For
 * example, TEMPERATURES_MESSAGE_SAVING gives tempmessagesave, not the constant's own name.
 */
package com.sysator.driverapp.job;

public enum JobGroup {
	
	ROUTE_EXECUTION("routeexecution"),
	USER_PREFERENCES("userpreferences"),
	NOTIFICATION_TOKEN("notificationtoken"),
	ACTUAL_ROUTE_LOADING("actualrouteloading"),
	CRASH_REPORTER("crashreporter"),
	TAKE_PICTURE("takepicture"),
	SIGNATURE("signature"),
	SMS_TYPES("smstypes"),
	STATIC_IMAGES_DOWNLOAD("staticdownload"),
	USER_DEVICE("userdevice"),
	TEMPERATURES_MESSAGE_SAVING("tempmessagesave"),
	TEMPERATURES_SUBSCRIBE("tempsubscribe");

	private final String name;
	
	private JobGroup(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
}
