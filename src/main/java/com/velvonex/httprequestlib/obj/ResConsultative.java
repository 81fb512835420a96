package com.velvonex.httprequestlib.obj;

/**
 * Reply with the doctor consultation page.
 */
public class ResConsultative extends BaseServiceObj {
    private String data;

    public String getData() {
        return data;
    }
}
