package com.sysator.driverapp.routes.activity.driving;

import com.sysator.driverapp.routes.activity.RouteActivityCompletionValidation;

/**
 * Validation result of a driving activity, which has no form input to carry.
 */
public class DrivingActivityCompletionValidation extends RouteActivityCompletionValidation {

    public DrivingActivityCompletionValidation(boolean success, Integer message) {
        super(success, message);
    }
}
