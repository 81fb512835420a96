/*
 * A user found by phone number: id, nickname and head image URL, readable only through getters.
 */
package com.velvonex.httprequestlib.obj;

/**
 * A user found by phone.
 */
public class UserMemberInfo {
    private String userId;
    private String nickname;
    private String headImgUrl;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
