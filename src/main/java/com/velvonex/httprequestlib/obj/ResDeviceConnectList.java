/*
 * Response wrapper that extends BaseServiceObj and carries a list of UserConnectDevice entries in
 * its data field.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

public class ResDeviceConnectList extends BaseServiceObj {
    private List<UserConnectDevice> data;

    public List<UserConnectDevice> getData() {
        return data;
    }

    public void setData(List<UserConnectDevice> data) {
        this.data = data;
    }
}
