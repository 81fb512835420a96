/*
 * Serializable body posting one comment on a ranking entry, write-only apart from getUserId. Group
 * and user identify the entry, fromId/fromName and toId/toName the two sides, and rankTime,
 * rankType and timeType the ranking. It carries no comment id; that appears only in
 * CommentDetailBean and CommentResult, which repeat the from, to, content, type and time fields.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

/**
 * Request body commenting on a ranking entry.
 */
public class CommentBody implements Serializable {
    private String groupId;
    private String userId;
    private String fromId;
    private String fromName;
    private String toId;
    private String toName;
    private String content;
    /**
     * The int type codes and long times stay 0 when not set, and nothing here fixes their
     * meanings.
     */
    private int commentType;
    private long commentTime;
    private long rankTime;
    private int rankType;
    private int timeType;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public void setRankTime(long rankTime) {
        this.rankTime = rankTime;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }
}
