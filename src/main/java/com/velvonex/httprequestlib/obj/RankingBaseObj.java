/*
 * Holds one ranking entry: user id, nickname, avatar URL and nested LikeBean and CommentBean
 * objects, all read-only.
 */
package com.velvonex.httprequestlib.obj;

/**
 * One place of a ranking with its likes and comments.
 */
public class RankingBaseObj {
    private String userId;
    private String nickname;
    private String headImgUrl;
    /**
     * like and comment stay null until filled from outside.
     */
    private LikeBean like;
    private CommentBean comment;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public LikeBean getLike() {
        return like;
    }

    public CommentBean getComment() {
        return comment;
    }
}
