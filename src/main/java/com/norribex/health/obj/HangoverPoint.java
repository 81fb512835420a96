/*
 * One chart point with x, y, a timestamp and a test type; only y and the timestamp can be read
 * back.
 */
package com.norribex.health.obj;

/**
 * 醒酒测试曲线上的一点：x 为距第一点的分钟数，y 为酒精值
 */
public class HangoverPoint {
    /**
     * An int count of minutes; for example, a point 90 minutes after the first gets x = 90.
     */
    private int x;
    private float y;
    private long timestamp;
    private int testType;

    public void setX(int x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }
}
