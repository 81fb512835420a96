/*
 * Describes one group invitation read-only: message id, group id, an account, name and avatar URL,
 * an integer status and an approval time.
 */
package com.velvonex.httprequestlib.obj;

/**
 * An invitation into a group.
 */
public class InviteMessage {
    private long messageId;
    private String groupId;
    private String account;
    private String name;
    private String headImgUrl;
    /**
     * status is an int code and approveTime a long, and nothing here ties one to the other.
     */
    private int status;
    private long approveTime;

    public long getMessageId() {
        return messageId;
    }

    public String getGroupId() {
        return groupId;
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

    public int getStatus() {
        return status;
    }

    public long getApproveTime() {
        return approveTime;
    }
}
