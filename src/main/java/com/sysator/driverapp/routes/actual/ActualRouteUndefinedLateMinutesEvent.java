package com.sysator.driverapp.routes.actual;

/**
 * Fired when late minutes are undefined.
 */
public class ActualRouteUndefinedLateMinutesEvent {
}
