/*
 * Carries three scanning options for this route activity on top of the base route-activity
 * information, exposed through plain getters and setters. Each one is a boxed Boolean, so it can
 * be null when unset.
 */
package com.sysator.driverapp.routes.activity.scanning.simplesscc;

import com.sysator.driverapp.routes.activity.RouteActivityInformation;

public class SimpleSsccScanningActivityInformation extends RouteActivityInformation {
    /**
     * Callers reading these getters must handle null as well as true and false.
     */
    private Boolean ignoreSsccStructure;
    private Boolean oneBarcodeOnly;
    private Boolean validationRequired;

    public Boolean getIgnoreSsccStructure() {
        return ignoreSsccStructure;
    }

    public Boolean getOneBarcodeOnly() {
        return oneBarcodeOnly;
    }

    public Boolean getValidationRequired() {
        return validationRequired;
    }

    public void setIgnoreSsccStructure(Boolean ignoreSsccStructure) {
        this.ignoreSsccStructure = ignoreSsccStructure;
    }

    public void setOneBarcodeOnly(Boolean oneBarcodeOnly) {
        this.oneBarcodeOnly = oneBarcodeOnly;
    }

    public void setValidationRequired(Boolean validationRequired) {
        this.validationRequired = validationRequired;
    }
}
