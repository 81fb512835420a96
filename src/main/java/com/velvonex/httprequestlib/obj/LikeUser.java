/*
 * Names one like read-only: like id, user id, nickname and like time, the same as LikeResult
 * without rankingUserId.
 */
package com.velvonex.httprequestlib.obj;

/**
 * One like.
 */
public class LikeUser {
    private long likeId;
    private String userId;
    private String nickname;
    private long likeTime;

    public long getLikeId() {
        return likeId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public long getLikeTime() {
        return likeTime;
    }
}
