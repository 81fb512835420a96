/*
 * Email registration body. phoneType starts as "android" and registrationId is the only field with
 * a setter. The constructor passes RequestType.Login to the superclass, the same type UserLogin
 * uses.
 */
package com.velvonex.httprequestlib.obj;

import com.velvonex.httprequestlib.RequestType;

/**
 * Request body of an email registration.
 */
public class RegisterBody extends BaseRequse {
    private String email;
    private String password;
    private String verifycode;
    private String phoneType = "android";
    private String lang;
    private String timeZone;
    private String registrationId;

    public RegisterBody() {
        super(RequestType.Login);
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
