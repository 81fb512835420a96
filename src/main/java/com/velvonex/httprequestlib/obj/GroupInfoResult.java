/*
 * Extends the shared reply base with a list of GroupInfo as its data.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

/**
 * The user's groups.
 */
public class GroupInfoResult extends BaseServiceObj {
    private List<GroupInfo> data;

    public List<GroupInfo> getData() {
        return data;
    }
}
