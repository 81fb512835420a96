/*
 * One chart point: a start time and value, with an optional end time, second value, type code and
 * free tag. The constructors fill different subsets. Any field a constructor skips keeps its
 * default: 0 for numbers and null for dates.
 */
package com.velvonex.cemhealthdb.obj;

import java.util.Date;

/**
 * 图表数据单条
 */
public class DataShowInfo {
    private float value;
    private Date endTime;//结束时间
    private float value2;//右值

    /**
     * The only field with a setter; it is stored and returned as the same reference and is not
     * read inside this class.
     */
    private Object tag;//扩展
    private Date time;
    /**
     * Stays 0 unless a constructor that takes type is used.
     */
    private int type;//类型

    public DataShowInfo(Date time, float value) {
        this.time = time;
        this.value = value;
    }

    public DataShowInfo(Date time, float value, int type) {
        this.time = time;
        this.value = value;
        this.type = type;
    }

    public DataShowInfo(Date time, Date endTime, float value, int type) {
        this.time = time;
        this.value = value;
        this.type = type;
        this.endTime = endTime;
    }

    public Date getTime() {
        return time;
    }

    public float getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public DataShowInfo(Date time, Date endTime, float value) {
        this.time = time;
        this.value = value;
        this.endTime = endTime;
    }

    public DataShowInfo(Date time, Date endTime, float value,float value2) {
        this.time = time;
        this.value = value;
        this.endTime = endTime;
        this.value2=value2;
    }

    public Date getEndTime() {
        return endTime;
    }

    public float getValue2() {
        return value2;
    }
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

}
