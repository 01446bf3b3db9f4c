/*
 * Reports whether the stored token of the logged-in user is still valid.
 */
package com.sysator.driverapp.service.authentication;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.service.storage.StorageService;

import org.apache.commons.lang3.Validate;

public class UserTokenService {

    public static boolean isLoggedIn() {
        UserToken userToken = StorageService.getUserTokenForLoggedInUser(PapAppDriverApp.getAppContext());
        // Throws NullPointerException when storage holds no token, rather than returning false.
        Validate.notNull(userToken, "userToken is undefined");

        return userToken.isValid();
    }

}
