/*
 * Holds one user's cycle settings: a start date, a period length and a cycle length, four reminder
 * switches for the start and end of the period and fertile windows, and an upload flag. Values are
 * stored exactly as the full constructor or the setters give them. Nothing checks that the lengths
 * are positive or that the period fits inside the cycle.
 */
package com.velvonex.userdb;

import java.util.Date;

/**
 * 经期终端设置
 */
public class CycleSetDb {
    private String userId;
    /**
     * The Date reference is shared with callers both ways, so mutating a Date after passing it in,
     * or one taken from the getter, changes the stored start date.
     */
    private Date startDate;
    //经期长度
    private int menstrualLength;
    //周期长度
    private int cycleLength;
    //开启月经期提醒
    private boolean startPeriodSwitch;
    //结束月经期提醒
    private boolean endPeriodSwitch;
    //开启易孕期提醒
    private boolean startFertileSwitch;
    //结束易孕期提醒
    private boolean endFertileSwitch;
    // 0 数据未上传 1 上传
    private boolean isUpload;

    /**
     * Parameters follow declaration order; the two int lengths and the four boolean switches sit
     * side by side, so swapping any of them still compiles.
     */
    public CycleSetDb(String userId, Date startDate, int menstrualLength, int cycleLength,
                      boolean startPeriodSwitch, boolean endPeriodSwitch,
                      boolean startFertileSwitch, boolean endFertileSwitch, boolean isUpload) {
        this.userId = userId;
        this.startDate = startDate;
        this.menstrualLength = menstrualLength;
        this.cycleLength = cycleLength;
        this.startPeriodSwitch = startPeriodSwitch;
        this.endPeriodSwitch = endPeriodSwitch;
        this.startFertileSwitch = startFertileSwitch;
        this.endFertileSwitch = endFertileSwitch;
        this.isUpload = isUpload;
    }

    /**
     * No field has an initializer, so this leaves userId and startDate null, both lengths 0 and
     * every switch false, including isUpload.
     */
    public CycleSetDb() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public int getMenstrualLength() {
        return menstrualLength;
    }

    public void setMenstrualLength(int menstrualLength) {
        this.menstrualLength = menstrualLength;
    }

    public int getCycleLength() {
        return cycleLength;
    }

    public void setCycleLength(int cycleLength) {
        this.cycleLength = cycleLength;
    }

    public boolean getStartPeriodSwitch() {
        return startPeriodSwitch;
    }

    public void setStartPeriodSwitch(boolean startPeriodSwitch) {
        this.startPeriodSwitch = startPeriodSwitch;
    }

    public boolean getEndPeriodSwitch() {
        return endPeriodSwitch;
    }

    public void setEndPeriodSwitch(boolean endPeriodSwitch) {
        this.endPeriodSwitch = endPeriodSwitch;
    }

    public boolean getStartFertileSwitch() {
        return startFertileSwitch;
    }

    public void setStartFertileSwitch(boolean startFertileSwitch) {
        this.startFertileSwitch = startFertileSwitch;
    }

    public boolean getEndFertileSwitch() {
        return endFertileSwitch;
    }

    public void setEndFertileSwitch(boolean endFertileSwitch) {
        this.endFertileSwitch = endFertileSwitch;
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean upload) {
        isUpload = upload;
    }
}
