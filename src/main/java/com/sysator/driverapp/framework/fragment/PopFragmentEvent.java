package com.sysator.driverapp.framework.fragment;

/**
 * Need only for event-sending
 */
public class PopFragmentEvent {
}
