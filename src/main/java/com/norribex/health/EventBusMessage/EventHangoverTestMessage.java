package com.norribex.health.EventBusMessage;

/**
 * 最近一次醒酒测试的等级
 */
public class EventHangoverTestMessage {
    private String level;

    public EventHangoverTestMessage(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
