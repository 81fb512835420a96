/*
 * Holds a contact entry as three strings, a mobile number, a user id and a notify type, with a
 * no-argument constructor, an all-fields constructor and plain accessors.
 */
package com.velvonex.userdb;

/**
 * 紧急联系人
 */
public class UserContactDb {
    private String mobile;
    private String userId;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String notifyType;

    public UserContactDb() {
    }

    public UserContactDb(String mobile, String userId, String notifyType) {
        this.mobile = mobile;
        this.userId = userId;
        this.notifyType = notifyType;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNotifyType() {
        return this.notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }
}
