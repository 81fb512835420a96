package com.velvonex.httprequestlib.obj;

/**
 * Request body binding the phone of a one-key login token.
 */
public class OneKeyBindMobile {
    private String token;

    public OneKeyBindMobile(String token) {
        this.token = token;
    }
}
