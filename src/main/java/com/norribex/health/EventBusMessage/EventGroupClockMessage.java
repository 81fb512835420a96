package com.norribex.health.EventBusMessage;

/**
 * 群成员打卡或成员加入、退出，更新签到和考勤
 */
public class EventGroupClockMessage {
    private String groupId;

    public EventGroupClockMessage(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
