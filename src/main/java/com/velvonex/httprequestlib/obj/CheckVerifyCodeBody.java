package com.velvonex.httprequestlib.obj;

/**
 * Request body checking a verify code sent to an account (phone or email).
 */
public class CheckVerifyCodeBody {
    private String account;
    private String verifycode;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }
}
