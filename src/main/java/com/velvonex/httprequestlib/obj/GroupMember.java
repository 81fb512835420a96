/*
 * Describes one member of a group as read-only values: member and user ids, nickname, avatar URL,
 * an integer role code and the join time.
 */
package com.velvonex.httprequestlib.obj;

/**
 * A member of a group.
 */
public class GroupMember {
    private String groupMemberId;
    private String userId;
    private String nickname;
    private String headImgUrl;
    private int type;
    private long joinTime;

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

    public int getType() {
        return type;
    }

    public long getJoinTime() {
        return joinTime;
    }
}
