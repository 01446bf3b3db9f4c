/*
 * Serializable bean for one saved dynamic field value. It holds the entered value as text, its
 * name and display description, and the action, action type and activity action IDs it belongs to.
 */
package com.sysator.driverapp.routes.activity.dynamicfields;

import java.io.Serializable;

public class DynamicFieldsActionValue implements Serializable {
    private Long activityActionId;
    private String value;
    private Long actionTypeId;
    private String name;
    private String valueDescription;
    private Long actionId;

    /**
     * The no-argument constructor leaves every field null; the setters fill them in afterwards.
     */
    public DynamicFieldsActionValue() {
    }

    /**
     * Argument order is activityActionId, value, actionTypeId, name, valueDescription, actionId.
     * Swapping the adjacent String arguments name and valueDescription still compiles.
     */
    public DynamicFieldsActionValue(
            Long activityActionId, String value,
            Long actionTypeId, String name,
            String valueDescription,
            Long actionId) {
        this.activityActionId = activityActionId;
        this.value = value;
        this.actionTypeId = actionTypeId;
        this.name = name;
        this.valueDescription = valueDescription;
        this.actionId = actionId;
    }

    public Long getActionId() {
        return actionId;
    }

    public Long getActionTypeId() {
        return actionTypeId;
    }

    public Long getActivityActionId() {
        return activityActionId;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getValueDescription() {
        return valueDescription;
    }

    public void setActionId(Long actionId) {
        this.actionId = actionId;
    }

    public void setActionTypeId(Long actionTypeId) {
        this.actionTypeId = actionTypeId;
    }

    public void setActivityActionId(Long activityActionId) {
        this.activityActionId = activityActionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueDescription(String valueDescription) {
        this.valueDescription = valueDescription;
    }
}
