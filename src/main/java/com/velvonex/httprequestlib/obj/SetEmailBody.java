package com.velvonex.httprequestlib.obj;

/**
 * Request body binding an email.
 */
public class SetEmailBody {
    private String email;

    public SetEmailBody(String email) {
        this.email = email;
    }
}
