/*
 * Adds a count and a full flag to the member row, and inherits the avatar, nickname and id fields.
 */
package com.norribex.health.obj;

/**
 * 周、月打卡统计一行：打卡次数，是否全勤
 */
public class PunchWeekMonthDetailObj extends PunchDetailObj {
    private int count;
    /**
     * Set separately from count; nothing here derives it.
     */
    private boolean full;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }
}
