/*
 * Token refresh request body. The constructor tags it with RequestType.TokenRefresh through the
 * superclass and stores the user id and refresh token, which nothing changes afterwards.
 */
package com.velvonex.httprequestlib.obj;

import com.velvonex.httprequestlib.RequestType;

/**
 * Request body renewing the access token.
 */
public class RefreshTokenBody extends BaseRequse {
    private String userId;
    private String refreshToken;

    public RefreshTokenBody(String userId, String refreshToken) {
        super(RequestType.TokenRefresh);
        this.userId = userId;
        this.refreshToken = refreshToken;
    }
}
