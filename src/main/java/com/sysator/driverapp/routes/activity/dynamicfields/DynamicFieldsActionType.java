/*
 * Field value types keyed by a numeric ID, which getById resolves from a Long.
 */
package com.sysator.driverapp.routes.activity.dynamicfields;

import com.sysator.driverapp.framework.EnumUtils;

public enum DynamicFieldsActionType implements EnumUtils.IdentifiableEnum<Long> {
    LONG(1L),
    BIG_DECIMAL(2L),
    DATE_TIME(3L),
    STRING(4L),
    SINGLE_SELECTION(5L),
    TRIP_LAST_REFERENCED_ACTION_VALUE(6L),
    CALL_LAST_REFERENCED_ACTION_VALUE(7L);

    private final long id;

    DynamicFieldsActionType(long id) {
        this.id = id;
    }

    /**
     * Scans values() in order. A null or unmatched ID returns null: getById(5L) gives
     * SINGLE_SELECTION, and getById(9L) gives null.
     */
    public static DynamicFieldsActionType getById(Long id) {
        if (id != null) {
            for (DynamicFieldsActionType value : values()) {
                if (value.getId().equals(id)) {
                    return value;
                }
            }
        }

        return null;
    }

    @Override
    public Long getId() {
        return id;
    }
}
