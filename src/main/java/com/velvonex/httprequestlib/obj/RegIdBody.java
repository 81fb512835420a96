package com.velvonex.httprequestlib.obj;

/**
 * Request body with the push registration id.
 */
public class RegIdBody {
    private String registrationId;

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
