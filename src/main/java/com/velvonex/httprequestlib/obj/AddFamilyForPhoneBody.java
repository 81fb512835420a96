package com.velvonex.httprequestlib.obj;

/**
 * Add family members by phone numbers (comma separated).
 */
public class AddFamilyForPhoneBody {
    private String phones;

    public AddFamilyForPhoneBody(String phones) {
        this.phones = phones;
    }
}
