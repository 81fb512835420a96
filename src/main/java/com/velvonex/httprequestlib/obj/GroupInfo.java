/*
 * Describes one group as read-only values: identifiers, display names, announcement, image URL, a
 * password string, an integer type, member counts and a creation time.
 */
package com.velvonex.httprequestlib.obj;

/**
 * A group the user is in.
 */
public class GroupInfo {
    private String groupId;
    private String groupCode;
    private String groupName;
    private String name;
    private String nickname;
    private String announcement;
    private String imgUrl;
    private String password;
    /**
     * type is an int code here, while GroupType keeps its code as a String.
     */
    private int type;
    /**
     * total and maxMembers are separate counts, and nothing here keeps total at or below
     * maxMembers.
     */
    private int total;
    private int maxMembers;
    private long createTime;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPassword() {
        return password;
    }

    public int getType() {
        return type;
    }

    public int getTotal() {
        return total;
    }

    public int getMaxMembers() {
        return maxMembers;
    }

    public long getCreateTime() {
        return createTime;
    }
}
