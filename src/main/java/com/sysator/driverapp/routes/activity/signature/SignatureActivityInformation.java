/*
 * Response type of the signature information request. It adds nothing to the base route activity
 * information.
 */
package com.sysator.driverapp.routes.activity.signature;

import com.sysator.driverapp.routes.activity.RouteActivityInformation;

public class SignatureActivityInformation extends RouteActivityInformation {

}
