package com.velvonex.httprequestlib.obj;

/**
 * Request body removing a followed family member.
 */
public class DeleteFamilyBody {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
