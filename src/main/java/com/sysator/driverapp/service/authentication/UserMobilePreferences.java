package com.sysator.driverapp.service.authentication;

/**
 * Mobile preferences of the user that the login answer brings. The transfer type id is one of the
 * {@link com.sysator.driverapp.settings.MobileTransferType.Type} ids and stays null when omitted.
 */
public class UserMobilePreferences {

    private Long mobileTransferTypeId;

    public Long getMobileTransferTypeId() {
        return mobileTransferTypeId;
    }
}
