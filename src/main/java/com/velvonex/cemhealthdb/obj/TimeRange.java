/*
 * Start and end Date of one bucket plus the TimeMode that produced it; the time tools return lists
 * of these, one per slot.
 */
package com.velvonex.cemhealthdb.obj;

import java.util.Date;

public class TimeRange {
    private Date start;
    private Date end;
    private TimeMode mode;

    public TimeRange(Date start, Date end, TimeMode mode) {
        this.start = start;
        this.end = end;
        this.mode = mode;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public TimeMode getMode() {
        return mode;
    }
}
