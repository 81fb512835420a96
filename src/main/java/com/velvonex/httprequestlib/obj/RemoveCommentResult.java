/*
 * Extends BaseResObj, not BaseServiceObj, and adds the ranking user id and the comment id of a
 * removed comment.
 */
package com.velvonex.httprequestlib.obj;

public class RemoveCommentResult extends BaseResObj {

    private String rankingUserId;
    /**
     * A primitive long, so a missing id reads as 0 rather than null.
     */
    private long commentId;

    public String getRankingUserId() {
        return rankingUserId;
    }

    public void setRankingUserId(String rankingUserId) {
        this.rankingUserId = rankingUserId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }
}
