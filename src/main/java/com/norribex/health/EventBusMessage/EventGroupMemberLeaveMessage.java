package com.norribex.health.EventBusMessage;

/**
 * 成员退出小组
 */
public class EventGroupMemberLeaveMessage {
    private String groupId;

    public EventGroupMemberLeaveMessage(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
