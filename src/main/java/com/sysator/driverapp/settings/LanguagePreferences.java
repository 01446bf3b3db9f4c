package com.sysator.driverapp.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.preference.PreferenceManager;

import com.sysator.driverapp.R;

import java.util.Locale;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Keeps the user's {@link Language} in the default shared preferences, under the same key and in
 * the same form (the id as text) as the language list of the settings screen, and applies it as
 * the locale.
 */
public final class LanguagePreferences {

    private LanguagePreferences() {
    }

    private static void setLocale(Context context, Language language) {
        // DEFAULT has an empty code, which selects the application's default resources.
        Locale locale = new Locale(language.getCode());
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Returns the stored language id; DEFAULT's id when nothing or no number is stored.
     */
    public static long getUserLanguagePreferences(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String languageId = settings.getString(context.getString(R.string.prefLanguage), "");
        return NumberUtils.toLong(languageId, Language.DEFAULT.getId());
    }

    /**
     * Must run before the activity's content view is set, so the layout is inflated in the stored
     * language. Unknown ids fall back to the default language.
     */
    public static void readUserLanguagePreferencesAndSetLocale(Context context) {
        Language language = Language.getByIdOrDefault(getUserLanguagePreferences(context));
        setLocale(context, language);
    }

    public static void setUserLanguagePreferencesAndLocale(Context context, Language language) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(context.getString(R.string.prefLanguage), String.valueOf(language.getId()));
        editor.commit();
        setLocale(context, language);
    }
}
