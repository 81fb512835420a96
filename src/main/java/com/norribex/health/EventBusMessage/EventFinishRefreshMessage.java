/*
 * Immutable message carrying a selected page position as an int, set once with no range check.
 */
package com.norribex.health.EventBusMessage;

/**
 * 发送刷新数据的消息
 */
public class EventFinishRefreshMessage {

    /** 所选页面的位置 */
    private int pagePositon;

    public EventFinishRefreshMessage(int pagePositon) {
        this.pagePositon = pagePositon;
    }

    public int getPagePositon() {
        return pagePositon;
    }
}
