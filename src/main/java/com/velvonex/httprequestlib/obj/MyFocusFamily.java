/*
 * Names one followed user read-only by user id, account, nickname and avatar URL, the same
 * identity fields FamilyMessage starts with.
 */
package com.velvonex.httprequestlib.obj;

/**
 * A family member the user follows.
 */
public class MyFocusFamily {
    private String userId;
    private String account;
    private String nickname;
    private String headImgUrl;

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
