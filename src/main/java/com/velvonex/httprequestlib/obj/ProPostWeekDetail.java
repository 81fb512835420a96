/*
 * Holds one member's week of clock-ins read-only: member and user ids, nickname, avatar URL, a
 * count and a full flag.
 */
package com.velvonex.httprequestlib.obj;

/**
 * One member's clock-ins of a week.
 */
public class ProPostWeekDetail {
    private String groupMemberId;
    private String userId;
    private String nickname;
    private String headImgUrl;
    private int count;
    private boolean full;

    public String getGroupMemberId() {
        return groupMemberId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getCount() {
        return count;
    }

    /**
     * full is a separate flag, and this class does not compute it from count.
     */
    public boolean getFull() {
        return full;
    }
}
