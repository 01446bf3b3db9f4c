package com.sysator.driverapp.routes.activity.dynamicfields;

import com.sysator.driverapp.routes.activity.RouteActivityInformation;

import java.util.List;

/**
 * Information of a dynamic-fields activity: the fields to fill in, in display order.
 */
public class DynamicFieldsActivityInformation extends RouteActivityInformation {
    private List<DynamicFieldsActivityFieldInformation> fields;

    public List<DynamicFieldsActivityFieldInformation> getFields() {
        return fields;
    }
}
