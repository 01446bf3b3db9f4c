/*
 * Describes one dynamic field of an activity, with its type, name, images, selection options and
 * settings, and checks numbers against its bound settings. getSetting scans the settings list for
 * the first entry whose definition ID matches an enum constant, and containsSetting and the four
 * private bound checks all go through it. Hard bounds (MIN_VALUE, MAX_VALUE) and soft bounds
 * (SOFT_MIN_VALUE, SOFT_MAX_VALUE) are checked separately, and each bound is inclusive. A missing
 * bound never rejects a value. The settings list has to be set before any lookup or check runs.
 */
package com.sysator.driverapp.routes.activity.dynamicfields;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.Validate;

public class DynamicFieldsActivityFieldInformation {
    private Long actionId;
    private Long actionTypeId;
    private Long activityActionId;
    private Long autoFillTypeId;
    private String image;
    private String imageUrl;
    private String name;
    private List<DynamicFieldsActivityFieldSelectionOption> options;
    private Long processId;
    private Long referenceActionId;
    /**
     * getSetting searches this list in order, so when definition IDs repeat only the first entry
     * counts.
     */
    private List<DynamicFieldsActivityFieldSetting> settings;

    /**
     * Inclusive upper bound. With MAX_VALUE 10, both 10 and 10.00 pass because compareTo ignores
     * scale, while 10.01 fails. Without a MAX_VALUE setting the result is true.
     */
    private boolean isMaxSettingValid(BigDecimal valueToCheck) {
        DynamicFieldsActivityFieldSetting maxSetting = getSetting(DynamicFieldsActionSettingDefinition.MAX_VALUE);
        return maxSetting == null || valueToCheck.compareTo(maxSetting.getSettingValue()) <= 0;
    }

    /**
     * Inclusive lower bound, the mirror of isMaxSettingValid. With MIN_VALUE 0, 0 passes and -1
     * fails.
     */
    private boolean isMinSettingValid(BigDecimal valueToCheck) {
        DynamicFieldsActivityFieldSetting minSetting = getSetting(DynamicFieldsActionSettingDefinition.MIN_VALUE);
        return minSetting == null || valueToCheck.compareTo(minSetting.getSettingValue()) >= 0;
    }

    /**
     * Same inclusive test against SOFT_MAX_VALUE, independent of MAX_VALUE.
     */
    private boolean isSoftMaxSettingValid(BigDecimal valueToCheck) {
        DynamicFieldsActivityFieldSetting maxSetting = getSetting(DynamicFieldsActionSettingDefinition.SOFT_MAX_VALUE);
        return maxSetting == null || valueToCheck.compareTo(maxSetting.getSettingValue()) <= 0;
    }

    /**
     * Same inclusive test against SOFT_MIN_VALUE.
     */
    private boolean isSoftMinSettingValid(BigDecimal valueToCheck) {
        DynamicFieldsActivityFieldSetting minSetting = getSetting(DynamicFieldsActionSettingDefinition.SOFT_MIN_VALUE);
        return minSetting == null || valueToCheck.compareTo(minSetting.getSettingValue()) >= 0;
    }

