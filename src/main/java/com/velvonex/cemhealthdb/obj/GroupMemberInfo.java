/*
 * greenDAO entity for one member of a group, with string ids, a display name, an image link and an
 * integer type. It only holds data and checks nothing: every field may be null except type, which
 * defaults to 0.
 */
package com.velvonex.cemhealthdb.obj;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 群成员
 */
@Entity
public class GroupMemberInfo {
    /**
     * Long rather than long, so a new row can leave it null and let the database assign the key on
     * insert.
     */
    @Id
    private Long id;
    private String groupId;
    private String groupMemberId;
    private String userId;
    private String nickName;
    private String headImageUrl;
    private int type;

    public GroupMemberInfo() {
    }

    /**
     * Full constructor in field order, the form greenDAO uses when it builds an entity from a row.
     */
    public GroupMemberInfo(Long id, String groupId, String groupMemberId, String userId, String nickName, String headImageUrl, int type) {
        this.id = id;
        this.groupId = groupId;
        this.groupMemberId = groupMemberId;
        this.userId = userId;
        this.nickName = nickName;
        this.headImageUrl = headImageUrl;
        this.type = type;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupMemberId() {
        return this.groupMemberId;
    }

    public void setGroupMemberId(String groupMemberId) {
        this.groupMemberId = groupMemberId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return this.headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
