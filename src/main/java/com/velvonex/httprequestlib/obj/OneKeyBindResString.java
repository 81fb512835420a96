package com.velvonex.httprequestlib.obj;

/**
 * data of a one-key phone binding.
 */
public class OneKeyBindResString {
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
