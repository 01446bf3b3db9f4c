package com.sysator.driverapp.framework;

/**
 * A single value sent to or received from the backend, as {"value": ...}. Gson writes the value
 * by its runtime type (a String or a number here) and reads it back as a Boolean, a Double or a
 * String.
 */
public class JsonValue {

    private Object value;

    public JsonValue(Object value) {
        this.value = value;
    }

    /**
     * True for a true boolean or the text "true" (any case); anything else, null included, is
     * false.
     */
    public boolean isTrue() {
        return Boolean.parseBoolean(String.valueOf(value));
    }
}
