package com.norribex.health.EventBusMessage;

/**
 * 成员被移出小组或小组解散
 */
public class EventGroupMemberRemoveMessage {
    private String groupId;

    public EventGroupMemberRemoveMessage(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
