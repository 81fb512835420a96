/*
 * Holds one heart-rate sample inside a warning: when it was measured and the value read. Instances
 * are collected in the hrWarningInfoList of HRWarningTotalInfo, whose toString prints each one
 * through the toString below.
 */
package com.zensatix.ble.entity;

public class HRWarningInfo extends BaseInfo{
    /**
     * 测量时间
     */
    public long hrMeasureTime;
    /**
     * 心率值
     */
    public int hrValue;

    public long getHrMeasureTime() {
        return this.hrMeasureTime;
    }

    public int getHrValue() {
        return this.hrValue;
    }

    public void setHrMeasureTime(long hrMeasureTime) {
        this.hrMeasureTime = hrMeasureTime;
    }

    public void setHrValue(int hrValue) {
        this.hrValue = hrValue;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("HRWarningInfo");
        sb.append("{hrMeasureTime=").append(this.hrMeasureTime);
        sb.append(", hrValue=").append(this.hrValue);
        sb.append('}');
        return sb.toString();
    }
}
