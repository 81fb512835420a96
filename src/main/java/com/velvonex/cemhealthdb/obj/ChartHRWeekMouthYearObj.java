/*
 * Loads per-day heart-rate aggregates for a user over a week, month or year range: max and min
 * heart rate, resting-rate averages, and max and min of high and low alarm records. Each getter
 * queries CemHealthDB once and caches the list in a field. As a result, the isDesc flag of the
 * first call decides the order of every later result from that getter.
 */
package com.velvonex.cemhealthdb.obj;

import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.daofile.DevHealthInfoDbDao;
import com.velvonex.cemhealthdb.daofile.HeathRateAlarmInfoDbDao;

import java.util.Date;
import java.util.List;

/**
 * 心率图表统计
 */
public class ChartHRWeekMouthYearObj {

    private List<DataShowListDayInfo> listDayHr;
    private List<DataShowListDayInfo> alarmHrHight;
    private List<DataShowListDayInfo> alarmHrLow;
    private List<SelectDBValueTime> restHrDay;
    private List<SelectDBValueTime> restHrMouth;

    private Date start;
    private Date end;
    private String userID;

    public ChartHRWeekMouthYearObj(Date start, Date end, String userID) {
        this.start = start;
        this.end = end;
        this.userID = userID;

    }

    public List<DataShowListDayInfo> getListHrTime(boolean isDesc) {
        if (listDayHr == null) {
            // Passes the HR column, the table name and the Timestamp column, so the grouping runs
            // on DEV_HEALTH_INFO_DB rows of this user between start and end.
            listDayHr = CemHealthDB.getInstance()
                    .selectMaxMinGroupByDay(DevHealthInfoDbDao.Properties.HR.columnName, "DEV_HEALTH_INFO_DB", DevHealthInfoDbDao.Properties.Timestamp.columnName, userID, start, end, isDesc);
        }
        return listDayHr;
    }

    public List<SelectDBValueTime> getRestHrTime(boolean isDesc) {

        if (restHrDay == null) {
            // Uses the same table and time column, but averages the RestHR column instead of
            // taking extremes.
            restHrDay = CemHealthDB.getInstance()
                    .selectAvgGroupByTime(DevHealthInfoDbDao.Properties.RestHR.columnName, "DEV_HEALTH_INFO_DB", DevHealthInfoDbDao.Properties.Timestamp.columnName, userID, start, end, isDesc);
        }
        return restHrDay;
    }




    public List<DataShowListDayInfo> getAlarmHrHight(boolean isDesc) {
        if (alarmHrHight == null) {
            // Both MaxHR and MinHR must be above 0 and IsHrHighRemind must be true, so records
            // with a zero or negative rate are left out. The condition is built by concatenating
            // column names into one string, with StartTime as the time column.
            alarmHrHight = CemHealthDB.getInstance()
                    .selectMaxMinGroupByDay(HeathRateAlarmInfoDbDao.Properties.MaxHR.columnName,HeathRateAlarmInfoDbDao.Properties.MinHR.columnName, "HEATH_RATE_ALARM_INFO_DB", HeathRateAlarmInfoDbDao.Properties.StartTime.columnName, userID, start, end, HeathRateAlarmInfoDbDao.Properties.MaxHR.columnName+">0 and "+HeathRateAlarmInfoDbDao.Properties.MinHR.columnName+">0 and "+HeathRateAlarmInfoDbDao.Properties.IsHrHighRemind.columnName + "=true", isDesc);
            return alarmHrHight;
        }
        return alarmHrHight;
    }

    public List<DataShowListDayInfo> getAlarmHrLow(boolean isDesc) {
        if (alarmHrLow == null) {
            // Same table, time column and filter as getAlarmHrHight, except that IsHrHighRemind
            // must be false.
            alarmHrLow = CemHealthDB.getInstance()
                    .selectMaxMinGroupByDay(HeathRateAlarmInfoDbDao.Properties.MaxHR.columnName, HeathRateAlarmInfoDbDao.Properties.MinHR.columnName, "HEATH_RATE_ALARM_INFO_DB", HeathRateAlarmInfoDbDao.Properties.StartTime.columnName, userID, start, end, HeathRateAlarmInfoDbDao.Properties.MaxHR.columnName+">0 and "+HeathRateAlarmInfoDbDao.Properties.MinHR.columnName+">0 and "+ HeathRateAlarmInfoDbDao.Properties.IsHrHighRemind.columnName + "=false", isDesc);
        }
        return alarmHrLow;
    }


}
