/*
 * Setting kinds a dynamic field may carry. getSetting matches each constant's numeric ID against a
 * setting's definition ID.
 */
package com.sysator.driverapp.routes.activity.dynamicfields;

public enum DynamicFieldsActionSettingDefinition {
    REQUIRES_CONFIRMATION(1L),
    MANDATORY(2L),
    MIN_VALUE(3L),
    MAX_VALUE(4L),
    FORCE_DECIMAL_PRECISION(5L),
    SOFT_MIN_VALUE(6L),
    SOFT_MAX_VALUE(7L);

    private final long id;

    DynamicFieldsActionSettingDefinition(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
