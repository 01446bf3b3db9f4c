/*
 * Selectable option of a single-selection field, adapted to the hint spinner. The name becomes the
 * item title, and the option ID in text form becomes the item value.
 */
package com.sysator.driverapp.routes.activity.dynamicfields;

import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.routes.activity.dynamicfields.hintspinner.HintSpinnerItem;

public class DynamicFieldsActivityFieldSelectionOption implements HintSpinnerItem {
    private String name;
    private Long actionSelectionOptionId;

    public DynamicFieldsActivityFieldSelectionOption() {
    }

    /**
     * Both fields may be null; nothing is validated.
     */
    public DynamicFieldsActivityFieldSelectionOption(String name, Long actionSelectionOptionId) {
        this.name = name;
        this.actionSelectionOptionId = actionSelectionOptionId;
    }

    public Long getActionSelectionOptionId() {
        return actionSelectionOptionId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return getName();
    }

    @Override
    public String getValue() {
        // The value is derived from the ID on every call, so a later setActionSelectionOptionId
        // changes what the spinner reports.
        return Utils.toString(actionSelectionOptionId, null);
    }

    public void setActionSelectionOptionId(Long actionSelectionOptionId) {
        this.actionSelectionOptionId = actionSelectionOptionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Includes both fields, so options print readably inside
     * DynamicFieldsActivityFieldInformation.toString.
     */
    @Override
    public String toString() {
        return "DynamicFieldsActivityFieldSelectionOption{"
                + "name='"
                + name
                + '\''
                + ", actionSelectionOptionId="
                + actionSelectionOptionId
                + '}';
    }
}
