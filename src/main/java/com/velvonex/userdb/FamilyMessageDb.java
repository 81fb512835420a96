/*
 * Holds one family-related message as plain fields with getters and setters. The follower type and
 * the state are bare int codes, so any meaning for their values lies outside this class.
 */
package com.velvonex.userdb;

/**
 * 家人消息
 */
public class FamilyMessageDb {
    private Long id;
    private String userId;
    /**
     * Spelled userFamilyId rather than familyUserId, and the accessors follow this spelling:
     * getUserFamilyId and setUserFamilyId.
     */
    private String userFamilyId;
    private String account;
    private String nickname;
    private String headImgUrl;
    /**
     * Both codes default to 0 on a new object, so a 0 cannot be told apart from an unset value.
     */
    private int followerType;
    private int state;
    /**
     * A primitive long; it reads 0 until set.
     */
    private long time;

    public FamilyMessageDb() {
    }

    /**
     * Stores all nine arguments unchanged.
     */
    public FamilyMessageDb(Long id, String userId, String userFamilyId, String account, String nickname, String headImgUrl, int followerType, int state, long time) {
        this.id = id;
        this.userId = userId;
        this.userFamilyId = userFamilyId;
        this.account = account;
        this.nickname = nickname;
        this.headImgUrl = headImgUrl;
        this.followerType = followerType;
        this.state = state;
        this.time = time;
    }

    /**
     * Returns null for an object whose id was never set.
     */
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

    public String getUserFamilyId() {
        return this.userFamilyId;
    }

    public void setUserFamilyId(String userFamilyId) {
        this.userFamilyId = userFamilyId;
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

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getFollowerType() {
        return this.followerType;
    }

    public void setFollowerType(int followerType) {
        this.followerType = followerType;
    }

    public int getState() {
        return this.state;
    }

    /**
     * Accepts any int; no range is checked.
     */
    public void setState(int state) {
        this.state = state;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
