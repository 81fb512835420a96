package com.norribex.health.group;

/**
 * 点赞的小组成员
 */
public class GroupMember {
    private String userId;
    private String memberName;
    private String headImgUrl;

    public GroupMember(String userId, String memberName, String headImgUrl) {
        this.userId = userId;
        this.memberName = memberName;
        this.headImgUrl = headImgUrl;
    }

    public String getMemberName() {
        return memberName;
    }
}
