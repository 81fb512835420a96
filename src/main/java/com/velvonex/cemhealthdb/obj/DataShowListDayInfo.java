/*
 * Holds one day's max, min and total value for week, month or year charts, with optional mode
 * codes for the max and min.
 */
package com.velvonex.cemhealthdb.obj;

import java.util.Date;

/**
 * 周月年平均运动饮水，体温模式辅助对象，每天数据
 */
public class DataShowListDayInfo {

    /**
     * Leaves maxMode and minMode at 0; the setters can fill them in afterwards.
     */
    public DataShowListDayInfo(float max, float min, float sum, Date day) {
        this.max = max;
        this.min = min;
        this.sum = sum;
        this.day = day;

    }

    public DataShowListDayInfo(float max, float min, float sum, Date day, int maxMode, int minMode) {
        this.max = max;
        this.min = min;
        this.sum = sum;
        this.day = day;
        this.maxMode=maxMode;
        this.minMode=minMode;
    }

    private float max;//本天最大值
    private float min;//本天最小值
    private float sum;//本天总值
    /**
     * The two mode codes are the only fields that can change after construction.
     */
    private int maxMode;
    private int minMode;
    private Date day;//哪天

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public float getSum() {
        return sum;
    }

    public Date getDay() {
        return day;
    }

    public int getMaxMode() {
        return maxMode;
    }

    public void setMaxMode(int maxMode) {
        this.maxMode = maxMode;
    }

    public int getMinMode() {
        return minMode;
    }

    public void setMinMode(int minMode) {
        this.minMode = minMode;
    }



}
