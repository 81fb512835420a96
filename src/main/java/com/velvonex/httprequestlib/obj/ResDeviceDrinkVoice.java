/*
 * Response wrapper that extends BaseServiceObj and carries one DeviceDrinkVoice object in its data
 * field.
 */
package com.velvonex.httprequestlib.obj;

public class ResDeviceDrinkVoice extends BaseServiceObj {
    private DeviceDrinkVoice data;

    public DeviceDrinkVoice getData() {
        return data;
    }

    public void setData(DeviceDrinkVoice data) {
        this.data = data;
    }
}
