/*
 * Holds a posted like read back: like id, a user id and nickname, the ranking user's id and the
 * like time.
 */
package com.velvonex.httprequestlib.obj;

/**
 * data of a posted like.
 */
public class LikeResult {
    private long likeId;
    private String userId;
    private String nickname;
    private String rankingUserId;
    private long likeTime;

    public long getLikeId() {
        return likeId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRankingUserId() {
        return rankingUserId;
    }

    /**
     * rankingUserId is the only field with a setter, so it can be filled in after the reply is
     * read.
     */
    public void setRankingUserId(String rankingUserId) {
        this.rankingUserId = rankingUserId;
    }

    public long getLikeTime() {
        return likeTime;
    }
}
