/*
 * Holds one group's details for a user as plain fields with getters and setters. The counts and
 * type are ints and the creation time is a long, while every text field, the password included, is
 * stored and returned exactly as given.
 */
package com.velvonex.userdb;

/**
 * 群信息
 */
public class GroupInfoDb {
    /**
     * Boxed Long id, null until set, and separate from the String groupId.
     */
    private Long id;
    private String userId;
    /**
     * groupId and groupCode are two independent Strings; nothing here links them or checks one
     * against the other.
     */
    private String groupId;
    private String groupCode;
    /**
     * groupName, name and nickname are three distinct fields, so updating one leaves the others
     * unchanged.
     */
    private String groupName;
    private String name;
    private String nickname;
    private String imgUrl;
    private String announcement;
    /**
     * Held as a plain String field with no transformation in this class.
     */
    private String password;
    /**
     * maxMembers and total are not tied together. Because no setter compares them, total can be
     * set above maxMembers, for example total 12 with maxMembers 10.
     */
    private int maxMembers;
    private int total;
    /**
     * Bare int code; it defaults to 0 on a new object.
     */
    private int type;
    /**
     * A primitive long; it reads 0 until set.
     */
    private long createTime;

    public GroupInfoDb() {
    }

    /**
     * Copies all fourteen arguments into the fields in declaration order.
     */
    public GroupInfoDb(Long id, String userId, String groupId, String groupCode, String groupName, String name, String nickname, String imgUrl, String announcement, String password, int maxMembers, int total, int type, long createTime) {
        this.id = id;
        this.userId = userId;
        this.groupId = groupId;
        this.groupCode = groupCode;
        this.groupName = groupName;
        this.name = name;
        this.nickname = nickname;
        this.imgUrl = imgUrl;
        this.announcement = announcement;
        this.password = password;
        this.maxMembers = maxMembers;
        this.total = total;
        this.type = type;
        this.createTime = createTime;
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

    public String getGroupCode() {
        return this.groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAnnouncement() {
        return this.announcement;
    }

    /**
     * Replaces the whole announcement text.
     */
    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getMaxMembers() {
        return this.maxMembers;
    }

    public void setMaxMembers(int maxMembers) {
        this.maxMembers = maxMembers;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
