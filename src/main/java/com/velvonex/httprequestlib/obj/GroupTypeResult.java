/*
 * Extends the shared reply base with the list of GroupType entries as its data.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

/**
 * The kinds of group.
 */
public class GroupTypeResult extends BaseServiceObj {
    private List<GroupType> data;

    public List<GroupType> getData() {
        return data;
    }
}
