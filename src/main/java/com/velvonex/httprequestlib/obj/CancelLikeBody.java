/*
 * Serializable body naming a like to withdraw by group, user and a long likeId. groupId can only
 * be set, while userId and likeId can also be read back; likeId is 0 until it is set.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

/**
 * Request body withdrawing a like.
 */
public class CancelLikeBody implements Serializable {
    private String groupId;
    private String userId;
    private long likeId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getLikeId() {
        return likeId;
    }

    public void setLikeId(long likeId) {
        this.likeId = likeId;
    }
}
