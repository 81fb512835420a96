/*
 * Serializable request body for liking or unliking a ranking entry. It holds group and user ids,
 * the rank timestamp, type codes for ranking, time unit and like action, a nickname, and a like
 * timestamp.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

public class LikeBody implements Serializable {
    private String groupId;//组的ID
    private String userId;//用户的ID
    private long rankTime;//对应工作时间的时间戳
    /**
     * For example, rankType 2 with timeType 2 would mark an early-rising ranking measured in days,
     * going by the codes noted on these two fields.
     */
    private int rankType;//'排行榜类型：1-步数，2-早起，3-早睡',
    private int timeType;//'目标时间类型：1-分钟，2-天',
    private int likeType; //'点赞类型：（1：点赞，0：取消点赞）',
    /**
     * Exposed only through getLikeName and setLikeName. A serializer that reads fields emits
     * nickname, while one that reads bean accessors emits likeName.
     */
    private String nickname;
    /**
     * A long with no unit noted. It defaults to 0 when never set.
     */
    private long likeTime;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getLikeType() {
        return likeType;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }

    public String getLikeName() {
        return nickname;
    }

    public void setLikeName(String likeName) {
        this.nickname = likeName;
    }

    public long getLikeTime() {
        return likeTime;
    }

    public void setLikeTime(long likeTime) {
        this.likeTime = likeTime;
    }
}
