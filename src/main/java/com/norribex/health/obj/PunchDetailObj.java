/*
 * Row model for one member in the check-in details, holding an avatar URL, nickname, member id and
 * user id; it is also the base of the weekly and monthly row.
 */
package com.norribex.health.obj;

/**
 * 打卡详情一行的成员
 */
public class PunchDetailObj {
    private String headImgUrl;
    private String nickName;
    /**
     * The member and user ids have setters only, so they can be written but not read back through
     * this class.
     */
    private String groupMemberId;
    private String userId;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGroupMemberId(String groupMemberId) {
        this.groupMemberId = groupMemberId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
