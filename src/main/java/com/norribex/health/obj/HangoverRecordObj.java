/*
 * Mutable row holding a database id, a level string and a long time.
 */
package com.norribex.health.obj;

/**
 * 醒酒记录列表一行
 */
public class HangoverRecordObj {
    /**
     * A long id; it stays 0 until set.
     */
    private long dbId;
    private String level;
    /**
     * A long like dbId, with no unit fixed here.
     */
    private long time;

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
