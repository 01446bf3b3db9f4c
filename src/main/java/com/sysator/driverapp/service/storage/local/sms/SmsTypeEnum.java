/*
 * Names SMS type ids 1 and 2 and maps an id back to its constant.
 */
package com.sysator.driverapp.service.storage.local.sms;

public enum SmsTypeEnum {
    DELAYED_SMS(1),
    DELAYED_SMS_FI(2);

    private final long id;

    SmsTypeEnum(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public static SmsTypeEnum getById(Long id) {
        if (id == null) {
            return null;
        }
        for (SmsTypeEnum item : values()) {
            // An unmatched id such as 3 yields null, as does a null id.
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }
}
