/*
 * Holds heart-rate details for a time range: max, min, average and resting rate, the raw health
 * records, and the high and low alarm info. Values are set once in the constructor and only read
 * back.
 */
package com.velvonex.cemhealthdb.obj;

import com.velvonex.cemhealthdb.DevHealthInfoDb;

import java.util.Date;
import java.util.List;

/**
 * 健康数据详情
 */
public class HRTypeInfo {
    /**
     * The parameter order (dates first) differs from the field order; hrAlarmHigh goes to HRAlarmH
     * and hrAlarmLow goes to HRAlarmL.
     */
    public HRTypeInfo(Date start, Date end, int max, int min, int avg, int quieHR, List<DevHealthInfoDb> healthInfoDbList, HealthRateAlarmInfo hrAlarmHigh, HealthRateAlarmInfo hrAlarmLow) {
        this.max = max;
        this.min = min;
        this.avg = avg;
        this.quieHR = quieHR;
        this.healthInfoDbList = healthInfoDbList;
        this.start = start;
        this.end = end;
        this.HRAlarmH = hrAlarmHigh;
        this.HRAlarmL = hrAlarmLow;
    }

    private int max;
    private int min;
    private int avg;
    private int quieHR;
    /**
     * Stored as given, so changes the caller makes to this list show through getHealthInfoDbList.
     */
    private List<DevHealthInfoDb> healthInfoDbList;

    private HealthRateAlarmInfo HRAlarmH, HRAlarmL;
    private Date start;
    private Date end;

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getAvg() {
        return avg;
    }

    public int getQuieHR() {
        return quieHR;
    }

    public List<DevHealthInfoDb> getHealthInfoDbList() {
        return healthInfoDbList;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }


    /**
     * 报警高值
     */
    public HealthRateAlarmInfo getHRAlarmH() {
        return HRAlarmH;
    }

    /**
     * 报警低值
     */
    public HealthRateAlarmInfo getHRAlarmL() {
        return HRAlarmL;
    }


}
