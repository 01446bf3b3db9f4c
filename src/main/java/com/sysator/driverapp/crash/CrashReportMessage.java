package com.sysator.driverapp.crash;

/**
 * A report message, wrapped as an exception so that it goes to the crash reports with the
 * exceptions.
 */
public class CrashReportMessage extends Exception {

    public CrashReportMessage(String message) {
        super(message);
    }
}
