/*
 * Mutable model of one request to join a group: message id, group id and name, the applicant's
 * account, image URL and user id, a status code, an approval time and a remark. Each field has a
 * plain getter and setter; nothing checks the values or links them.
 */
package com.norribex.health.obj;

/**
 * 入群申请消息
 */
public class GroupApplyBean {
    private long messageId;
    private String groupId;
    private String groupName;
    private String account;
    private String imgUrl;
    private String userId;
    /**
     * An int code whose meanings are not fixed by this class.
     */
    private int status;
    /**
     * A long like messageId; it stays 0 until set.
     */
    private long approveTime;
    /**
     * Free text; it may be null.
     */
    private String remark;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public void setApproveTime(long approveTime) {
        this.approveTime = approveTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
