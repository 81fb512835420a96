package com.velvonex.cemhealthble.obj;

import com.velvonex.cemhealthble.tools.TimeTools;

import java.util.Date;

/**
 * A sync range as the device takes it: start and end in UTC seconds. A null start (never synced)
 * begins at TimeTools.getDevFirstTime(end); a null end is now.
 */
public class BleDataSyncTime {
    private long start;
    private long end;

    public BleDataSyncTime(Date startDate, Date endDate) {
        if (endDate == null) {
            endDate = new Date();
        }
        if (startDate == null) {
            startDate = TimeTools.getDevFirstTime(endDate);
        }
        start = startDate.getTime() / 1000;
        end = endDate.getTime() / 1000;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return "BleDataSyncTime{start=" + start + ", end=" + end + "}";
    }
}
