/*
 * Serializable body holding only the group id to dissolve, set once by the constructor.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

/**
 * Request body dissolving a group.
 */
public class RemoveGroupBody implements Serializable {
    private String groupId;

    public RemoveGroupBody(String groupId) {
        this.groupId = groupId;
    }
}
