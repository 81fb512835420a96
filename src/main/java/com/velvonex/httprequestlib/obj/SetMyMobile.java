package com.velvonex.httprequestlib.obj;

/**
 * Request body binding a phone with its verify code.
 */
public class SetMyMobile {
    private String mobile;
    private String verifycode;
    private String countryCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
