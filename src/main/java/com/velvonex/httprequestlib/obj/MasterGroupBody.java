package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

/**
 * Request body handing a group to another member.
 */
public class MasterGroupBody implements Serializable {
    private String groupId;
    private String userId;

    public MasterGroupBody(String groupId, String userId) {
        this.groupId = groupId;
        this.userId = userId;
    }
}
