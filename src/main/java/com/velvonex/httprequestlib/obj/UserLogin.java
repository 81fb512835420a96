/*
 * Login request body. The constructor tags it as RequestType.Login through the superclass, and
 * setters fill the phone number, phone type, language, time zone and push registration id.
 */
package com.velvonex.httprequestlib.obj;

import com.velvonex.httprequestlib.RequestType;

/**
 * Login fields sent by every login request.
 */
public class UserLogin extends BaseRequse {
    private String mobile;
    private String countryCode;
    /**
     * Starts as "android", so a body sent without calling setPhoneType still names a phone type;
     * setPhoneType overrides it.
     */
    private String phoneType = "android";
    private String lang;
    private String timeZone;
    private String registrationId;

    public UserLogin() {
        super(RequestType.Login);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
