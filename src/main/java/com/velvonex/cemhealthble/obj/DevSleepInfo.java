/*
 * Immutable sleep segment for a device: a start time, an offset DevTime and a sleep type.
 */
package com.velvonex.cemhealthble.obj;

import com.velvonex.cemhealthble.type.SleepType;

import java.util.Date;

public class DevSleepInfo {
    private String mac;
    private Date startTime;
    private DevTime offsetTime;
    private SleepType sleepType;

    public DevSleepInfo(String mac, Date time, DevTime offset, int type) {
        this.mac = mac;
        startTime = time;
        offsetTime= offset;
        // The int type is resolved through SleepType.valueOf(int), the same lookup both
        // constructors use.
        sleepType = SleepType.valueOf(type);
    }

    public DevSleepInfo(String mac, long time, int offset, int type){
        this.mac = mac;
        // Seconds since the epoch are scaled by 1000 for Date; the int offset is wrapped in a
        // DevTime.
        startTime = new Date(time  * 1000);
        offsetTime = new DevTime(offset);
        sleepType = SleepType.valueOf(type);
    }

    public String getMac() {
        return mac;
    }

    public Date getStartTime() {
        return startTime;
    }

    public DevTime getOffsetTime() {
        return offsetTime;
    }

    public SleepType getSleepType() {
        return sleepType;
    }
}
