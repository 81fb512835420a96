package com.velvonex.httprequestlib.obj;

/**
 * Request body asking whether an access token is valid.
 */
public class TokenVerifyBody {
    private String userId;
    private String access_token;

    public TokenVerifyBody(String userId, String access_token) {
        this.userId = userId;
        this.access_token = access_token;
    }
}
