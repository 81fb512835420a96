/*
 * Extends the shared reply base with the list of GroupMember entries as its data.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

/**
 * Members of a group.
 */
public class GroupMemberResult extends BaseServiceObj {
    private List<GroupMember> data;

    public List<GroupMember> getData() {
        return data;
    }
}
