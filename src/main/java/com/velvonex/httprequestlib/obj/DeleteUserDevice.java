package com.velvonex.httprequestlib.obj;

/**
 * Request body unbinding a device.
 */
public class DeleteUserDevice {
    private String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
