package com.velvonex.httprequestlib.obj;

/**
 * Request body renaming a followed family member.
 */
public class ChangeNameBody {
    private String userId;
    private String nickname;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
