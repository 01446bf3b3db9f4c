/*
 * Gives a driving activity its own information type, adding nothing to RouteActivityInformation.
 */
package com.sysator.driverapp.routes.activity.driving;

import com.sysator.driverapp.routes.activity.RouteActivityInformation;

public class DrivingActivityInformation extends RouteActivityInformation {

}
