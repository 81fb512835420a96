/*
 * Extends UserLogin by adding one verification code string to the login fields it inherits.
 */
package com.velvonex.httprequestlib.obj;

public class LoginCode extends UserLogin{
    private String verifycode;

    public String getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }
}
