/*
 * Holds the short view of a group found by password: its id, two names and a member total.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

/**
 * A group found by its password.
 */
public class GroupInfoPassword implements Serializable {
    /**
     * All fields are Strings or an int, so Java serialization of this class needs nothing more.
     */
    private String groupId;
    private String groupName;
    private String name;
    private int total;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }
}
