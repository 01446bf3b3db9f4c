package com.sysator.driverapp.network;

/**
 * Posted when the connectivity changes; NetworkChangeReceiver.isConnected() tells the new state.
 */
public class NetworkChangeEvent {
}
