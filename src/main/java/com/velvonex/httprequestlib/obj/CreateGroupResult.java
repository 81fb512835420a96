package com.velvonex.httprequestlib.obj;

/**
 * Reply to creating a group.
 */
public class CreateGroupResult extends BaseServiceObj {
    private GroupInfo data;

    public GroupInfo getData() {
        return data;
    }
}
