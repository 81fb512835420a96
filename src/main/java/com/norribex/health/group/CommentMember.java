package com.norribex.health.group;

/**
 * 评论的一方（发起者或被回复者）
 */
public class CommentMember {
    private String userId;
    private String memberName;

    public CommentMember(String userId, String memberName) {
        this.userId = userId;
        this.memberName = memberName;
    }

    public String getUserId() {
        return userId;
    }

    public String getMemberName() {
        return memberName;
    }
}
