/*
 * Plain data holder for one comment on a ranking row: its id, text, type, time and the two members
 * involved. RankingItemObj keeps a list of these per row, and ReplyClickObj carries one when a
 * comment is clicked.
 */
package com.norribex.health.group;

/**
 * 排行上的一条评论；commentType 2 为回复某人
 */
public class ReplyBody {
    private long commentId;
    private String content;
    private int commentType;
    private long commentTime;
    /**
     * The two member slots are set independently; nothing in this class ties either of them to
     * commentType, so readers must check each for null.
     */
    private CommentMember proactiveMember;
    private CommentMember passiveMember;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public CommentMember getProactiveMember() {
        return proactiveMember;
    }

    public void setProactiveMember(CommentMember proactiveMember) {
        this.proactiveMember = proactiveMember;
    }

    public CommentMember getPassiveMember() {
        return passiveMember;
    }

    public void setPassiveMember(CommentMember passiveMember) {
        this.passiveMember = passiveMember;
    }
}
