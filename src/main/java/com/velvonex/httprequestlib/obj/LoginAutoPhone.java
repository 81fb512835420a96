/*
 * Builds a one-key phone login body: the constructor tags it as RequestType.Login through
 * BaseRequse, and write-only setters fill the token, language, time zone and registration id
 * strings.
 */
package com.velvonex.httprequestlib.obj;

import com.velvonex.httprequestlib.RequestType;

/**
 * Request body of a one-key phone login.
 */
public class LoginAutoPhone extends BaseRequse {
    private String token;
    /**
     * phoneType starts as "android" and stays so unless setPhoneType overrides it.
     */
    private String phoneType = "android";
    private String lang;
    private String timeZone;
    private String registrationId;

    public LoginAutoPhone() {
        super(RequestType.Login);
    }

    public void setToken(String token) {
        this.token = token;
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
