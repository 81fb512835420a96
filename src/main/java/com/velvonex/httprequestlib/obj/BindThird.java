/*
 * Write-only third-party binding body: the id, type, nickname and head image address are strings
 * set one by one, with no getter, and any left unset stays null.
 */
package com.velvonex.httprequestlib.obj;

/**
 * Request body binding a third-party account.
 */
public class BindThird {
    private String thirdPartId;
    private String thirdPartType;
    private String nickname;
    private String headImgUrl;

    public void setThirdPartId(String thirdPartId) {
        this.thirdPartId = thirdPartId;
    }

    public void setThirdPartType(String thirdPartType) {
        this.thirdPartType = thirdPartType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
}
