/*
 * Response wrapper that extends BaseServiceObj and carries one SetGroupInfo object in its data
 * field.
 */
package com.velvonex.httprequestlib.obj;

public class SetGroupInfoResult extends BaseServiceObj {
    private SetGroupInfo data;

    public SetGroupInfo getData() {
        return data;
    }

    public void setData(SetGroupInfo data) {
        this.data = data;
    }
}
