/*
 * Plain data holder for one row of a drinking ranking as shown on screen: who the row belongs to
 * (id, nickname, avatar URL), the row's rank and its value as text, and the likes and comments
 * attached to that row. It has no logic of its own; callers fill it through the setters and read
 * it back through the getters.
 */
package com.norribex.health.group;

import java.util.List;

/**
 * 饮酒排行一行；mineRanking 为顶部我的排名；ranking -1 表示无排名
 */
public class RankingItemObj {
    private String userId;
    private String nickname;
    private String headImgUrl;
    private int ranking;
    /**
     * The ranked value is kept as a String, so what is shown is whatever text the caller set, with
     * no formatting or arithmetic done here.
     */
    private String rankingValue;
    private boolean mineRanking;
    /**
     * getThumbsStr on this object joins the liker names for the row.
     */
    private ThumbsObj like;
    private List<ReplyBody> comment;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getRankingValue() {
        return rankingValue;
    }

    public void setRankingValue(String rankingValue) {
        this.rankingValue = rankingValue;
    }

    public boolean isMineRanking() {
        return mineRanking;
    }

    public void setMineRanking(boolean mineRanking) {
        this.mineRanking = mineRanking;
    }

    public ThumbsObj getLike() {
        return like;
    }

    public void setLike(ThumbsObj like) {
        this.like = like;
    }

    public List<ReplyBody> getComment() {
        return comment;
    }

    public void setComment(List<ReplyBody> comment) {
        this.comment = comment;
    }
}
