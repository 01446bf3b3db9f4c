/*
 * Marker event with no data, posted by RouteActivityFragment when its unsaved-changes check finds
 * nothing modified.
 */
package com.sysator.driverapp.routes;

public class RouteChangeEvent {
    public RouteChangeEvent() {
    }
}
