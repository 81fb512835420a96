/*
 * Login reply data: access and refresh tokens, user id, phone, email, country code and a
 * first-login flag. All of it is read-only through getters.
 */
package com.velvonex.httprequestlib.obj;

/**
 * data of a login reply.
 */
public class UserLoginResData {
    private String access_token;
    private String refresh_token;
    private String userId;
    private String mobile;
    private String email;
    private String countryCode;
    private boolean firstLogin;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Named getFirstLogin rather than isFirstLogin. Like any boolean field, it is false when never
     * set.
     */
    public boolean getFirstLogin() {
        return firstLogin;
    }
}
