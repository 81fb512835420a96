/*
 * Names a comment to remove by group id, user id, sender id and comment id, each filled by a
 * setter. It is Serializable, and all its fields are Strings or a long.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

/**
 * Request body removing a comment.
 */
public class RemoveCommentBody implements Serializable {
    private String groupId;
    private String userId;
    private String fromId;
    /**
     * A primitive long, so a comment id that was never set reads as 0, not null.
     */
    private long commentId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }
}
