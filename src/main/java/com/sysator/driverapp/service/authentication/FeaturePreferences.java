package com.sysator.driverapp.service.authentication;

/**
 * One feature enabled for the user, as the login and token check answers list them. The id is one
 * of the {@link com.sysator.driverapp.service.feature.Feature} ids; it is boxed and stays null when
 * the answer omits it.
 */
public class FeaturePreferences {

    private Long featureId;

    public Long getFeatureId() {
        return featureId;
    }
}
