package com.velvonex.httprequestlib.obj;

/**
 * Request body unbinding the phone with a verify code.
 */
public class RemoveMobileBody {
    private String mobile;
    private String verifycode;
}
