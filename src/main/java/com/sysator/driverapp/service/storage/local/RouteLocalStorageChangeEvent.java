/*
 * Declares an empty event type that carries no data or behaviour.
 */
package com.sysator.driverapp.service.storage.local;

public class RouteLocalStorageChangeEvent {
}
