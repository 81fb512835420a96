/*
 * Immutable group-creation body: name, announcement and type are set only by the constructor and
 * are never read back here.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

/**
 * Request body creating a group.
 */
public class CreateGroupBody implements Serializable {
    private String name;
    private String announcement;
    private String type;

    public CreateGroupBody(String name, String announcement, String type) {
        this.name = name;
        this.announcement = announcement;
        this.type = type;
    }
}
