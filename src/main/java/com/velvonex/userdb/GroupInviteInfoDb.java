/*
 * Holds one group invitation as plain fields with getters and setters, ending in a boolean agree
 * flag. Nothing here sends, accepts or checks an invitation.
 */
package com.velvonex.userdb;

/**
 * 群邀请
 */
public class GroupInviteInfoDb {
    private Long id;
    private String userId;
    /**
     * groupId and groupName are set independently, and nothing keeps the name in step with the id.
     */
    private String groupId;
    private String groupName;
    private String account;
    private String imgUrl;
    /**
     * agree starts false, so a new object reads as not agreed until setAgree(true) or the full
     * constructor sets it.
     */
    private boolean agree;

    public GroupInviteInfoDb() {
    }

    /**
     * Stores all seven arguments unchanged, in declaration order.
     */
    public GroupInviteInfoDb(Long id, String userId, String groupId, String groupName, String account, String imgUrl, boolean agree) {
        this.id = id;
        this.userId = userId;
        this.groupId = groupId;
        this.groupName = groupName;
        this.account = account;
        this.imgUrl = imgUrl;
        this.agree = agree;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The boolean accessor uses the get prefix: getAgree and setAgree.
     */
    public boolean getAgree() {
        return this.agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }
}
