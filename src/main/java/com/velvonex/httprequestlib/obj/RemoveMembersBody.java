/*
 * Serializable body that pairs a group id with the user ids to remove. The list reference is
 * stored as passed, not copied.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;
import java.util.List;

/**
 * Request body removing members from a group.
 */
public class RemoveMembersBody implements Serializable {
    private String groupId;
    private List<String> userIds;

    public RemoveMembersBody(String groupId, List<String> userIds) {
        this.groupId = groupId;
        this.userIds = userIds;
    }
}
