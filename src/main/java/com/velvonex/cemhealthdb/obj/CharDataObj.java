/*
 * Holds one chart bucket: a data count over a start-to-end time span, with an optional average.
 */
package com.velvonex.cemhealthdb.obj;

import java.util.Date;

public class CharDataObj {
    private long dataCount;
    private Date startTime;
    private Date endTime;

    /**
     * Stays 0 when the three-argument constructor is used, so a missing average cannot be told
     * apart from a real zero by this field alone.
     */
    private long avg;//平均值

    public CharDataObj(long dataCount, Date startTime, Date endTime) {
        this.dataCount = dataCount;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public CharDataObj(long dataCount, long avg, Date startTime, Date endTime) {
        this.dataCount = dataCount;
        this.startTime = startTime;
        this.endTime = endTime;
        this.avg = avg;
    }

    public long getDataCount() {
        return dataCount;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public long getAvg() {
        return avg;
    }
}
