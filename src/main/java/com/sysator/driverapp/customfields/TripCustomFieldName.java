package com.sysator.driverapp.customfields;

/**
 * Enumerates further custom-field keys, each equal to its constant name and returned by getName
 * for lookups by string.
 */
public enum TripCustomFieldName implements NamedCustomField {

    ILOS_TRIP_ID("ILOS_TRIP_ID"),
    TRIP_DRIVERS("TRIP_DRIVERS"),
    ROUTE_TEXT("ROUTE_TEXT"),
    TEMPERATURE_REF_1_CAMERA("TEMPERATURE_REF_1_CAMERA"),
    TEMPERATURE_REF_2_CAMERA("TEMPERATURE_REF_2_CAMERA"),
    TEMPERATURE_TYPE_NAME("TEMPERATURE_TYPE_NAME"),
    TRAILER_TYPE("TRAILER_TYPE");

    private final String name;

    TripCustomFieldName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
