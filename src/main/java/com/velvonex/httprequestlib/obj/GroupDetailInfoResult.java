/*
 * Extends the shared reply base with one GroupInfo as its data payload.
 */
package com.velvonex.httprequestlib.obj;

/**
 * One group.
 */
public class GroupDetailInfoResult extends BaseServiceObj {
    private GroupInfo data;

    public GroupInfo getData() {
        return data;
    }
}
