/*
 * Mutable row model for managing group members: member and user ids, nickname, a type code, avatar
 * URL and join time, plus two booleans, visibleSelect and selected, that start false and change
 * only through their setters.
 */
package com.norribex.health.obj;

/**
 * 小组成员管理一行
 */
public class GroupMemberBean {
    /**
     * Has a setter but no getter here.
     */
    private String groupMemberId;
    private String userId;
    private String nickname;
    private int type;
    private String headImgUrl;
    /**
     * A long like the other times; it stays 0 until set.
     */
    private long joinTime;
    /**
     * The two flags are independent; setting selected does not check visibleSelect.
     */
    private boolean visibleSelect;
    private boolean selected;

    public void setGroupMemberId(String groupMemberId) {
        this.groupMemberId = groupMemberId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public boolean isVisibleSelect() {
        return visibleSelect;
    }

    public void setVisibleSelect(boolean visibleSelect) {
        this.visibleSelect = visibleSelect;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
