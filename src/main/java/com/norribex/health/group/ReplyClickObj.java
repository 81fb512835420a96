/*
 * Carries everything a comment click needs in one object: the clicked position, the user id of the
 * ranking row the comment sits under, and the ReplyBody itself, so a handler can read all three
 * back from a single View tag.
 */
package com.norribex.health.group;

/**
 * 评论点击时带的信息（放在 View 的 tag 里）
 */
public class ReplyClickObj {
    private int clickIndex;
    private String rankingUserId;
    private ReplyBody replyBody;

    public int getClickIndex() {
        return clickIndex;
    }

    public void setClickIndex(int clickIndex) {
        this.clickIndex = clickIndex;
    }

    public String getRankingUserId() {
        return rankingUserId;
    }

    public void setRankingUserId(String rankingUserId) {
        this.rankingUserId = rankingUserId;
    }

    public ReplyBody getReplyBody() {
        return replyBody;
    }

    public void setReplyBody(ReplyBody replyBody) {
        this.replyBody = replyBody;
    }
}
