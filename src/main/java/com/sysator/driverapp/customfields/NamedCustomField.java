package com.sysator.driverapp.customfields;

/**
 * A known custom field name, compared exactly with stored field names.
 */
public interface NamedCustomField {

    String getName();
}
