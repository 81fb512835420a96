/*
 * Builds chart data for one user from CemHealthDB, for each CharDataType. getDataMouthList scans
 * every month that holds data and reduces each day to a summary: a max, a min and a third figure,
 * or a sleep sum. getDataDayList returns the single points or time intervals inside one day. Both
 * methods work the same way: they compute a start and end Date with DbTimeTool or TimeTools, query
 * the CemHealthDB singleton, and wrap each result in a DataShowListDayInfo or a DataShowInfo. The
 * class keeps no state of its own, so the methods can be called in any order.
 */
package com.velvonex.cemhealthdb.datashow;

import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.cemhealthdb.DevEnvironmentalAlcoholDb;
import com.velvonex.cemhealthdb.DevHealthInfoDb;
import com.velvonex.cemhealthdb.DevSleepInfoDb;
import com.velvonex.cemhealthdb.DevTempInfoDb;
import com.velvonex.cemhealthdb.HRAlarmInfoDB;
import com.velvonex.cemhealthdb.HeathRateAlarmInfoDb;
import com.velvonex.cemhealthdb.daofile.DevAlcoholInfoDbDao;
import com.velvonex.cemhealthdb.daofile.DevTempInfoDbDao;
import com.velvonex.cemhealthdb.obj.AlcoholValueObj;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.cemhealthdb.obj.DataShowInfo;
import com.velvonex.cemhealthdb.obj.DataShowListDayInfo;
import com.velvonex.cemhealthdb.obj.DataShowListMouthInfo;
import com.velvonex.cemhealthdb.obj.TimeMode;
import com.velvonex.cemhealthdb.obj.TimeRange;
import com.velvonex.cemhealthdb.tool.DbTimeTool;
import com.velvonex.cemhealthdb.tool.HealthTools;
import com.velvonex.cemhealthdb.tool.TimeTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;

/**
 * Static helpers only. Neither switch statement has a default branch, so a type that no case names
 * returns an empty list rather than failing.
 */
public class DbDataShowTools {

