package com.sysator.driverapp.customfields;

/**
 * A custom field that can be read as a name and a value.
 */
public interface CustomFieldReadable {

    String getName();

    String getValue();
}
