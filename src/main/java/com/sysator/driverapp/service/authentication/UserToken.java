package com.sysator.driverapp.service.authentication;

import org.apache.commons.lang3.StringUtils;

/**
 * Token of a logged in user together with the id of that user. The token is sent as the
 * Authorization header of the tokenized requests.
 */
public class UserToken {

    private final String token;
    private final Long userId;

    public UserToken(String token, Long userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Valid when a non-blank token is held for a known user. A token read from storage for a user
     * who never logged in is null, so it is invalid.
     */
    public boolean isValid() {
        return StringUtils.isNotBlank(token) && userId != null;
    }
}
