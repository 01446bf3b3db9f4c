/*
 * Enumerates keys for custom name/value fields; each constant's key equals its own constant name,
 * and getName returns it so CustomFieldUtils.getValue can match fields by that string.
 */
package com.sysator.driverapp.customfields;

public enum CallCustomFieldName implements NamedCustomField {

    PHONE_NUMBER("PHONE_NUMBER"),
    CONTACT_NAME("CONTACT_NAME"),
    CONTACT_PHONE_NUMBER("CONTACT_PHONE_NUMBER"),
    ORDER_REFERENCE_NUMBER("ORDER_REFERENCE_NUMBER"),
    ORDER_NUMBER("ORDER_NUMBER"),
    STOP_TEXT("STOP_TEXT"),
    DOCUMENT_PARTY_NAME("DOCUMENT_PARTY_NAME"),
    CUSTOMER_WORKING_TIME("CUSTOMER_WORKING_TIME"),
    GLN_BARCODE("GLN_BARCODE");

    private final String name;

    CallCustomFieldName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

}
