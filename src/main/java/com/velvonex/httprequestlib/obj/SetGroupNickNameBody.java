package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

/**
 * Request body setting the own nickname in a group.
 */
public class SetGroupNickNameBody implements Serializable {
    private String groupId;
    private String nickname;

    public SetGroupNickNameBody(String groupId, String nickname) {
        this.groupId = groupId;
        this.nickname = nickname;
    }
}
