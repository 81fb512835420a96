package com.velvonex.httprequestlib.obj;

/**
 * Request body setting the first password (MD5) of a phone or email account.
 */
public class UserPassword {
    private String mobile;
    private String email;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
