package com.velvonex.httprequestlib.obj;

/**
 * Request body answering a follow request: agree 1, refuse 2.
 */
public class GreaFamilyBody {
    private String userId;
    private int type;

    public GreaFamilyBody(String userId, int type) {
        this.userId = userId;
        this.type = type;
    }
}
