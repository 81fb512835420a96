/*
 * Holds one followed family member for a user as plain fields with getters and setters, plus an
 * upload flag. Values are stored and returned as given, with no checks.
 */
package com.velvonex.userdb;

/**
 * 关注的家人
 */
public class FocusFamilyDb {
    private Long id;
    private String userId;
    /**
     * Kept separate from userId; the class never compares the two, so equal values are allowed.
     */
    private String familyUserId;
    private String account;
    private String nickname;
    private String headImgUrl;
    /**
     * False by default, and changed only by setIsUpload or the full constructor.
     */
    private boolean isUpload;

    public FocusFamilyDb() {
    }

    /**
     * Assigns all seven arguments directly.
     */
    public FocusFamilyDb(Long id, String userId, String familyUserId, String account, String nickname, String headImgUrl, boolean isUpload) {
        this.id = id;
        this.userId = userId;
        this.familyUserId = familyUserId;
        this.account = account;
        this.nickname = nickname;
        this.headImgUrl = headImgUrl;
        this.isUpload = isUpload;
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

    public String getFamilyUserId() {
        return this.familyUserId;
    }

    public void setFamilyUserId(String familyUserId) {
        this.familyUserId = familyUserId;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return this.headImgUrl;
    }

    /**
     * Replacing the image link affects only this field; account and nickname are left as they
     * were.
     */
    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
