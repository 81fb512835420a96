/*
 * Holds the two tokens of a refresh reply under snake_case field names, with getters only and no
 * setters.
 */
package com.velvonex.httprequestlib.obj;

/**
 * data of a token refresh reply.
 */
public class RefreshTokenData {
    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
