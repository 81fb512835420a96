/*
 * Aggregates the sleep segments of one period. Each added SleepDataValue is kept in order and its
 * value is summed into a per-type total, plus an overall total that leaves out WideAwake.
 * getValues returns the values in insertion order, and getSleepTime sums every value.
 */
package com.norribex.health.chart.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepDataInfoHL extends BaseChartData {
    /**
     * Starts empty so adding needs no null check; setSleepDataValues swaps in a new list without
     * touching any total.
     */
    private List<SleepDataValue> sleepDataValues = new ArrayList<>();
    private int deepSleep;
    private int lightSleep;
    private int napsSleep;
    private int otherSleep;
    private int wideAwake;
    private int sleepAllCount;
    /**
     * Cache for getSleepTime; zero means not yet summed.
     */
    int sleepTime = 0;

    public SleepDataInfoHL(Date timeShow, Date endTime) {
        super(timeShow, endTime);
    }

    public SleepDataInfoHL(long timeShow, long endTime) {
        super(timeShow, endTime);
    }

    public List<SleepDataValue> getSleepDataValues() {
        return sleepDataValues;
    }

    public void addSleepDataValue(SleepDataValue sleepDataValue) {
        this.sleepDataValues.add(sleepDataValue);
        // The totals are int, so += truncates at each step: adding 2.5 twice gives 2 and then 4,
        // not 5.
        if (sleepDataValue.getType() != SleepType.WideAwake) {
            this.sleepAllCount += sleepDataValue.getValue();
        }
        switch (sleepDataValue.getType()) {
            case DeepSleep:
                deepSleep += sleepDataValue.getValue();
                break;
            case LightSleep:
                lightSleep += sleepDataValue.getValue();
                break;
            case WideAwake:
                wideAwake += sleepDataValue.getValue();
                break;
            case NapsSleep:
                napsSleep += sleepDataValue.getValue();
                break;
            // Unknown goes to otherSleep; None changes no per-type total, though it still counts
            // in sleepAllCount.
            case Unknown:
                otherSleep += sleepDataValue.getValue();
                break;
            case None:
            default:
                break;
        }
    }

    public void setSleepDataValues(List<SleepDataValue> sleepDataValues) {
        this.sleepDataValues = sleepDataValues;
    }

    public int getDeepSleepCount() {
        return deepSleep;
    }

    public int getLightSleepCount() {
        return lightSleep;
    }

    public int getWideAwakeCount() {
        return wideAwake;
    }

    public int getNapsSleepCount() {
        return napsSleep;
    }

    public int getOtherSleepCount() {
        return otherSleep;
    }

    public int getSleepAllCount() {
        return sleepAllCount;
    }

    /**
     * Counts only the deep and light totals.
     */
    public int getNightSleepAllCount() {
        return deepSleep + lightSleep;
    }

    /**
     * Sums all values, awake ones included, while the cache is zero and the list is non-empty;
     * once the cache is non-zero it is returned unchanged.
     */
    public int getSleepTime() {
        if (sleepTime == 0 && sleepDataValues != null && sleepDataValues.size() > 0) {
            for (SleepDataValue info : sleepDataValues) {
                sleepTime += info.getValue();
            }
        }
        return sleepTime;
    }

    /**
     * Returns null only if a null list was set.
     */
    public float[] getValues() {//拿到睡眠数据顺序的数组 生成
        if (sleepDataValues != null) {
            float[] values = new float[sleepDataValues.size()];
            int i = 0;
            for (SleepDataValue value : sleepDataValues) {
                values[i] = value.getValue();
                i++;
            }
            return values;
        }
        return null;
    }
}
