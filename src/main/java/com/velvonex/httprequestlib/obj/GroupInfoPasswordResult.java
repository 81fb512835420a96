/*
 * Service response whose data holds a GroupInfoPassword; null until set.
 */
package com.velvonex.httprequestlib.obj;

public class GroupInfoPasswordResult extends BaseServiceObj {
    private GroupInfoPassword data;

    public GroupInfoPassword getData() {
        return data;
    }

    public void setData(GroupInfoPassword data) {
        this.data = data;
    }
}
