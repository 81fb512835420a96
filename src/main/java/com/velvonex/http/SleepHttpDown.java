/*
 * Sleep sample. installSleep stores its time as start, its value as an int offset, and sleepType.
 */
package com.velvonex.http;

import java.util.Date;

public class SleepHttpDown extends BaseHttpDown {
    private int sleepType;
    public SleepHttpDown(float value, Date time, String devid,int sleepType) {
        super(value, time, devid );
        this.sleepType = sleepType;
    }

    public int getSleepType() {
        return sleepType;
    }
}
