/*
 * Carries one follower entry as read-only values: the other user's id, account, nickname and
 * avatar URL, two integer codes and a time stamp.
 */
package com.velvonex.httprequestlib.obj;

/**
 * A follow request / family message.
 */
public class FamilyMessage {
    /**
     * Nothing in the class assigns these fields, so any field left unfilled reads as null or zero.
     */
    private String userId;
    private String account;
    private String nickname;
    private String headImgUrl;
    private int followerType;
    private int state;
    private long time;

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getFollowerType() {
        return followerType;
    }

    public int getState() {
        return state;
    }

    public long getTime() {
        return time;
    }
}
