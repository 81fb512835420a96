/*
 * Response wrapper whose data is a DeviceSetobj imported from the parent package.
 */
package com.velvonex.httprequestlib.obj;

import com.velvonex.httprequestlib.DeviceSetobj;

public class ResDeviceStatus extends BaseServiceObj {
    private DeviceSetobj data;

    public DeviceSetobj getData() {
        return data;
    }

    public void setData(DeviceSetobj data) {
        this.data = data;
    }
}
