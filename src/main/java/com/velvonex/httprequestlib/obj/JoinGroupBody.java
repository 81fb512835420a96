package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

/**
 * Request body joining a group with its password.
 */
public class JoinGroupBody implements Serializable {
    private String groupId;
    private String password;
    private int type;
    private String note;

    public JoinGroupBody(String groupId, String password, int type, String note) {
        this.groupId = groupId;
        this.password = password;
        this.type = type;
        this.note = note;
    }
}