    //month分组
    public static List<DataShowListMouthInfo> getDataMouthList(String userId, CharDataType type) {
        // The scan runs from the epoch (new Date(0)) to the current time, so every stored month up
        // to now is found. Months come back as strings; StringDay2Mouth turns each one into the
        // month's start date, and getEndTimeMouth gives its end.
        Date minDate = new Date(0l);
        Date maxDate = new Date();
        List<DataShowListMouthInfo> list = new ArrayList<>();
        switch (type){
            case Sleep:
                List<String> sleepMonths = CemHealthDB.getInstance().selectSleepInfoDbMouths(userId,minDate,maxDate);
                for (String s : sleepMonths) {
                    Date date = DbTimeTool.getInstance().StringDay2Mouth(s);
                    Date endDate = DbTimeTool.getInstance().getEndTimeMouth(date);
                    // The month is split into ranges with TimeMode.Mouth. Each range's end is
                    // passed to getSleepStartTime and getSleepEndTime to get the window that is
                    // summed, the same calls getDataDayList makes for Sleep, so monthly and daily
                    // sleep figures cover the same spans.
                    List<TimeRange> timeList = DbTimeTool.getInstance().getTimeList(date, endDate, TimeMode.Mouth);
                    List<DataShowListDayInfo> dataMouthList = new ArrayList<>();
                    for (TimeRange timeRange : timeList) {
                        Date stdDate = TimeTools.getSleepStartTime(timeRange.getEnd());
                        Date stdEndDate = TimeTools.getSleepEndTime(timeRange.getEnd());
                        double sleep = CemHealthDB.getInstance().selectSleepDataSum(userId, stdDate, stdEndDate);
                        // Ranges with no sleep are dropped, so a month's list can be shorter than
                        // its number of ranges. The value -1 fills the max and min slots, and the
                        // window's end date labels the entry.
                        if (sleep>0){
                            dataMouthList.add(new DataShowListDayInfo(-1,-1, (float) sleep,stdEndDate));
                        }
                    }
                    // The month is added even when every range summed to zero, so a caller can
                    // receive a month with an empty day list.
                    list.add(new DataShowListMouthInfo(dataMouthList,date));
                }
                break;
            case Calories:
            case Soprt:
            case Distance:
            case Pressure:
            case BloodOxygen:
            case HeartRate:
                // All six measures go through the same health queries and differ only in the
                // column name HealthTools returns. Each day gets three queries (max, min and
                // selectHealthInfoDbCount), all over the span from the day's start to getEndTime.
                String rateType = HealthTools.getTypeColumnName(type).columnName;
                log2path("读取："+type);
                List<String> healthMonths = CemHealthDB.getInstance().selectHealthInfoDbMouths(userId, minDate, maxDate, rateType);
                for (String s : healthMonths) {
                    Date date = DbTimeTool.getInstance().StringDay2Mouth(s);
                    Date endDate = DbTimeTool.getInstance().getEndTimeMouth(date);
                    log2path("月份："+DbTimeTool.getInstance().Date2Day(date) + "/" + DbTimeTool.getInstance().Date2Day(endDate) );
                    // Days come from selectHealthInfoDbDays rather than from splitting the month
                    // into ranges, so only the days that query returns get an entry.
                    List<String> dayList = CemHealthDB.getInstance().selectHealthInfoDbDays(userId, date, endDate, rateType);
                    List<DataShowListDayInfo> dataMouthList = new ArrayList<>();
                    //天
                    for (String s2 : dayList) {
                        Date date1 = DbTimeTool.getInstance().StringDay2Date(s2);
                        Date endDate1 = DbTimeTool.getInstance().getEndTime(date1);
                        log2path("数据天信息："+DbTimeTool.getInstance().Date2DayMs(date1)+"/" + DbTimeTool.getInstance().Date2DayMs(endDate1) );
                        long rateUp = CemHealthDB.getInstance().selectHealthInfoDbMax(userId, date1, endDate1, rateType);
                        long rateDown = CemHealthDB.getInstance().selectHealthInfoDbMin(userId, date1, endDate1, rateType);
                        long rateAll = CemHealthDB.getInstance().selectHealthInfoDbCount(userId, date1, endDate1, rateType);
                        log2path("查询数据："+rateDown+"-"+rateUp);
                        dataMouthList.add(new DataShowListDayInfo(rateUp, rateDown, rateAll, date1));
                    }
                    list.add(new DataShowListMouthInfo(dataMouthList, date));
                }
                    log2path("================");
                break;
            case Drink:
                List<String> drinkMonths = CemHealthDB.getInstance().selectAlcoholInfoDbMouths(userId, minDate, maxDate);
                for (String s : drinkMonths) {
                    Date date = DbTimeTool.getInstance().StringDay2Mouth(s);
                    Date endDate = DbTimeTool.getInstance().getEndTimeMouth(date);
                    List<String> dayList = CemHealthDB.getInstance().selectAlcoholInfoDbDays(userId, date, endDate);
                    List<DataShowListDayInfo> dataMouthList = new ArrayList<>();
                    //天
                    for (String s2 : dayList) {
                        Date date1 = DbTimeTool.getInstance().StringDay2Date(s2);
                        Date endDate1 = DbTimeTool.getInstance().getEndTime(date1);
                        // Max and min come back as AlcoholValueObj, so each extreme keeps its own
                        // test type. The third slot is -1 because no count is gathered for drink
                        // readings.
                        AlcoholValueObj alcoholMax = CemHealthDB.getInstance().selectAlcoholMax(userId, date1, endDate1, DevAlcoholInfoDbDao.Properties.Alcohol.columnName);
                        AlcoholValueObj alcoholMin = CemHealthDB.getInstance().selectAlcoholMin(userId, date1, endDate1, DevAlcoholInfoDbDao.Properties.Alcohol.columnName);
                        dataMouthList.add(new DataShowListDayInfo(alcoholMax.getAlcohol(), alcoholMin.getAlcohol(), -1, date1,alcoholMax.getTestType(),alcoholMin.getTestType()));
                    }
                    list.add(new DataShowListMouthInfo(dataMouthList, date));
                }
                break;
            case Temp:
                // Temperature uses one dbMaxMin query per level instead of month and day lists.
                // The first call, with true, covers the whole range, and the day of each entry it
                // returns is treated as a month start. The filter keeps rows whose type column is
                // 0 or 2, the same pair getDataDayList passes to selectTempAll.
                List<DataShowListDayInfo> tempList = CemHealthDB.getInstance().dbMaxMin(
                        DevTempInfoDbDao.Properties.Temp.columnName,
                        "DEV_TEMP_INFO_DB",
                        DevTempInfoDbDao.Properties.Time.columnName,
                        minDate, maxDate, userId, true, "("+DevTempInfoDbDao.Properties.Type.columnName+" = 0 or "+DevTempInfoDbDao.Properties.Type.columnName +" = 2 )");
                for (DataShowListDayInfo info : tempList) {
                    Date date = info.getDay();
                    Date endDate = DbTimeTool.getInstance().getEndTimeMouth(date);
                    // The second call, with false, is bounded to that one month, and its entries
                    // become the month's day list directly, with no further per-day queries.
                    List<DataShowListDayInfo> listTemp = CemHealthDB.getInstance().dbMaxMin(
                            DevTempInfoDbDao.Properties.Temp.columnName,
                            "DEV_TEMP_INFO_DB",
                            DevTempInfoDbDao.Properties.Time.columnName,
                            date, endDate, userId, false, "("+DevTempInfoDbDao.Properties.Type.columnName+" = 0 or "+DevTempInfoDbDao.Properties.Type.columnName +" = 2 )");
                    list.add(new DataShowListMouthInfo(listTemp,date));
                }
                break;
            case HeartRateHight:
                {
                    // true selects high-rate alarms, and the HeartRateLow case passes false.
                    List<String> listHigh = CemHealthDB.getInstance().selectHealthHightInfoDbMouths(userId, minDate, maxDate, true);
                    for (String s : listHigh) {
                        Date date = DbTimeTool.getInstance().StringDay2Mouth(s);
                        Date endDate = DbTimeTool.getInstance().getEndTimeMouth(date);
                        List<String> dayList = CemHealthDB.getInstance().selectHealthHightInfoDbDays(userId, date, endDate, true);
                        List<DataShowListDayInfo> dataMouthList = new ArrayList<>();
                        //天
                        for (String s2 : dayList) {
                            Date date1 = DbTimeTool.getInstance().StringDay2Date(s2);
                            Date endDate1 = DbTimeTool.getInstance().getEndTime(date1);
                            // selectHRAlarmMax and selectHRAlarmMin return doubles, which are
                            // narrowed to float for DataShowListDayInfo. The value -1 fills the
                            // third slot, as in the other max/min cases.
                            double rateUp = CemHealthDB.getInstance().selectHRAlarmMax(userId, date1, endDate1, true);
                            double rateDown = CemHealthDB.getInstance().selectHRAlarmMin(userId, date1, endDate1, true);
                            dataMouthList.add(new DataShowListDayInfo((float) rateUp, (float) rateDown, -1, date1));
                        }
                        list.add(new DataShowListMouthInfo(dataMouthList, date));
                    }
                }
                break;
            case HeartRateLow:
                {
                    // Mirrors the high-rate block above, passing false to every query instead of
                    // true.
                    List<String> listLow = CemHealthDB.getInstance().selectHealthHightInfoDbMouths(userId, minDate, maxDate, false);
                    for (String s : listLow) {
                        Date date = DbTimeTool.getInstance().StringDay2Mouth(s);
                        Date endDate = DbTimeTool.getInstance().getEndTimeMouth(date);
                        List<String> dayList = CemHealthDB.getInstance().selectHealthHightInfoDbDays(userId, date, endDate, false);
                        List<DataShowListDayInfo> dataMouthList = new ArrayList<>();
                        //天
                        for (String s2 : dayList) {
                            Date date1 = DbTimeTool.getInstance().StringDay2Date(s2);
                            Date endDate1 = DbTimeTool.getInstance().getEndTime(date1);
                            double rateUp = CemHealthDB.getInstance().selectHRAlarmMax(userId, date1, endDate1, false);
                            double rateDown = CemHealthDB.getInstance().selectHRAlarmMin(userId, date1, endDate1, false);
                            dataMouthList.add(new DataShowListDayInfo((float) rateUp, (float) rateDown, -1, date1));
                        }
                        list.add(new DataShowListMouthInfo(dataMouthList, date));
                    }
                }
                break;
            case EnvironmentalAlcohol:
                // Follows the same month-then-day shape as the health and drink cases. Max and min
                // come from the environmental alcohol queries and are narrowed from double to
                // float.
                List<String> envAlcoholMonths = CemHealthDB.getInstance().selectEnvironmentalAlcoholInfoDbMouths(userId, minDate, maxDate);
                for (String s : envAlcoholMonths) {
                    Date date = DbTimeTool.getInstance().StringDay2Mouth(s);
                    Date endDate = DbTimeTool.getInstance().getEndTimeMouth(date);
                    List<String> dayList = CemHealthDB.getInstance().selectEnvironmentalAlcoholInfoDbDays(userId, date, endDate);
                    List<DataShowListDayInfo> dataMouthList = new ArrayList<>();
                    //天
                    for (String s2 : dayList) {
                        Date date1 = DbTimeTool.getInstance().StringDay2Date(s2);
                        Date endDate1 = DbTimeTool.getInstance().getEndTime(date1);
                        double maxEn = CemHealthDB.getInstance().selectEnvironmentalAlcoholMax(userId, date1, endDate1);
                        double minEn = CemHealthDB.getInstance().selectEnvironmentalAlcoholMin(userId, date1, endDate1);
                        dataMouthList.add(new DataShowListDayInfo((float) maxEn, (float) minEn, -1, date1));
                    }
                    list.add(new DataShowListMouthInfo(dataMouthList, date));
                }
                break;
        }
        return list;
    }

