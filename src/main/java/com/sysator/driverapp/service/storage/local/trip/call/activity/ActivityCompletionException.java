/*
 * Checked exception that carries either a plain message or a wrapped exception as its cause.
 */
package com.sysator.driverapp.service.storage.local.trip.call.activity;

public class ActivityCompletionException extends Exception {

    public ActivityCompletionException(String message) {
        super(message);
    }

    public ActivityCompletionException(Exception exception) {
        super(exception);
    }

}
