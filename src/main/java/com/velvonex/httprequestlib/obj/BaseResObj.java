package com.velvonex.httprequestlib.obj;

/**
 * Envelope whose data is a boolean (true: done / valid).
 */
public class BaseResObj extends BaseServiceObj {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
