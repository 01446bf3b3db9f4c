package com.sysator.driverapp.routes.activity.dynamicfields;

import java.math.BigDecimal;

/**
 * One setting of a dynamic field. The definition id is one of the
 * {@link DynamicFieldsActionSettingDefinition} ids; the value holds the bound or the precision,
 * and the message is shown for a setting that requires confirmation.
 */
public class DynamicFieldsActivityFieldSetting {
    private Long actionSettingDefinitionId;
    private BigDecimal settingValue;
    private String confirmationMessage;

    public Long getActionSettingDefinitionId() {
        return actionSettingDefinitionId;
    }

    public String getConfirmationMessage() {
        return confirmationMessage;
    }

    public BigDecimal getSettingValue() {
        return settingValue;
    }

    @Override
    public String toString() {
        return "DynamicFieldsActivityFieldSetting{"
                + "actionSettingDefinitionId="
                + actionSettingDefinitionId
                + ", settingValue="
                + settingValue
                + ", confirmationMessage='"
                + confirmationMessage
                + '\''
                + '}';
    }
}
