package com.velvonex.httprequestlib.obj;

/**
 * Request body naming one phone number.
 */
public class PhoneBody {
    private String mobile;

    public PhoneBody(String mobile) {
        this.mobile = mobile;
    }
}
