/*
 * Holds one point of a test series as plain fields with getters and setters, and carries a long
 * parentId. x is an int and y a float, so a point such as x 3, y 0.25 is stored as given.
 */
package com.velvonex.userdb;

/**
 * 宿醉测试点
 */
public class HangoverPointDb {
    private Long id;
    /**
     * A primitive long, so an unset parentId reads 0 rather than null.
     */
    private long parentId;
    private int x;
    private float y;
    private long timestamp;
    /**
     * Int code with no range check; it defaults to 0.
     */
    private int testType;
    private boolean isUpload;

    public HangoverPointDb() {
    }

    /**
     * Stores all seven arguments as given.
     */
    public HangoverPointDb(Long id, long parentId, int x, float y, long timestamp, int testType, boolean isUpload) {
        this.id = id;
        this.parentId = parentId;
        this.x = x;
        this.y = y;
        this.timestamp = timestamp;
        this.testType = testType;
        this.isUpload = isUpload;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getParentId() {
        return this.parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public int getX() {
        return this.x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public float getY() {
        return this.y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getTestType() {
        return this.testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public boolean getIsUpload() {
        return this.isUpload;
    }

    /**
     * Only this call or the full constructor changes the flag.
     */
    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }
}
