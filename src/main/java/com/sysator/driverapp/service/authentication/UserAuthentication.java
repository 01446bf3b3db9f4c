package com.sysator.driverapp.service.authentication;

/**
 * Login request body of a driver: the user name and password typed on the login form.
 */
public class UserAuthentication {

    private final String username;
    private final String password;

    public UserAuthentication(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
