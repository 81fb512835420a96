/*
 * Immutable answer to a join request: the constructor sets all four values once, and no method
 * reads or changes them afterwards.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

/**
 * Request body answering a join request to a group.
 */
public class ApproveApplyBody implements Serializable {
    private String groupId;
    private String userId;
    private int approve;
    private long messageId;

    public ApproveApplyBody(String groupId, String userId, int approve, long messageId) {
        this.groupId = groupId;
        this.userId = userId;
        this.approve = approve;
        this.messageId = messageId;
    }
}
