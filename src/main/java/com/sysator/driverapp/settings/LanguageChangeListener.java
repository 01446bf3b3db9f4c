package com.sysator.driverapp.settings;

/**
 * Language change listener
 */

public interface LanguageChangeListener {

    /**
     * Will be called after successfully changing language
     * @param language language which has been set
     */
    void onLanguageChange(Language language);
}
