/*
 * Seven plain constants with no fields or behaviour; only their names and declaration order are
 * defined.
 */
package com.sysator.driverapp.modules;

public enum Module {
    PHONE_CALL,
    TAKE_ACTIVITY_PICTURE,
    OPEN_GALLERY,
    SEND_SMS,
    REMOVE_CALL_FROM_ACTUAL_ROUTE,
    OPEN_INFO,
    RELEASE_CALL_FROM_ACTUAL_ROUTE
}