    //日加总数；
    public static List<DataShowInfo> getDataDayList(String userId, Date date, CharDataType type) {
        // For Sleep, the bounds come from TimeTools' sleep window around the given date, matching
        // the windows getDataMouthList sums. Every other type uses the span from DbTimeTool's
        // getStartTime to getEndTime for that date.
        Date stdDate;
        Date stdEndDate;
        if (type == CharDataType.Sleep){
            stdDate = TimeTools.getSleepStartTime(date);
            stdEndDate = TimeTools.getSleepEndTime(date);
        }else {
            stdDate = DbTimeTool.getInstance().getStartTime(date);
            stdEndDate = DbTimeTool.getInstance().getEndTime(date);
        }
        List<DataShowInfo> listDay = new ArrayList<>();
        switch (type) {
            case HeartRate:
            case BloodOxygen:
            case Pressure:
                // These three types return one point per stored record: its timestamp plus the
                // value Health2Value reads from the matching field.
                Property property = HealthTools.getTypeColumnName(type);
                List<DevHealthInfoDb> list = CemHealthDB.getInstance().selectHealthInfoDbType(userId, stdDate, stdEndDate, property);
                for (DevHealthInfoDb infoDb : list) {
                    DataShowInfo dataShowInfo = new DataShowInfo(infoDb.getTimestamp(), Health2Value(infoDb, type));
                    listDay.add(dataShowInfo);
                }
                break;
            case Distance:
            case Calories:

            case Soprt:
                Property property2 = HealthTools.getTypeColumnName(type);

                // The day is split into ranges with TimeMode.Day, and each range's
                // selectHealthInfoDbCount result is stored as a float. Ranges whose value is not
                // positive are skipped, so only ranges with data reach the chart.
                List<TimeRange> timeList = DbTimeTool.getInstance().getTimeList(stdDate, stdEndDate, TimeMode.Day);
                for (TimeRange timeRange : timeList) {
                    float count = CemHealthDB.getInstance().selectHealthInfoDbCount(userId, timeRange.getStart(), timeRange.getEnd(), property2.columnName);
                    if (count > 0) {
                        DataShowInfo dataShowInfo1 = new DataShowInfo(timeRange.getStart(), timeRange.getEnd(), count);
                        listDay.add(dataShowInfo1);
                    }
                }
                break;
            case Sleep:
                List<DevSleepInfoDb> sleepList = CemHealthDB.getInstance().selectSleepData(userId, stdDate, stdEndDate);
                for (DevSleepInfoDb db : sleepList) {
                    // The interval ends at start plus (offsetTime - 1) minutes. For example, a
                    // record starting at 22:00 with offsetTime 30 ends at 22:29, so the last
                    // minute counts inclusively. offsetTime itself becomes the value, and the
                    // record's sleep type is passed along.
                    DataShowInfo dataShowInfo = new DataShowInfo(db.getStartTime(), new Date(db.getStartTime().getTime() + ((db.getOffsetTime() - 1) * 60 * 1000)), db.getOffsetTime(), db.getSleepType());
                    listDay.add(dataShowInfo);
                }
                break;
            case Temp:
                // The last two arguments select temperature types 0 and 2, the same filter
                // getDataMouthList applies in its Temp case.
                List<DevTempInfoDb> tempList = CemHealthDB.getInstance().selectTempAll(userId, stdDate, stdEndDate,0,2);
                for (DevTempInfoDb db : tempList) {
                    DataShowInfo dataShowInfo = new DataShowInfo(db.getTime(), (float) db.getTemp());
                    listDay.add(dataShowInfo);
                }
                break;
            case Drink:
                List<DevAlcoholInfoDb> alcoholList = CemHealthDB.getInstance().selectAlcoholAll(userId, stdDate, stdEndDate);
                for (DevAlcoholInfoDb db : alcoholList) {
                    // Each reading keeps its test type next to its alcohol value, as the monthly
                    // Drink summary does for its extremes.
                    DataShowInfo dataShowInfo = new DataShowInfo(db.getTime(), db.getAlcohol(), db.getTestType());
                    listDay.add(dataShowInfo);
                }
                break;
            case HeartRateLow:
            case HeartRateHight:
                boolean isHigh = type == CharDataType.HeartRateHight;
                // isHigh chooses high or low alarms within one shared branch. Each alarm record
                // carries its own list of individual heart-rate readings.
                List<HeathRateAlarmInfoDb> alarmList = CemHealthDB.getInstance().selectHealthRateAlarm(userId, stdDate, stdEndDate, isHigh);
                for (HeathRateAlarmInfoDb db : alarmList) {

                    List<HRAlarmInfoDB> hrWarningInfoList = db.getHrWarningInfoList();
                    // A null or empty reading list is skipped, so an alarm without readings adds
                    // nothing to the result.
                    if (hrWarningInfoList != null && hrWarningInfoList.size() > 0) {
                        Date endTime = db.getEndTime();
                        int size = hrWarningInfoList.size();
                        for (int i = 0; i < size; i++) {
                            HRAlarmInfoDB alarmInfoDB = hrWarningInfoList.get(i);
                            // Each reading spans from its own measure time to the parent alarm's
                            // end time. The HRAlarmInfoDB object is set as the tag so the caller
                            // can reach the full reading behind the point.
                            DataShowInfo dataShowInfo = new DataShowInfo(alarmInfoDB.getHrMeasureTime(),endTime,alarmInfoDB.getHrValue());
                            dataShowInfo.setTag(alarmInfoDB);
                            listDay.add(dataShowInfo);
                        }
                    }
                }
                break;
            case EnvironmentalAlcohol:
                List<DevEnvironmentalAlcoholDb> envAlcoholList = CemHealthDB.getInstance().selectEnvironmentalAlcoholAll(userId, stdDate, stdEndDate);
                for (DevEnvironmentalAlcoholDb db : envAlcoholList) {
                    // getAlcoholValue is narrowed to float, the type DataShowInfo takes here.
                    DataShowInfo dataShowInfo = new DataShowInfo(db.getTime(), (float) db.getAlcoholValue());
                    listDay.add(dataShowInfo);
                }
                break;
        }
        return listDay;
    }


    /**
     * Reads the integer field that matches HeartRate, BloodOxygen or Pressure and returns it as a
     * float. Any other type leaves count at 0; getDataDayList calls this only from those three
     * cases.
     */
    private static float Health2Value(DevHealthInfoDb dbInfo, CharDataType type) {
        int count = 0;
        switch (type) {
            case HeartRate:
                count = dbInfo.getHR();
                break;
            case BloodOxygen:
                count = dbInfo.getSpo();
                break;
            case Pressure:
                count = dbInfo.getPressure();
                break;

        }
        return count;
    }

    // Logging is disabled; messages are discarded.
    private static void log2path(String s) {
    }


}
