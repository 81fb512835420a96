/*
 * Push registration body holding a registration id and a phone type. Both are filled through
 * setters, and there are no getters and no superclass.
 */
package com.velvonex.httprequestlib.obj;

/**
 * Request body with the push registration id.
 */
public class RegIdBody {
    private String registrationId;
    private String phoneType;

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
