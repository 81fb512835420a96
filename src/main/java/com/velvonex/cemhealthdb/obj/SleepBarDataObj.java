/*
 * One bar of a sleep chart: deep, light, awake and nap durations over a start-to-end span. Unlike
 * ChartSleepDataObj it derives no night or total sleep, so callers must add the parts themselves.
 */
package com.velvonex.cemhealthdb.obj;

import java.util.Date;

/**
 * 睡眠图表对象
 */
public class SleepBarDataObj {

    private long deepSleep;
    private long lightSleep;
    private long wideAwake;
    private long napsSleep;
    private Date start;
    private Date end;

    public SleepBarDataObj(long deepSleep, long lightSleep, long wideAwake, long napsSleep, Date start, Date end) {
        this.deepSleep = deepSleep;
        this.lightSleep = lightSleep;
        this.wideAwake = wideAwake;
        this.napsSleep = napsSleep;
        this.start = start;
        this.end = end;
    }

    public long getDeepSleep() {
        return deepSleep;
    }

    public long getLightSleep() {
        return lightSleep;
    }

    public long getWideAwake() {
        return wideAwake;
    }

    public long getNapsSleep() {
        return napsSleep;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }
}
