package com.sysator.driverapp.routes.activity;

/**
 * Result of an activity that is saved on the phone and sent when the activity is completed. The
 * base class carries no data; activities with form input save a subclass.
 */
public class RouteActivitySaving {

    /**
     * Saving of an activity completed without any data.
     */
    public static final RouteActivitySaving EMPTY = new RouteActivitySaving();

}
