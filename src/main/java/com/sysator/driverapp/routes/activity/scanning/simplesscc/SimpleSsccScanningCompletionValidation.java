package com.sysator.driverapp.routes.activity.scanning.simplesscc;

import com.sysator.driverapp.routes.activity.RouteActivityCompletionValidation;

/**
 * Validation result of a simple SSCC scanning activity; it carries the saving to complete the
 * activity with and no message.
 */
public class SimpleSsccScanningCompletionValidation extends RouteActivityCompletionValidation {

    private final SimpleSsccScanningActivitySaving result;

    public SimpleSsccScanningCompletionValidation(boolean success, SimpleSsccScanningActivitySaving result) {
        super(success, null);
        this.result = result;
    }

    public SimpleSsccScanningActivitySaving getResult() {
        return result;
    }
}
