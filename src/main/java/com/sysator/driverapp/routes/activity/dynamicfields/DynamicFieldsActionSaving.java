/*
 * Saving payload for a dynamic-fields activity: a RouteActivitySaving that carries the list of
 * entered field values.
 */
package com.sysator.driverapp.routes.activity.dynamicfields;

import com.sysator.driverapp.routes.activity.RouteActivitySaving;

import java.util.List;

import org.apache.commons.lang3.Validate;

public class DynamicFieldsActionSaving extends RouteActivitySaving {
    private List<DynamicFieldsActionValue> values;

    public DynamicFieldsActionSaving(List<DynamicFieldsActionValue> values) {
        // Rejects a null list with NullPointerException. The list is stored as given, not copied.
        Validate.notNull(values, "values is undefined");

        this.values = values;
    }

    public List<DynamicFieldsActionValue> getValues() {
        return values;
    }

    public void setValues(List<DynamicFieldsActionValue> values) {
        this.values = values;
    }
}
