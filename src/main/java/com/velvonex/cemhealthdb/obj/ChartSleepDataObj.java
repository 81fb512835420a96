/*
 * Holds sleep totals for a chart: deep, light, awake and nap durations, breathing, awake count and
 * number of sleep days, plus derived night and total sleep. The totals come from the constructor.
 * The line and bar series are attached later through setChartData, so their getters return null
 * until it is called.
 */
package com.velvonex.cemhealthdb.obj;

import com.velvonex.cemhealthdb.DevSleepInfoDb;

import java.util.List;

/**
 * 睡眠图表对象
 */
public class ChartSleepDataObj {

    private long deepSleep;
    private long lightSleep;
    private long wideAwake;
    private long napsSleep;

    private long nightSleep;

    private long allSleep;

    private int breathing;
    private int wideAwakeCount;
    private int sleepDay;
    private List<DevSleepInfoDb> sleepLineData;
    private List<SleepBarDataObj> sleepBarDataObjList;

    public ChartSleepDataObj(long deepSleep, long lightSleep, long wideAwake, long napsSleep, int breathing, int wideAwakeCount, int sleepDay) {
        this.deepSleep = deepSleep;
        this.lightSleep = lightSleep;
        this.wideAwake = wideAwake;
        this.napsSleep = napsSleep;
        this.breathing = breathing;
        this.wideAwakeCount = wideAwakeCount;
        this.sleepDay = sleepDay;
        // Night sleep counts only deep and light sleep, and awake time is never added. Example:
        // deep 120, light 240 and naps 30 give nightSleep 360 and allSleep 390.
        this.nightSleep = deepSleep + lightSleep;
        this.allSleep = nightSleep + napsSleep;
    }

    /**
     * 设置图表数据
     */
    public void setChartData(List<DevSleepInfoDb> sleepLineData, List<SleepBarDataObj> sleepBarDataObjList) {
        // Replaces both series together; passing null for one clears it.
        this.sleepLineData = sleepLineData;
        this.sleepBarDataObjList = sleepBarDataObjList;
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

    public int getBreathing() {
        return breathing;
    }

    public int getWideAwakeCount() {
        return wideAwakeCount;
    }

    public int getSleepDay() {
        return sleepDay;
    }

    public long getNightSleep() {
        return nightSleep;
    }

    public long getAllSleep() {
        return allSleep;
    }

    public List<DevSleepInfoDb> getSleepLineData() {
        return sleepLineData;
    }

    public List<SleepBarDataObj> getSleepBarDataObjList() {
        return sleepBarDataObjList;
    }
}
