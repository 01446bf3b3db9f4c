/*
 * Response body of a login call, carrying the session token, user id, language id, enabled
 * features and mobile preferences. Equality and hashing use only token, userId and languageId, so
 * two results that differ only in features or preferences compare equal; toString likewise prints
 * just those three fields.
 */
package com.sysator.driverapp.service.authentication;

import java.util.List;

public class UserAuthenticationResult {

    private String token;
    private Long userId;
    private long languageId;
    private List<FeaturePreferences> features;
    private UserMobilePreferences preferences;

    /**
     * Nulls are compared field by field: two null tokens or two null user ids count as equal,
     * while a null against a value does not.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserAuthenticationResult that = (UserAuthenticationResult) o;

        if (languageId != that.languageId) return false;
        if (token != null ? !token.equals(that.token) : that.token != null) return false;
        return !(userId != null ? !userId.equals(that.userId) : that.userId != null);

    }

    public List<FeaturePreferences> getFeatures() {
        return features;
    }

    public long getLanguageId() {
        return languageId;
    }

    public UserMobilePreferences getPreferences() {
        return preferences;
    }

    public String getToken() {
        return token;
    }

    public Long getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        int result = token != null ? token.hashCode() : 0;
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        // Folds the 64-bit languageId into an int by XORing its high and low halves; for example 5
        // stays 5, since its high half is zero.
        result = 31 * result + (int) (languageId ^ (languageId >>> 32));
        return result;
    }

    public void setFeatures(List<FeaturePreferences> features) {
        this.features = features;
    }

    public void setLanguageId(long languageId) {
        this.languageId = languageId;
    }

    public void setPreferences(UserMobilePreferences preferences) {
        this.preferences = preferences;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserAuthenticationResult{" +
                "token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", languageId=" + languageId +
                '}';
    }
}
