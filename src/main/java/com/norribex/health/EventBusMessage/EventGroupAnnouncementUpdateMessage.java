package com.norribex.health.EventBusMessage;

/**
 * 群公告更新
 */
public class EventGroupAnnouncementUpdateMessage {
    private String groupId;

    public EventGroupAnnouncementUpdateMessage(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
