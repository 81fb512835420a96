/*
 * Heart-rate warning record: a measurement time and a heart-rate value, both mutable.
 */
package com.velvonex.cemhealthble.obj;

import java.util.Date;

public class DevHRWarningInfo {

    private Date hrMeasureTime;
    private int hrValue;

    /**
     * Leaves the time null and the value 0 until the setters run.
     */
    public DevHRWarningInfo() {
    }

    public DevHRWarningInfo(Date hrMeasureTime, int hrValue) {
        this.hrMeasureTime = hrMeasureTime;
        this.hrValue = hrValue;
    }

    /**
     * The long is seconds since the epoch. It is scaled by 1000 here and in the long setter, so
     * passing milliseconds would land far in the future.
     */
    public DevHRWarningInfo(long hrMeasureTime, int hrValue) {
        this.hrMeasureTime = new Date(hrMeasureTime * 1000);
        this.hrValue = hrValue;
    }

    public Date getHrMeasureTime() {
        return hrMeasureTime;
    }

    public void setHrMeasureTime(Date hrMeasureTime) {
        this.hrMeasureTime = hrMeasureTime;
    }

    public void setHrMeasureTime(long hrMeasureTime) {
        this.hrMeasureTime = new Date(hrMeasureTime * 1000);
    }

    public int getHrValue() {
        return hrValue;
    }

    public void setHrValue(int hrValue) {
        this.hrValue = hrValue;
    }
}
