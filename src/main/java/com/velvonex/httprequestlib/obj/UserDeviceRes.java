/*
 * Response wrapper carrying a single UserDeviceData under data.
 */
package com.velvonex.httprequestlib.obj;

public class UserDeviceRes extends BaseServiceObj {
    private UserDeviceData data;

    public UserDeviceData getData() {
        return data;
    }

    public void setData(UserDeviceData data) {
        this.data = data;
    }
}
