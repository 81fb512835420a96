package com.velvonex.httprequestlib.obj;

/**
 * Request body telling what the user shared.
 */
public class UserShareData {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