    /**
     * Indicates whether the action contains a setting with the given definition or not.
     *
     * @param settingDefinition {@link DynamicFieldsActionSettingDefinition}
     * @return {@code true} if the action contains the setting by its ID, {@code false} otherwise
     */
    public boolean containsSetting(DynamicFieldsActionSettingDefinition settingDefinition) {
        // Checked up front because getSetting would only reach the null argument once a setting
        // exists to compare against; with an empty list it would just return null.
        Validate.notNull(settingDefinition, "settingDefinition is undefined");

        return getSetting(settingDefinition) != null;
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

    public Long getAutoFillTypeId() {
        return autoFillTypeId;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public List<DynamicFieldsActivityFieldSelectionOption> getOptions() {
        return options;
    }

    public Long getProcessId() {
        return processId;
    }

    public Long getReferenceActionId() {
        return referenceActionId;
    }

    /**
     * Returns the first setting whose definition ID equals the constant's ID. It returns null when
     * nothing matches or the list is empty.
     */
    public DynamicFieldsActivityFieldSetting getSetting(DynamicFieldsActionSettingDefinition settingDefinition) {
        DynamicFieldsActivityFieldSetting result = null;

        for (DynamicFieldsActivityFieldSetting s : settings) {
            // Each setting scanned before a match must carry a definition ID. A null one throws
            // NullPointerException, with the setting in the message.
            Long definitionId = Validate.notNull(s.getActionSettingDefinitionId(),
                    "Undefined Setting %s definition ID", s);

            // definitionId is a Long unboxed against the primitive long from getId, so this
            // compares numbers, not references.
            if (settingDefinition.getId() == definitionId) {
                result = s;
                break;
            }
        }

        return result;
    }

    public List<DynamicFieldsActivityFieldSetting> getSettings() {
        return settings;
    }

    /**
     * True when at least one hard bound exists. Each containsSetting call rescans the list.
     */
    public boolean hasMinOrMaxSetting() {
        return containsSetting(DynamicFieldsActionSettingDefinition.MIN_VALUE)
                || containsSetting(DynamicFieldsActionSettingDefinition.MAX_VALUE);
    }

    public boolean hasSoftMinOrMaxSetting() {
        return containsSetting(DynamicFieldsActionSettingDefinition.SOFT_MIN_VALUE)
                || containsSetting(DynamicFieldsActionSettingDefinition.SOFT_MAX_VALUE);
    }

    public boolean isValueWithinMinMaxRange(long valueToCheck) {
        // Widening a long to BigDecimal is exact, so the range test sees no rounding.
        BigDecimal valueToCheckAsBigDecimal = BigDecimal.valueOf(valueToCheck);

        return isValueWithinMinMaxRange(valueToCheckAsBigDecimal);
    }

    /**
     * Checks whether the value is within the defined minimum and maximum range.
     *
     * @param valueToCheck {@link BigDecimal value to check}
     * @return {@code true} if the value is within the range, {@code false} otherwise
     */
    public boolean isValueWithinMinMaxRange(BigDecimal valueToCheck) {
        // Starts as false, so a null value is out of range even when no bounds exist. A non-null
        // value with no bounds at all passes.
        boolean result = false;

        if (valueToCheck != null) {
            boolean minSettingValid = isMinSettingValid(valueToCheck);
            boolean maxSettingValid = isMaxSettingValid(valueToCheck);

            // Both bounds must hold. With MIN_VALUE 0 and MAX_VALUE 10, 5 passes and 11 fails the
            // max check.
            result = minSettingValid && maxSettingValid;
        }

        return result;
    }

    /**
     * Checks whether the value is within the defined soft minimum and soft maximum range.
     *
     * @param valueToCheck {@link BigDecimal value to check}
     * @return {@code true} if the value is within the range, {@code false} otherwise
     */
    public boolean isValueWithinSoftMinMaxRange(BigDecimal valueToCheck) {
        // Same null rule as the hard check: a null value gives false.
        boolean result = false;

        if (valueToCheck != null) {
            boolean minSettingValid = isSoftMinSettingValid(valueToCheck);
            boolean maxSettingValid = isSoftMaxSettingValid(valueToCheck);

            // Only the soft settings are consulted here, so a value outside the hard bounds can
            // still pass.
            result = minSettingValid && maxSettingValid;
        }

        return result;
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

    public void setAutoFillTypeId(Long autoFillTypeId) {
        this.autoFillTypeId = autoFillTypeId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(List<DynamicFieldsActivityFieldSelectionOption> options) {
        this.options = options;
    }

    public void setProcessId(Long processId) {
        this.processId = processId;
    }

    public void setReferenceActionId(Long referenceActionId) {
        this.referenceActionId = referenceActionId;
    }

    public void setSettings(List<DynamicFieldsActivityFieldSetting> settings) {
        this.settings = settings;
    }

    @Override
    public String toString() {
        // Prints only name, action type ID, activity action ID, options and settings. The other
        // IDs and both image fields are left out.
        return "DynamicFieldsActivityFieldInformation{"
                + "name='"
                + name
                + '\''
                + ", actionTypeId="
                + actionTypeId
                + ", activityActionId="
                + activityActionId
                + ", options="
                + options
                + ", settings="
                + settings
                + '}';
    }
}
