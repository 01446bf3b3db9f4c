package com.sysator.driverapp.settings;

import com.sysator.driverapp.framework.JsonValue;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * User settings service
 */
public interface SettingsService {

    /**
     * Changes the mobile transfer type of the logged in user
     * @param typeId the MobileTransferType.Type id as {"value": id}
     * @return call for the request
     */
    @POST("s/settings/mobiletransfertype")
    Call<Void> changeMobileTransferType(@Body JsonValue typeId);

    /**
     * Changes the language of the logged in user
     * @param languageId the language id as {"value": id}
     * @return call for the request
     */
    @POST("s/settings/language")
    Call<Void> changeUserLanguage(@Body JsonValue languageId);
}
