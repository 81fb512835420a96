/*
 * Carries one group ranking message: the group id, the ranking type and time-period codes, the
 * ranking time and the ranked user's id. It has only the implicit no-argument constructor, so
 * every field starts null or 0 until its setter runs, and it is Serializable.
 */
package com.norribex.health.obj;

import java.io.Serializable;
import java.util.Date;

/*** 群消息 */
public class GroupMessage implements Serializable {
    private String groupId;
    private int rankingType;
    private int timeType;
    private Date rankTime;
    private String rankingUserId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getRankingType() {
        return rankingType;
    }

    public void setRankingType(int rankingType) {
        this.rankingType = rankingType;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public Date getRankTime() {
        return rankTime;
    }

    public void setRankTime(Date rankTime) {
        this.rankTime = rankTime;
    }

    public String getRankingUserId() {
        return rankingUserId;
    }

    public void setRankingUserId(String rankingUserId) {
        this.rankingUserId = rankingUserId;
    }
}
