/*
 * Response wrapper whose data field carries one GroupMessageSortNum; the status fields come from
 * BaseServiceObj.
 */
package com.velvonex.httprequestlib.obj;

public class GroupMessageSortNumResult extends BaseServiceObj {
    private GroupMessageSortNum data;

    public GroupMessageSortNum getData() {
        return data;
    }

    public void setData(GroupMessageSortNum data) {
        this.data = data;
    }
}
