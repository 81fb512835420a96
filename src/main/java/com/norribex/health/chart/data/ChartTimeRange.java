package com.norribex.health.chart.data;

import java.util.Date;

/**
 * Start and end of the period a chart shows.
 */
public class ChartTimeRange {
    private Date startTime;
    private Date endTime;

    public void setTime(Date startTime, Date endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
