/*
 * Serializable request body answering a group invitation with the group id, the message id and the
 * decision.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

public class ApproveInviteBody implements Serializable {
    private String groupId;//组id
    private int approve;//审批 1同意  0不同意
    private long messageId;//消息id

    /**
     * Fills every field at once; approve is stored unchecked, so values besides 1 and 0 pass
     * through.
     */
    public ApproveInviteBody(String groupId, int approve, long messageId) {
        this.groupId = groupId;
        this.approve = approve;
        this.messageId = messageId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getApprove() {
        return approve;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }
}
