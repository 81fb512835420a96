/*
 * Bundles a user id, a group id, a rank time, a rank type and a time type into one message. The
 * constructor sets each field, and each field has its own getter and setter.
 */
package com.norribex.health.EventBusMessage;

/**
 * 小组跳转里面的页面
 */
public class EventGroupMessage {

    private String userId;

    private String groupId;

    private long rankTime;

    private int rankType;

    private int timeType;

    /**
     * Arguments are stored in order without checks, so swapping the two String ids or the two int
     * types still compiles but mixes them up.
     */
    public EventGroupMessage(String userId, String groupId, long rankTime, int rankType, int timeType) {
        this.userId = userId;
        this.groupId = groupId;
        this.rankTime = rankTime;
        this.rankType = rankType;
        this.timeType = timeType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getRankTime() {
        return rankTime;
    }

    public void setRankTime(long rankTime) {
        this.rankTime = rankTime;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }
}
