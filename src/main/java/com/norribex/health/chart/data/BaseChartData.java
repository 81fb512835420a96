/*
 * Base record for every chart item: a start time, an optional end time and a free-form tag.
 */
package com.norribex.health.chart.data;

import java.util.Date;

public class BaseChartData {
    private Object tag;//Object扩展数据
    private Date time;//时间 毫秒
    private Date endTime;//结束时间 意义不大 备用

    public BaseChartData(Date time) {
        this.time = time;
    }

    /**
     * Wraps epoch milliseconds in a new Date.
     */
    public BaseChartData(long time) {
        this.time = new Date(time);
    }

    /**
     * The single-time constructors leave endTime null.
     */
    public BaseChartData(Date time, Date endTime) {
        this.time = time;
        this.endTime = endTime;
    }

    public BaseChartData(long time, long endTime) {
        this.time = new Date(time);
        this.endTime = new Date(endTime);
    }

    public Date getTime() {
        return time;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
