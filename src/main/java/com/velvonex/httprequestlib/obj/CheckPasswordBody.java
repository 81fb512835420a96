package com.velvonex.httprequestlib.obj;

/**
 * Request body checking the password (MD5).
 */
public class CheckPasswordBody {
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
