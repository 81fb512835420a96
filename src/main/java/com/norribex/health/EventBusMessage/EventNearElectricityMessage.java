package com.norribex.health.EventBusMessage;

/**
 * 近电报警记录更新，id 为新记录的数据库id，0 表示刷新
 */
public class EventNearElectricityMessage {
    private long id;

    public EventNearElectricityMessage(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
