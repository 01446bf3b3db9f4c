/*
 * Pairs a checked field value with an optional warning. A null value alone marks it invalid, even
 * when a warning is set.
 */
package com.sysator.driverapp.routes.activity.dynamicfields;

class ValidatedValue {
    private final String value;
    private final String warningMessage;

    ValidatedValue(String value,String warningMessage) {
        this.value = value;
        this.warningMessage = warningMessage;
    }

    String getValue() {
        return value;
    }

    String getWarningMessage() {
        return warningMessage;
    }

    boolean isValueValid() {
        return this.value != null;
    }
}
