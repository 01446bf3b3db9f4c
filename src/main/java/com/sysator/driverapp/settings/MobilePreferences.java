package com.sysator.driverapp.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.PreferenceManager;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.R;
import com.sysator.driverapp.service.authentication.UserMobilePreferences;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Keeps the user's {@link MobileTransferType.Type} in the default shared preferences, under the
 * same key and in the same form (the id as text) as the transfer type list of the settings screen.
 */
public final class MobilePreferences {

    private MobilePreferences() {
    }

    /**
     * Nothing or an unknown id stored gives the default type, WIFI_ONLY.
     */
    public static MobileTransferType.Type getMobileTransferType() {
        Context context = PapAppDriverApp.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String typeId = settings.getString(context.getString(R.string.prefMobileTransferType), "");
        return MobileTransferType.Type.getByIdOrDefault(NumberUtils.toLong(typeId));
    }

    public static void setMobileTransferType(MobileTransferType.Type type) {
        Context context = PapAppDriverApp.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(context.getString(R.string.prefMobileTransferType), String.valueOf(type.getId()));
        editor.commit();
    }

    /**
     * Stores the preferences the login answer brings. Without preferences the stored ones are kept;
     * a missing or unknown transfer type id stores the default type.
     */
    public static void setPreferences(UserMobilePreferences preferences) {
        if (preferences != null) {
            setMobileTransferType(MobileTransferType.Type.getByIdOrDefault(preferences.getMobileTransferTypeId()));
        }
    }
}
