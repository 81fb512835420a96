/*
 * Row model for a group list that mixes section headers with group entries. type picks the row
 * kind and gravity its place in a section; a header uses typeName, and a group row uses the group
 * fields. Several fields, such as announcement, nickname, password, maxMembers and groupType, have
 * setters but no getters here.
 */
package com.norribex.health.obj;

/**
 * 小组列表一行：type 1 为分组标题（typeName），否则为小组；gravity 为在分组里的位置（0 单个，1 首，2 中，3 尾）
 */
public class GroupListBean {
    /**
     * Header rows need only typeName; the group fields stay null or 0 on them unless set.
     */
    private int type;
    private String typeName;
    /**
     * Worked example: a section with three groups gives gravity 1, 2 and 3 in order, and a section
     * with a single group gives 0.
     */
    private int gravity;
    private String groupId;
    private String groupCode;
    private String announcement;
    private String nickname;
    private String groupName;
    private String name;
    private String password;
    private String imgUrl;
    /**
     * total and maxMembers are separate ints; nothing here keeps total at or below maxMembers.
     */
    private int total;
    private int maxMembers;
    private int groupType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setMaxMembers(int maxMembers) {
        this.maxMembers = maxMembers;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
