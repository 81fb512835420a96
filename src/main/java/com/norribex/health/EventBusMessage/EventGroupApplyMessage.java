package com.norribex.health.EventBusMessage;

/**
 * 收到入群申请
 */
public class EventGroupApplyMessage {
    private String groupId;

    public EventGroupApplyMessage(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
