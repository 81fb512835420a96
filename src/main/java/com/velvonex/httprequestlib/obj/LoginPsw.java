/*
 * Builds a password login body, tagged as RequestType.Login by its constructor through BaseRequse;
 * setters fill mobile, password, language, time zone and registration id.
 */
package com.velvonex.httprequestlib.obj;

import com.velvonex.httprequestlib.RequestType;

/**
 * Request body of a phone + password login; the password is MD5.
 */
public class LoginPsw extends BaseRequse {
    private String mobile;
    /**
     * email and countryCode have no setter here, so they stay null unless filled by other means.
     */
    private String email;
    private String countryCode;
    private String password;
    /**
     * Defaults to "android" until setPhoneType changes it.
     */
    private String phoneType = "android";
    private String lang;
    private String timeZone;
    private String registrationId;

    public LoginPsw() {
        super(RequestType.Login);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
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
