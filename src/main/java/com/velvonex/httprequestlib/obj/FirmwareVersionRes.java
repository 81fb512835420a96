/*
 * Service response whose data holds a FirmwareVersion; null until set.
 */
package com.velvonex.httprequestlib.obj;

public class FirmwareVersionRes extends BaseServiceObj {
    private FirmwareVersion data;

    public FirmwareVersion getData() {
        return data;
    }

    public void setData(FirmwareVersion data) {
        this.data = data;
    }
}
