package com.norribex.health.EventBusMessage;

/**
 * 小组饮酒排行数据更新
 */
public class EventGroupDrinkMessage {
    private String type;
    private String groupId;
    private double value;
    private long timestamp;
    private String level;

    public EventGroupDrinkMessage(String type, String groupId, double value, long timestamp, String level) {
        this.type = type;
        this.groupId = groupId;
        this.value = value;
        this.timestamp = timestamp;
        this.level = level;
    }

    public String getType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLevel() {
        return level;
    }
}
