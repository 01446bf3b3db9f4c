package com.sysator.driverapp.customfields;

/**
 * Name and value copied out of a stored custom field.
 */
public class CustomFieldNameValue implements CustomFieldReadable {

    private final String name;
    private final String value;

    public CustomFieldNameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
