/*
 * Response body of the token check, holding a flag for whether the token is accepted plus the
 * features enabled for it.
 */
package com.sysator.driverapp.service.authentication;

import java.util.List;

public class TokenCheckResult {

    /**
     * Boxed, so it is null when the response omits it, and unboxing it directly would throw.
     */
    private Boolean tokenIsOk;
    private List<FeaturePreferences> features;

    public List<FeaturePreferences> getFeatures() {
        return features;
    }

    public Boolean getTokenIsOk() {
        return tokenIsOk;
    }

    public void setFeatures(List<FeaturePreferences> features) {
        this.features = features;
    }

    public void setTokenIsOk(Boolean tokenIsOk) {
        this.tokenIsOk = tokenIsOk;
    }
}
