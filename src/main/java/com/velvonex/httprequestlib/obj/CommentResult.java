/*
 * Reply data of a newly posted comment, with the same fields as CommentDetailBean plus
 * rankingUserId. Every field is read-only except rankingUserId, which also has a setter, so a
 * caller can fill in or replace the ranking owner on the result.
 */
package com.velvonex.httprequestlib.obj;

/**
 * data of a posted comment.
 */
public class CommentResult {
    private long commentId;
    private String rankingUserId;
    private String fromId;
    private String fromName;
    private String toId;
    private String toName;
    private String content;
    private int commentType;
    private long commentTime;

    public long getCommentId() {
        return commentId;
    }

    public String getRankingUserId() {
        return rankingUserId;
    }

    /**
     * This is the only writable field in the class.
     */
    public void setRankingUserId(String rankingUserId) {
        this.rankingUserId = rankingUserId;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public String getToId() {
        return toId;
    }

    public String getToName() {
        return toName;
    }

    public String getContent() {
        return content;
    }

    public int getCommentType() {
        return commentType;
    }

    public long getCommentTime() {
        return commentTime;
    }
}
