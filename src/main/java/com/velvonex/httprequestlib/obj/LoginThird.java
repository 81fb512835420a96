/*
 * Builds a third-party login body, tagged RequestType.Login by the constructor through BaseRequse.
 * Setters fill the third-party id and type, nickname, avatar URL, language, time zone and
 * registration id; only thirdPartType can also be read back.
 */
package com.velvonex.httprequestlib.obj;

import com.velvonex.httprequestlib.RequestType;

/**
 * Request body of a third-party (WeChat/QQ) login.
 */
public class LoginThird extends BaseRequse {
    private String thirdPartId;
    /**
     * thirdPartType is a free String, and no value set is checked here.
     */
    private String thirdPartType;
    private String nickname;
    private String headImgUrl;
    /**
     * Starts as "android"; setPhoneType replaces it.
     */
    private String phoneType = "android";
    private String lang;
    private String timeZone;
    private String registrationId;

    /**
     * Takes no arguments, so every field other than phoneType starts null until its setter runs.
     */
    public LoginThird() {
        super(RequestType.Login);
    }

    public void setThirdPartId(String thirdPartId) {
        this.thirdPartId = thirdPartId;
    }

    public String getThirdPartType() {
        return thirdPartType;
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

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
