package com.velvonex.httprequestlib.obj;

/**
 * Reply to a verify-code request; data true when a code was sent.
 */
public class VerifyCode extends BaseServiceObj {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
