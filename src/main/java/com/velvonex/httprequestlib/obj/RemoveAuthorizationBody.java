package com.velvonex.httprequestlib.obj;

/**
 * Request body removing the account, confirmed by a verify code.
 */
public class RemoveAuthorizationBody {
    private String mobile;
    private String email;
    private String verifycode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }
}
