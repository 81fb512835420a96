/*
 * Result of cancelling a like, extending BaseResObj rather than BaseServiceObj, with its fields
 * declared directly on the object instead of inside a data member.
 */
package com.velvonex.httprequestlib.obj;

public class CancelLikeResult extends BaseResObj {
    private long likeId;//点赞ID或评论 ID
    private String rankingUserId;//被删除点赞的用户ID

    public long getLikeId() {
        return likeId;
    }

    public void setLikeId(long likeId) {
        this.likeId = likeId;
    }

    public String getRankingUserId() {
        return rankingUserId;
    }

    public void setRankingUserId(String rankingUserId) {
        this.rankingUserId = rankingUserId;
    }
}
