/*
 * Response wrapper that extends BaseServiceObj and carries a single GroupMessageTotalNum in its
 * data field.
 */
package com.velvonex.httprequestlib.obj;

public class GroupMessageTotalNumResult extends BaseServiceObj {
    private GroupMessageTotalNum data;

    public GroupMessageTotalNum getData() {
        return data;
    }

    public void setData(GroupMessageTotalNum data) {
        this.data = data;
    }
}
