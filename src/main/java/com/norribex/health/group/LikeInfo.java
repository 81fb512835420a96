package com.norribex.health.group;

/**
 * 一个点赞
 */
public class LikeInfo {
    private long likeId;
    private long likeTime;
    private GroupMember groupMember;

    public long getLikeId() {
        return likeId;
    }

    public void setLikeId(long likeId) {
        this.likeId = likeId;
    }

    public void setLikeTime(long likeTime) {
        this.likeTime = likeTime;
    }

    public GroupMember getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(GroupMember groupMember) {
        this.groupMember = groupMember;
    }
}
