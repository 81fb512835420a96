/*
 * Holds two minute counts, one ascending and one descending. The constructor sets them together,
 * and the setters change them one at a time.
 */
package com.norribex.health.EventBusMessage;

/**
 * 改变酒精图表时间
 */
public class EventHangoverTimeMessage {

    private int ascMinute;

    private int desMinute;

    /**
     * Both are plain ints with no range check.
     */
    public EventHangoverTimeMessage(int ascMinute, int desMinute) {
        this.ascMinute = ascMinute;
        this.desMinute = desMinute;
    }

    public int getAscMinute() {
        return ascMinute;
    }

    public void setAscMinute(int ascMinute) {
        this.ascMinute = ascMinute;
    }

    public int getDesMinute() {
        return desMinute;
    }

    public void setDesMinute(int desMinute) {
        this.desMinute = desMinute;
    }

}
