/*
 * Heart-rate alarm summary holding a max and a min rate and whether the high-rate alarm fired. All
 * three are fixed at construction.
 */
package com.velvonex.cemhealthdb.obj;

import com.velvonex.cemhealthdb.HeathRateAlarmInfoDb;

import java.util.List;

/**
 * 心率预警对象
 */
public class HealthRateAlarmInfo {
    private int max;
    private int min;
    private boolean isHrHighRemind;// 是否触发心率预警高
    private List<HeathRateAlarmInfoDb> heathRateAlarmInfoDbList;

    public HealthRateAlarmInfo(int max, int min, boolean isHrHighRemind) {
        this.max = max;
        this.min = min;
        this.isHrHighRemind = isHrHighRemind;

    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public boolean isHrHighRemind() {
        return isHrHighRemind;
    }




}
