/*
 * Response wrapper carrying a list of UserDeviceData under data, where UserDeviceRes carries a
 * single device.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class UserDeviceResList extends BaseServiceObj {

    private List<UserDeviceData> data;

    public List<UserDeviceData> getData() {
        return data;
    }

    public void setData(List<UserDeviceData> data) {
        this.data = data;
    }
}
