package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

/**
 * Request body asking a user into a group: type 1 the user applies, type 2 the user is invited.
 */
public class JoinGroupBody implements Serializable {
    private String groupId;
    private String userId;
    private int type;
    private String note;

    public JoinGroupBody(String groupId, String userId, int type, String note) {
        this.groupId = groupId;
        this.userId = userId;
        this.type = type;
        this.note = note;
    }
}
