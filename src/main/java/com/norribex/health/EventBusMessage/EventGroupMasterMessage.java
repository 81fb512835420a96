package com.norribex.health.EventBusMessage;

/**
 * 群主（权限）变更
 */
public class EventGroupMasterMessage {
    private String groupId;

    public EventGroupMasterMessage(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
