/*
 * Sleep summary for display, set once through a constructor and then only read: light, deep,
 * awake, nap, night and other sleep amounts, a total, counts of sleep days and awake spells, a
 * breathing value and a raw data list. There are no setters; the data list is returned as the same
 * object.
 */
package com.norribex.health.obj;

import java.util.ArrayList;

public class HealthSleepShowInfo {
    private int lightSleep;
    private int deepSleep;
    private int wideAwake;
    private int napsSleep;
    private int nightSleep;
    private int otherSleep;

    private int allSleep;
    private int sleepDayCount;
    private int wideAwakeCount;
    private int breathing;

    /**
     * Raw list with no element type; readers must cast entries themselves.
     */
    private ArrayList dataList;

    /**
     * Gives an empty list and leaves every count at zero.
     */
    public HealthSleepShowInfo() {
        this.dataList = new ArrayList();
    }

    /**
     * Parameter order differs from field order: otherSleep comes before nightSleep and
     * wideAwakeCount before sleepDayCount, so a call passing 5 then 6 in those slots sets
     * otherSleep to 5 and nightSleep to 6.
     */
    public HealthSleepShowInfo(int lightSleep, int deepSleep, int wideAwake, int napsSleep,int otherSleep,int nightSleep,int allSleep,int wideAwakeCount,int sleepDayCount,int breathing,ArrayList dataList) {
        this.lightSleep = lightSleep;
        this.deepSleep = deepSleep;
        this.wideAwake = wideAwake;
        this.napsSleep = napsSleep;
        this.dataList = dataList;
        this.otherSleep = otherSleep;
        this.allSleep = allSleep;
        this.sleepDayCount = sleepDayCount;
        this.wideAwakeCount = wideAwakeCount;
        this.breathing = breathing;
        this.nightSleep = nightSleep;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public int getWideAwake() {
        return wideAwake;
    }

    public int getWideAwakeCount() {
        return wideAwakeCount;
    }

    public int getNapsSleep() {
        return napsSleep;
    }

    public int getNightSleep() {
        return nightSleep;
    }



    public int getOtherSleep() {
        return otherSleep;
    }

    public int getAllSleep() {
        return allSleep;
    }

    public int getSleepDayCount() {
        return sleepDayCount;
    }

    public ArrayList getDataList() {
        return dataList;
    }

    public int getBreathing() {
        return breathing;
    }
}
