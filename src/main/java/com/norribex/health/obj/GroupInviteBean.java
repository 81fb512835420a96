/*
 * Model of one invitation to join a group, filled once by the constructor. Only status can change
 * afterwards, through setStatus; the ids, names, image URL and approval time stay as constructed.
 */
package com.norribex.health.obj;

/**
 * 邀请入群消息
 */
public class GroupInviteBean {
    private long messageId;
    private String imgUrl;
    private String account;
    private String groupName;
    private String groupId;
    private int status;
    private long approveTime;

    /**
     * Takes every field in declaration order; no argument is checked, so nulls are kept as given.
     */
    public GroupInviteBean(long messageId, String imgUrl, String account, String groupName, String groupId, int status, long approveTime) {
        this.messageId = messageId;
        this.imgUrl = imgUrl;
        this.account = account;
        this.groupName = groupName;
        this.groupId = groupId;
        this.status = status;
        this.approveTime = approveTime;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAccount() {
        return account;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getApproveTime() {
        return approveTime;
    }
}
