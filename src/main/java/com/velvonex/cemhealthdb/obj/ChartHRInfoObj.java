/*
 * Carries heart-rate summary values for a time range (max, min, resting rate and the high and low
 * alarm info) and builds the helper objects that later load chart data for that range. Which
 * helpers exist depends on timeMode. equalsTime lets a caller check whether this object already
 * covers a requested range before building a new one.
 */
package com.velvonex.cemhealthdb.obj;

import java.util.Date;

public class ChartHRInfoObj {

    private int hrMax;
    private int hrMin;
    private int restHR;
    private HealthRateAlarmInfo hightAlarm, lowAlarm;
    private Date start;
    private Date end;
    private TimeMode timeMode;

    private ChartHRDayObj chartHRDayObj;
    private ChartHRWeekMouthYearObj chartHRWeekMouthYearObj;
    private String userID;

    public ChartHRInfoObj(int hrMax, int hrMin, int restHR, HealthRateAlarmInfo hightAlarm, HealthRateAlarmInfo lowAlarm, Date start, Date end, TimeMode timeMode,
                          String userDB_ID) {
        this.hrMax = hrMax;
        this.hrMin = hrMin;
        this.restHR = restHR;
        this.hightAlarm = hightAlarm;
        this.lowAlarm = lowAlarm;
        this.start = start;
        this.end = end;
        this.timeMode = timeMode;
        this.userID = userDB_ID;
        // The day helper is created here for every mode, so getChartHRDayObj never returns null.
        // For Now and Day the switch replaces it with a new one built from the same arguments.
        chartHRDayObj = new ChartHRDayObj(start, end, userDB_ID);
        // A null timeMode throws NullPointerException here, after all fields are already assigned.
        switch (timeMode) {
            case Now:
            case Day:
                this.chartHRDayObj = new ChartHRDayObj(start, end, userDB_ID);
                break;
            // Any other mode also gets the week/month/year helper; for Now and Day that helper
            // stays null.
            default:
                chartHRWeekMouthYearObj = new ChartHRWeekMouthYearObj(start, end, userDB_ID);
                break;
        }
    }

    public int getHrMax() {
        return hrMax;
    }

    public int getHrMin() {

        return hrMin;
    }

    public int getRestHR() {
        return restHR;
    }

    public HealthRateAlarmInfo getHightAlarm() {
        return hightAlarm;
    }

    public HealthRateAlarmInfo getLowAlarm() {
        return lowAlarm;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public TimeMode getTimeMode() {
        return timeMode;
    }

    /**
     * 获取天数据
     */
    public ChartHRDayObj getChartHRDayObj() {
        return chartHRDayObj;
    }

    /**
     * 获取数据周月年数据
     */
    public ChartHRWeekMouthYearObj getChartHRWeekMouthYearObj() {
        return chartHRWeekMouthYearObj;
    }

    public boolean equalsTime(Date startTime, Date endTime) {
        // Compares by millisecond value, and any null date gives false. For example, a start of
        // 1000 ms and an end of 2000 ms match only startTime 1000 and endTime 2000.
        return start != null && end != null && startTime != null && endTime != null && start.getTime() == startTime.getTime() && end.getTime() == endTime.getTime();
    }

}
