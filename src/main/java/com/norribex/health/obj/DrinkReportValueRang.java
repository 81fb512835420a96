/*
 * Holds fixed bounds and a mutable count.
 */
package com.norribex.health.obj;

/**
 * 报告里的一个数值区间 [min, max] 及落在其中的数据个数
 */
public class DrinkReportValueRang {
    private int min;
    private int max;
    /**
     * Starts at 0 and is set from outside; the bounds cannot change after construction.
     */
    private int size;

    public DrinkReportValueRang(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
