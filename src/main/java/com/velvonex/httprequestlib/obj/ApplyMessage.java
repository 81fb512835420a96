/*
 * Read-only join request: the message id and approve time are longs, status is an int, and the
 * rest are applicant strings. Its groupId, userId and messageId are exactly the inputs
 * ApproveApplyBody takes, so an answer can be built from one message.
 */
package com.velvonex.httprequestlib.obj;

/**
 * A request to join a group.
 */
public class ApplyMessage {
    private long messageId;
    private String groupId;
    private String userId;
    private String account;
    private String name;
    private String headImgUrl;
    private String remark;
    private int status;
    private long approveTime;

    public long getMessageId() {
        return messageId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public long getApproveTime() {
        return approveTime;
    }
}
