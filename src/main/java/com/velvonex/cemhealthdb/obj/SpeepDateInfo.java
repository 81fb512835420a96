/*
 * Bundles one sleep summary: per-stage durations, wake count, breathing rate, a start and end Date
 * and the underlying DevSleepInfoDb records. The constructors fix every value, and the getters
 * only read them. sleepCount is worked out once in the constructors as a sum rather than taken
 * from input.
 */
package com.velvonex.cemhealthdb.obj;

import com.velvonex.cemhealthdb.DevSleepInfoDb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpeepDateInfo {
    private long deepSleep;//深睡
    private long lightSleep; //浅睡
    private long wideAwake;//醒来时间
    private int breathing;//呼吸率
    private long wideAwakeCount;//醒来次数
    /**
     * Total of deepSleep, lightSleep, wideAwake and napsSleep; wideAwakeCount is not part of it.
     */
    private long sleepCount;
    private long napsSleep;
    private Date start, end;

    private List<DevSleepInfoDb> healthInfoDbList;


    public SpeepDateInfo()
    {
        // Starts with an empty list so getSleepList returns a list for this path; numeric fields
        // stay 0 and start and end stay null.
        this.healthInfoDbList=new ArrayList<>();
    }
    public SpeepDateInfo(long deepSleep, long lightSleep, long wideAwake,long wideAwakeCount,long nap,int br,Date start, Date end, List<DevSleepInfoDb> healthInfoDbList) {
        this.deepSleep = deepSleep;
        this.lightSleep = lightSleep;
        this.wideAwake = wideAwake;
        this.napsSleep=nap;
        this.breathing=br;
        this.healthInfoDbList = healthInfoDbList;
        this.start=start;
        this.end=end;
        this.wideAwakeCount=wideAwakeCount;
        // Example: 120 deep, 200 light, 15 awake and 30 nap give sleepCount 365.
        sleepCount=deepSleep+lightSleep+wideAwake+nap;
    }
    /**
     * Takes start and end as epoch milliseconds and wraps them in Date; breathing is not a
     * parameter here and stays 0.
     */
    public SpeepDateInfo(long deepSleep, long lightSleep, long wideAwake,long wideAwakeCount,long nap,long start, long end, List<DevSleepInfoDb> healthInfoDbList) {
        this.deepSleep = deepSleep;
        this.lightSleep = lightSleep;
        this.wideAwake = wideAwake;
        this.napsSleep=nap;
        this.healthInfoDbList = healthInfoDbList;
        this.start=new Date(start);
        this.end=new Date(end);
        this.wideAwakeCount=wideAwakeCount;
        sleepCount=deepSleep+lightSleep+wideAwake+nap;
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

    public long getNapsSleep()
    {
        return napsSleep;
    }
    public long getSleepCount()
    {
        return sleepCount;
    }
    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public List<DevSleepInfoDb> getSleepList() {
        return healthInfoDbList;
    }

    public int getBreathing() {
        return breathing;
    }

    public long getWideAwakeCount() {
        return wideAwakeCount;
    }
}
