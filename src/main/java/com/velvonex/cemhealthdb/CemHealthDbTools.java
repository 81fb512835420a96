/*
 * Builds chart and statistics objects for a device's health, sleep, sport, alcohol and temperature
 * records by combining aggregate queries on the CemHealthDB singleton. A typical call takes a
 * device id, a time window, a TimeMode and a CharDataType. HealthTools.getTypeColumnName turns the
 * data type into a greenDAO Property whose columnName selects the table column. DataTimeList cuts
 * the window into one range for Day and Now, one range per month holding data for Year, or one per
 * day holding data for Mouth and Week. Each range then gets its own max, min, average, sum or
 * count queries, and Day and Now views also attach the stored rows. Results come straight from the
 * database at call time, and getSpotInfoDataLast is the one method here that deletes rows.
 */
package com.velvonex.cemhealthdb;

import com.velvonex.cemhealthdb.daofile.DevAlcoholInfoDbDao;
import com.velvonex.cemhealthdb.daofile.DevHealthInfoDbDao;
import com.velvonex.cemhealthdb.daofile.DevSleepInfoDbDao;
import com.velvonex.cemhealthdb.daofile.DevTempInfoDbDao;
import com.velvonex.cemhealthdb.obj.AlcoholValueObj;
import com.velvonex.cemhealthdb.obj.CharDataObj;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.cemhealthdb.obj.ChartDataInfoDb;
import com.velvonex.cemhealthdb.obj.ChartHRInfoObj;
import com.velvonex.cemhealthdb.obj.ChartSleepDataObj;
import com.velvonex.cemhealthdb.obj.DataShowListDayInfo;
import com.velvonex.cemhealthdb.obj.DevBaseInfoAll;
import com.velvonex.cemhealthdb.obj.DevBaseInfoAllDrink;
import com.velvonex.cemhealthdb.obj.DevBaseInfoAllTemp;
import com.velvonex.cemhealthdb.obj.DevDataStatistics;
import com.velvonex.cemhealthdb.obj.DevDbBaseObj;
import com.velvonex.cemhealthdb.obj.DevDbDrinkObj;
import com.velvonex.cemhealthdb.obj.DevDbTempObj;
import com.velvonex.cemhealthdb.obj.HRTypeInfo;
import com.velvonex.cemhealthdb.obj.HealthRateAlarmInfo;
import com.velvonex.cemhealthdb.obj.SelectDBValueTime;
import com.velvonex.cemhealthdb.obj.SleepBarDataObj;
import com.velvonex.cemhealthdb.obj.SpeepDateInfo;
import com.velvonex.cemhealthdb.obj.SportTypeEnum;
import com.velvonex.cemhealthdb.obj.SportTypeInfo;
import com.velvonex.cemhealthdb.obj.SportTypeSizeInfo;
import com.velvonex.cemhealthdb.obj.TimeMode;
import com.velvonex.cemhealthdb.obj.TimeRange;
import com.velvonex.cemhealthdb.tool.DbTimeTool;
import com.velvonex.cemhealthdb.tool.HealthTools;
import com.velvonex.cemhealthdb.tool.TimeTools;
import com.velvonex.cemhealthdb.tool.TimeToolsSleep;
import com.velvonex.units.DbLogTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;

/**
 * Every method is static and reaches storage through CemHealthDB.getInstance(), so no instance of
 * this class is needed.
 */
public class CemHealthDbTools {
    private static SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
    /**
     * Counts the records that have a value in the column for type, and returns totals plus chart
     * bars. For Day and Now the bars come per TimeRange from DbTimeTool, for Year per month, and
     * for Mouth and Week per day. countList holds each day's count in the order
     * selectHealthInfoDbDays returns the days. When no day has data, every statistic stays 0 and
     * both lists are empty.
     */
    public static ChartDataInfoDb HealthInfo2Chart(String devId, Date startTime, Date endTime, TimeMode mode, CharDataType type){
        List<CharDataObj> list=new ArrayList<>();
        List<Long> countList=new ArrayList<>();
        DevDataStatistics statistics;
        long MaxCount=0;
        long MinCount=0;
        long AllCount=0;
        long PingCount=0;
        Property columnNamee=HealthTools.getTypeColumnName(type);
        List<String> days=CemHealthDB.getInstance().selectHealthInfoDbDays(devId,startTime,endTime,columnNamee.columnName);
        if (days.size()>0) {
            switch (mode) {
                case Day:
                case Now:
                    // Only ranges with at least one record become bars, so an empty range leaves a
                    // gap in the list rather than a zero bar.
                    List<TimeRange> timeList = DbTimeTool.getInstance().getTimeList(startTime,endTime,mode);
                    for (TimeRange range:timeList) {
                        long count=0;
                        if (columnNamee!=null){
                            count=CemHealthDB.getInstance().selectHealthInfoDbCount(devId,range.getStart(),range.getEnd(),columnNamee.columnName);
                        }
                        if (count>0){
                            list.add(new CharDataObj(count,range.getStart(),range.getEnd()));
                        }
                    }
                    break;
                case Year:
                    // Each month string becomes a range from StringDay2Mouth to getEndTimeMouth,
                    // and its bar also carries a per-day average count.
                    List<String> mouths=CemHealthDB.getInstance().selectHealthInfoDbMouths(devId,startTime,endTime,columnNamee.columnName);
                    for (String stringMouth:mouths) {
                        Date date= DbTimeTool.getInstance().StringDay2Mouth(stringMouth);
                        Date end=DbTimeTool.getInstance().getEndTimeMouth(date);
                        long count=0;
                        if (columnNamee!=null){
                            count=CemHealthDB.getInstance().selectHealthInfoDbCount(devId,date,end,columnNamee.columnName);
                        }
                        // The divisor is the number of days in the month that have data, not the
                        // calendar length. For example, 300 records over 7 such days gives 300 /
                        // 7.0 = 42.86, which the int cast truncates to 42.
                        float DayCount=CemHealthDB.getInstance().selectHealthInfoDbDays(devId,date,end,columnNamee.columnName).size();
                        int dayCouont=(int)(count/DayCount);
                        if (count>0){
                            list.add(new CharDataObj(count,dayCouont,date,end));
                        }
                    }
                    break;
            }

            // This pass runs for every mode: it fills countList, MaxCount and MinCount, and for
            // Mouth and Week it is also where the bars come from.
            for (String stringDay:days) {
                Date date=DbTimeTool.getInstance().StringDay2Date(stringDay);
                Date end= DbTimeTool.getInstance().getEndTime(date);
                if (date!=null){
                    long count=0;
                    if (columnNamee!=null){
                        count=CemHealthDB.getInstance().selectHealthInfoDbCount(devId,date,end,columnNamee.columnName);
                    }
                    countList.add(count);
                    if (count>0&&(mode==TimeMode.Mouth||mode==TimeMode.Week)){
                        list.add(new CharDataObj(count,date,end));
                    }
                    if (count>MaxCount){
                        MaxCount=count;
                    }
                    // The first day seeds MinCount whatever its count, because MinCount starts at
                    // 0 and would otherwise never move. Counts of 5, 2 and 3 give MaxCount 5 and
                    // MinCount 2.
                    if (countList.size()==1||count<MinCount){
                        MinCount=count;
                    }
                }
            }
            // The total is queried over the whole window instead of being summed from countList.
            // PingCount divides it by the number of days with data using integer division, so 25
            // records over 4 days gives 6. The guard above keeps the divisor above zero.
            AllCount=CemHealthDB.getInstance().selectHealthInfoDbCount(devId,startTime,endTime,columnNamee.columnName);
            PingCount=AllCount/days.size();
        }

        // The four-argument form takes the total, the largest and smallest day count, and the
        // per-day average.
        statistics=new DevDataStatistics(AllCount,MaxCount,MinCount,PingCount);
        return new ChartDataInfoDb(statistics,list,countList);
    }
    /**
     * Returns the dates of days that have data of the given type, from the earliest record up to
     * endTime. Any day that also has an alcohol record is left out. When count is positive and
     * smaller than the number of days found, only the last count days are kept. Sleep reads the
     * sleep table, and other types read their health table column.
     */
    public static List<Date> selectHearthDays(String devId,Date endTime,CharDataType type,int count){
        List<Date> list=new ArrayList<>();
        Property columnNamee=HealthTools.getTypeColumnName(type);
        List<String> days;
        if (type==CharDataType.Sleep){
            // new Date(1) is one millisecond after the epoch, so the lower bound takes in every
            // record stamped later than that.
            days=CemHealthDB.getInstance().selectSleepDbDays(devId,new Date(1),endTime);
        }else{
            days=CemHealthDB.getInstance().selectHealthInfoDbDays(devId,new Date(1),endTime,columnNamee.columnName);
        }

        // The alcohol lookup ends one second after endTime, so an alcohol record up to a second
        // past the end still removes its day.
        Date endTimee=new Date(endTime.getTime()+1000);
        List<String> daysAlcohol=selectAlcoholDays(devId,endTimee);
        List<String> daysFna=new ArrayList<>();
        for (String day:days){
            // Matching compares the day strings exactly as both queries return them, so both must
            // format days the same way. contains scans the whole alcohol list once for each day.
            if (!daysAlcohol.contains(day)){
                daysFna.add(day);
            }
        }

        if (count>0&&daysFna.size()>count){
            // With 10 days and count 3, the loop reads indices 7, 8 and 9, the last three in query
            // order. A count of 0, or a count at least as large as the number of days, returns all
            // of them.
            for (int i=daysFna.size()-count;i<daysFna.size();i++) {
                String item=daysFna.get(i);
                Date date=DbTimeTool.getInstance().StringDay2Date(item);
                list.add(date);
            }
        }else {
            for (String stringDay:daysFna) {
                Date date=DbTimeTool.getInstance().StringDay2Date(stringDay);
                list.add(date);
            }
        }

        return list;
    }

    /**
     * Passes the whole Property, not just its column name, along with MinHR and MaxHR as bounds.
     * How the bounds are applied is up to selectHealthInfoDbSize.
     */
    public static long selectHearthCount(String devId,CharDataType type,Date startTime,Date endTime,int MinHR,int MaxHR){
        Property columnNamee=HealthTools.getTypeColumnName(type);
        return CemHealthDB.getInstance().selectHealthInfoDbSize(devId,startTime,endTime,columnNamee,MinHR,MaxHR);
    }

    private static List<String> selectAlcoholDays(String devId,Date time){
        return CemHealthDB.getInstance().selecttAlcoholDbDays(devId,new Date(1),time);
    }




    /**
     * Counts records for each sport type index from 3 down to 0, so the list runs in that reverse
     * order and SportTypeEnum needs at least four constants. allCount is the sum of the four
     * counts, and each count is narrowed to int for SportTypeInfo.
     */
    public static SportTypeSizeInfo getSportTypeCount(String devId,Date startTime,Date endTime,CharDataType type){
        int allCount=0;
        List<SportTypeInfo> list=new ArrayList<>();
        long count=0;

        Property columnNamee=HealthTools.getTypeColumnName(type);
        for (int i = 3; i >= 0; i--) {
            count=CemHealthDB.getInstance().selectHealthInfoDbSize(devId,startTime,endTime,i,columnNamee);
            allCount+=count;
            list.add(new SportTypeInfo(SportTypeEnum.values()[i], (int) count));
        }
        return new SportTypeSizeInfo(list,allCount);
    }

    /**
     * Whatever type is requested, the headline max, min and average come from the HR column, and
     * the rest figure is the average of RestHR. The type only chooses the column for the detail
     * rows. Day and Now return the stored rows of that column, and other modes return one built
     * row per period. Both alarm summaries cover the whole window, and the long results are
     * narrowed to int for HRTypeInfo.
     */
    public static HRTypeInfo HealthInfoBasetData(String devId, Date startTime, Date endTime, TimeMode mode,CharDataType type){
        Property columnNamee=HealthTools.getTypeColumnName(type);
        long maxCount = CemHealthDB.getInstance().selectHealthInfoDbMax(devId, startTime, endTime,DevHealthInfoDbDao.Properties.HR.columnName);
        long minCount = CemHealthDB.getInstance().selectHealthInfoDbMin(devId, startTime, endTime,DevHealthInfoDbDao.Properties.HR.columnName);
        long avgCount = CemHealthDB.getInstance().selectHealthInfoDbAvg(devId, startTime, endTime,DevHealthInfoDbDao.Properties.HR.columnName);
        long restHRCount = CemHealthDB.getInstance().selectHealthInfoDbAvg(devId, startTime, endTime,DevHealthInfoDbDao.Properties.RestHR.columnName);
        HealthRateAlarmInfo hightData=getAlarmForTime(devId,startTime,endTime,true);
        HealthRateAlarmInfo LowData=getAlarmForTime(devId,startTime,endTime,false);
        List<DevHealthInfoDb> data=null;
        switch (mode){
            case Day:
            case Now:
                data=CemHealthDB.getInstance().selectHealthInfoDbType(devId,startTime,endTime,columnNamee);
                break;
                default:
                    // dbMaxMin gives per-day (per-month in Year) max/min; each day's max goes into a
                    // row that is never stored, as quietInfo2ChartData does for the resting rate.
                    data=new ArrayList<>();
                    for (DataShowListDayInfo day:CemHealthDB.getInstance().dbMaxMin(columnNamee.columnName,"DEV_HEALTH_INFO_DB",DevHealthInfoDbDao.Properties.Timestamp.columnName,startTime,endTime,devId,mode==TimeMode.Year)) {
                        DevHealthInfoDb db=new DevHealthInfoDb();
                        db.setHR((int)day.getMax());
                        db.setTimestamp(day.getDay());
                        data.add(db);
                    }
                    break;
        }
        return new HRTypeInfo(startTime,endTime,(int)maxCount,(int)minCount,(int)avgCount,(int)restHRCount,data,hightData,LowData);
    }
    /**
     * Builds one HRTypeInfo per range from DataTimeList, using the type's own column for max, min
     * and average and RestHR for the rest figure. A range whose max is not above 0 is dropped,
     * although its alarm queries have already run. Stored rows are loaded only for Day and Now;
     * other modes pass null, so consumers must handle a null row list.
     */
    public static List<HRTypeInfo> HealthInfo2ChartData(String devId, Date startTime, Date endTime, TimeMode mode,CharDataType type){
        Property columnNamee=HealthTools.getTypeColumnName(type);
        List<TimeRange> timeRanges=DataTimeList(mode,startTime,endTime,type,devId);
        List<HRTypeInfo> list=new ArrayList<>();
        for (TimeRange range:timeRanges) {
            long maxCount = CemHealthDB.getInstance().selectHealthInfoDbMax(devId, range.getStart(), range.getEnd(),columnNamee.columnName);
            long minCount = CemHealthDB.getInstance().selectHealthInfoDbMin(devId, range.getStart(), range.getEnd(),columnNamee.columnName);
            long avgCount = CemHealthDB.getInstance().selectHealthInfoDbAvg(devId, range.getStart(), range.getEnd(),columnNamee.columnName);
            long restHRCount = CemHealthDB.getInstance().selectHealthInfoDbAvg(devId, range.getStart(), range.getEnd(),DevHealthInfoDbDao.Properties.RestHR.columnName);
            HealthRateAlarmInfo hightData=getAlarmForTime(devId,range.getStart(),range.getEnd(),true);
            HealthRateAlarmInfo LowData=getAlarmForTime(devId,range.getStart(),range.getEnd(),false);
            if (maxCount>0){
                List<DevHealthInfoDb> data=null;
                if (mode==TimeMode.Day||mode==TimeMode.Now) {
                    data = CemHealthDB.getInstance().selectHealthInfoDbType(devId, range.getStart(), range.getEnd(), columnNamee);
                }
                list.add(new HRTypeInfo(range.getStart(),range.getEnd(),(int)maxCount,(int)minCount,(int)avgCount,(int)restHRCount,data,hightData,LowData));
            }
        }

        return list;
    }

    /**
     * Max, min and average of the type's column over the whole window, with no breakdown by
     * period.
     */
    public static DevDataStatistics getHealthStatistics(String devId, Date startTime, Date endTime, CharDataType type)  {
        Property columnNamee=HealthTools.getTypeColumnName(type);
        long maxCount = CemHealthDB.getInstance().selectHealthInfoDbMax(devId, startTime, endTime,columnNamee.columnName);
        long minCount = CemHealthDB.getInstance().selectHealthInfoDbMin(devId, startTime, endTime,columnNamee.columnName);
        long avgCount = CemHealthDB.getInstance().selectHealthInfoDbAvg(devId, startTime, endTime,columnNamee.columnName);
        return new DevDataStatistics(maxCount,minCount,avgCount);
    }


    /**
     * isHigh chooses whether the high or the low alarm records are aggregated. Their max and min
     * are narrowed to int, and the flag is kept in the result so it records which kind it holds.
     */
    public static HealthRateAlarmInfo getAlarmForTime(String devId, Date startTime, Date endTime, boolean isHigh)  {
        long maxCount = CemHealthDB.getInstance().selectHealthRateAlarmMax(devId, startTime, endTime,isHigh);
        long minCount = CemHealthDB.getInstance().selectHealthRateAlarmMin(devId, startTime, endTime,isHigh);
        return new HealthRateAlarmInfo((int)maxCount,(int)minCount,isHigh);
    }

    /**
     * Returns at most one HRTypeInfo, covering the whole window. It holds one resting-rate point
     * per month for Year, or per day otherwise. Each point becomes an unsaved DevHealthInfoDb that
     * carries only RestHR and a timestamp. The HR max and min head the result, the window's RestHR
     * average fills both the average and rest slots, and both alarm slots are null. With no data
     * the list is empty.
     */
    public static List<HRTypeInfo> quietInfo2ChartData(String devId, Date startTime, Date endTime, TimeMode mode) {
        List<SelectDBValueTime> data;
        switch (mode){
            case Year:
                data=CemHealthDB.getInstance().selectRestHRMouth(devId,startTime,endTime);
                break;
                default:
                    data=CemHealthDB.getInstance().selectRestHRDay(devId,startTime,endTime);
                    break;
        }
        List<HRTypeInfo> list=new ArrayList<>();
        if (data!=null&&data.size()>0) {
            // These whole-window queries run only after resting data was found, so an empty window
            // costs just the first query.
            long hightCount = CemHealthDB.getInstance().selectHealthInfoDbMax(devId, startTime, endTime, DevHealthInfoDbDao.Properties.HR.columnName);
            long lowCount = CemHealthDB.getInstance().selectHealthInfoDbMin(devId, startTime, endTime, DevHealthInfoDbDao.Properties.HR.columnName);
            long avgCount = CemHealthDB.getInstance().selectHealthInfoDbAvg(devId, startTime, endTime, DevHealthInfoDbDao.Properties.RestHR.columnName);
            List<DevHealthInfoDb> linkList=new ArrayList<>();
            for (SelectDBValueTime item:data) {
                DevHealthInfoDb db=new DevHealthInfoDb();
                db.setRestHR((int)item.getValue());
                db.setTimestamp(item.getTime());
                linkList.add(db);
            }
            list.add(new HRTypeInfo(startTime, endTime, (int)hightCount, (int)lowCount, (int)avgCount, (int)avgCount,linkList,null,null));
        }
        return list;
    }

    /**
     * Stored alarm rows of the chosen kind within the window.
     */
    public static List<HeathRateAlarmInfoDb> HrHightLowData(String devId, Date startTime, Date endTime, boolean isHigh){
        return CemHealthDB.getInstance().selectHealthRateAlarm(devId, startTime, endTime,isHigh);
    }

    /**
     * Alarm rows for the device that selectHealthRateAlarmNoUpload returns as not yet uploaded.
     */
    public static List<HeathRateAlarmInfoDb> HrHightLowDataUpload(String devId){
        return CemHealthDB.getInstance().selectHealthRateAlarmNoUpload(devId);
    }


    /**
     * Header figures for a heart rate chart: HR max and min, the RestHR average held in suxin, and
     * both alarm summaries. The TimeMode and device id are passed on unchanged.
     */
    public static ChartHRInfoObj getHRBaseInfo(String devId, Date startTime, Date endTime, TimeMode mode) {
        long hrmax=CemHealthDB.getInstance().selectHealthInfoDbMax(devId, startTime, endTime,DevHealthInfoDbDao.Properties.HR.columnName);
        long hrmin=CemHealthDB.getInstance().selectHealthInfoDbMin(devId, startTime, endTime,DevHealthInfoDbDao.Properties.HR.columnName);
        long suxin=CemHealthDB.getInstance().selectHealthInfoDbAvg(devId, startTime, endTime,DevHealthInfoDbDao.Properties.RestHR.columnName);
        HealthRateAlarmInfo hightData=getAlarmForTime(devId,startTime,endTime,true);
        HealthRateAlarmInfo LowData=getAlarmForTime(devId,startTime,endTime,false);
        return new ChartHRInfoObj((int)hrmax,(int)hrmin,(int)suxin,hightData,LowData,startTime,endTime,mode,devId);
    }

    /**
     * For Day and Now the whole window is one range; other modes take their ranges from
     * TimeToolsSleep.getTimeList rather than from DataTimeList.
     */
    public static List<SpeepDateInfo> getSleepData(String devId, Date startTime, Date endTime, TimeMode mode) {
        List<TimeRange> timeRanges;
        if (mode==TimeMode.Day||mode==TimeMode.Now){
            timeRanges =new ArrayList<>();
            timeRanges.add(new TimeRange(startTime,endTime,mode));
        }else {
            timeRanges = TimeToolsSleep.getInstance().getTimeList(startTime,endTime,mode);
        }
        List<SpeepDateInfo> list=new ArrayList<>();
        for (TimeRange range: timeRanges) {
            CemHealthDB.getInstance().selectHealthInfoDbSleepCount(devId, range.getStart(), range.getEnd(),7);
            CemHealthDB.getInstance().selectHealthInfoDbSleepCount(devId, range.getStart(), range.getEnd(),6);
            CemHealthDB.getInstance().selectHealthInfoDbSleepCount(devId, range.getStart(), range.getEnd(),8);
            CemHealthDB.getInstance().selectHealthInfoDbSleepCount(devId, range.getStart(), range.getEnd(),10);
            CemHealthDB.getInstance().selectHealthInfoDbAvg(devId, range.getStart(), range.getEnd(),DevHealthInfoDbDao.Properties.Breathing.columnName);
            if (mode==TimeMode.Day||mode==TimeMode.Now) {
                CemHealthDB.getInstance().selectHealthInfoDbSleep(devId, startTime, endTime);
            }

        }
        return list;
    }

    /**
     * Returns one SpeepDateInfo per range from DataTimeList with the Sleep type. That means one
     * range per day with sleep data for Mouth and Week, and one per month for Year, each shifted
     * to the sleep start and end bounds. For each range, the sums of sleep types 7, 6, 8 and 10 go
     * into the four totals, and the count of type 8 records goes into effect.
     */
    public static List<SpeepDateInfo> selectSleepData(String devId, Date startTime, Date endTime, TimeMode mode) {
        long deepSpeep = 0;
        long lightSpeep = 0;
        long noSpeep = 0;
        long reWindSpeep = 0;
        int breath=0;
        long effect=0;
        List<TimeRange> timeRanges;
        timeRanges=DataTimeList(mode,startTime,endTime,CharDataType.Sleep,devId);
        List<SpeepDateInfo> list=new ArrayList<>();
        for (TimeRange range: timeRanges) {
            deepSpeep = CemHealthDB.getInstance().selectSleepDataTypeSum(devId, range.getStart(), range.getEnd(),7);
            lightSpeep = CemHealthDB.getInstance().selectSleepDataTypeSum(devId, range.getStart(), range.getEnd(),6);
            noSpeep = CemHealthDB.getInstance().selectSleepDataTypeSum(devId, range.getStart(), range.getEnd(),8);
            reWindSpeep= CemHealthDB.getInstance().selectSleepDataTypeSum(devId, range.getStart(), range.getEnd(),10);
            // Breathing is averaged from TimeTools.getStartTime to TimeTools.getEndTime of the
            // range end, not over the range itself.
            Date breathStart= TimeTools.getStartTime(range.getEnd());
            Date breathEnd=TimeTools.getEndTime(range.getEnd());
            breath= (int) CemHealthDB.getInstance().selectHealthInfoDbAvg(devId, breathStart, breathEnd,DevHealthInfoDbDao.Properties.Breathing.columnName);
            effect=CemHealthDB.getInstance().selectSleepDataTypeCount(devId, range.getStart(), range.getEnd(),8);
            List<DevSleepInfoDb> data=null;
            if (mode==TimeMode.Day||mode==TimeMode.Now) {
                data=CemHealthDB.getInstance().selectSleepData(devId,startTime,endTime);
            }
            list.add(new SpeepDateInfo(deepSpeep,lightSpeep,noSpeep,effect,reWindSpeep,breath,range.getStart(),range.getEnd(),data));
        }
        return list;
    }

    /**
     * Builds one sleep chart for the window. Day and Now use the window as given and attach the
     * stored sleep rows. Other modes widen the window with getSleepStartTime and getSleepEndTime
     * and attach one bar per range holding the four type sums. Each mode fills only one of data
     * and barList before both go to setChartData. The totals, the breathing average, the count of
     * type 8 records and the number of days with type 6 or 7 records are then taken over the final
     * window.
     */
    public static ChartSleepDataObj selectSleepCharData(String devId, Date startTime, Date endTime, TimeMode mode) {
        long deepSpeep = 0;
        long lightSpeep = 0;
        long noSpeep = 0;
        long reWindSpeep = 0;
        int size=0;
        int breath=0;
        int effect=0;
        Date sleepStart=startTime;
        Date sleepEnd=endTime;
        List<DevSleepInfoDb> data=null;
        Date breathStart;
        Date breathEnd;
        List<SleepBarDataObj> barList=null;
        switch (mode){
            case Now:
            case Day:
                 // Breathing here uses the TimeTools bounds around endTime rather than the sleep
                 // window.
                 breathStart= TimeTools.getStartTime(endTime);
                 breathEnd=TimeTools.getEndTime(endTime);
                 data=CemHealthDB.getInstance().selectSleepData(devId,startTime,endTime);
                 break;
                 default:
                     sleepStart=TimeTools.getSleepStartTime(startTime);
                     sleepEnd=TimeTools.getSleepEndTime(endTime);
                     // For longer views, breathing runs from the start bound of startTime to the
                     // end bound of endTime, while the sleep sums below use the widened sleep
                     // bounds.
                     breathStart= TimeTools.getStartTime(startTime);
                     breathEnd=TimeTools.getEndTime(endTime);
                     List<TimeRange> timeRanges=DataTimeList(mode,startTime,endTime,CharDataType.Sleep,devId);
                     barList=new ArrayList<>();
                     for (TimeRange timeRange:timeRanges) {
                         long deep = CemHealthDB.getInstance().selectSleepDataTypeSum(devId, timeRange.getStart(), timeRange.getEnd(),7);
                         long light = CemHealthDB.getInstance().selectSleepDataTypeSum(devId, timeRange.getStart(), timeRange.getEnd(),6);
                         long dream = CemHealthDB.getInstance().selectSleepDataTypeSum(devId, timeRange.getStart(), timeRange.getEnd(),8);
                         long wake = CemHealthDB.getInstance().selectSleepDataTypeSum(devId, timeRange.getStart(), timeRange.getEnd(),10);
                         barList.add(new SleepBarDataObj(deep,light,dream,wake,timeRange.getStart(),timeRange.getEnd()));
                     }
                     break;
        }
        deepSpeep = CemHealthDB.getInstance().selectSleepDataTypeSum(devId, sleepStart, sleepEnd,7);
        lightSpeep = CemHealthDB.getInstance().selectSleepDataTypeSum(devId,sleepStart, sleepEnd,6);
        noSpeep = CemHealthDB.getInstance().selectSleepDataTypeSum(devId,sleepStart, sleepEnd,8);
        reWindSpeep= CemHealthDB.getInstance().selectSleepDataTypeSum(devId,sleepStart, sleepEnd,10);
        breath= (int) CemHealthDB.getInstance().selectHealthInfoDbAvg(devId, breathStart, breathEnd,DevHealthInfoDbDao.Properties.Breathing.columnName);
        effect=(int)CemHealthDB.getInstance().selectSleepDataTypeCount(devId, sleepStart,sleepEnd,8);
        // The extra condition is built from the SleepType column name, so only days holding a type
        // 6 or type 7 record count towards size.
        size=CemHealthDB.getInstance().selectSleepDbDays(devId, sleepStart,sleepEnd,"("+ DevSleepInfoDbDao.Properties.SleepType.columnName+"=6 or "+ DevSleepInfoDbDao.Properties.SleepType.columnName+"=7)").size();
        ChartSleepDataObj obj=new ChartSleepDataObj(deepSpeep, lightSpeep,noSpeep,reWindSpeep,breath,effect,size);
        obj.setChartData(data,barList);
        return obj;
    }

    public static long selectSleepDataSum(String devId, Date startTime, Date endTime) {
        return CemHealthDB.getInstance().selectSleepDataSum(devId,startTime, endTime);
    }

    public static long getSleepCountForTime(String devId,Date endTime) {
        return CemHealthDB.getInstance().getSleepCountForTime(devId,endTime);
    }

    public static List<SportTotalInfoDb> getSpotInfoData(String devId) {
        return CemHealthDB.getInstance().selectSportChartInfo(devId);
    }
    /**
     * The one-argument form always passes true, so every call can delete short trailing sport
     * records before returning the latest one.
     */
    public static SportTotalInfoDb getSpotInfoDataLast(String devId) {
        return getSpotInfoDataLast(devId,true);
    }
    /**
     * Deletes the latest sport record while it is too short, using duration under 60 for types 5
     * and 8 and distance under 95 for every other type. The deletion is permanent, and the
     * recursive call repeats the check on the next latest record, so a run of short records is
     * removed in one call. The value returned is the first latest record that was not deleted, or
     * null when none remains.
     */
    public static SportTotalInfoDb getSpotInfoDataLast(String devId,boolean isClear) {
        SportTotalInfoDb item= CemHealthDB.getInstance().selectSportChartInfoLast(devId);
        // With isClear false, the latest record is returned as it is, short or not.
        if (item!=null&&isClear){
            if(item.getType()==5 || item.getType()==8){
                if(item.getDuration()<60){
                    DbLogTools.writeLog("getSpotInfoDataLast,删除最后运动数据："+item.getDuration()+","+item.getDistance());
                    item.delete();
                    // The recursion goes through the clearing overload, so each deleted record
                    // costs one more query and one more stack frame.
                    return getSpotInfoDataLast(devId);
                }
            }else {
                if(item.getDistance()<95){
                    DbLogTools.writeLog("getSpotInfoDataLast,删除最后运动数据："+item.getDuration()+","+item.getDistance());
                    item.delete();
                    return getSpotInfoDataLast(devId);
                }
            }

        }
        return item;
    }
    public static SportTotalInfoDb getSportInfoForTime(Date time,String devId){
        return CemHealthDB.getInstance().selectSportChartInfoForTime(time,devId);
    }
    /**
     * Returns true only when the type maps to a column and that column's maximum, from a null
     * start up to now, is above 0. A column holding only zero or negative values therefore reports
     * no data.
     */
    public static boolean hasDbForType(String devId,CharDataType type){
        Property properties=HealthTools.getTypeColumnName(type);
        if (properties!=null){
            // The null start is passed straight to selectHealthInfoDbMax, which decides what lower
            // bound it means.
            long countJS = CemHealthDB.getInstance().selectHealthInfoDbMax(devId,null,new Date(),properties.columnName);
            if(countJS>0){
                return true;
            }
        }
        return false;
    }

    public static MainTotalInfoDb getMainTotalInfo(String devId) {
        return CemHealthDB.getInstance().selectMainTotalInfo(devId);
    }

    public static void installMainTotalInfo(MainTotalInfoDb item) {
        CemHealthDB.getInstance().install(item);
    }

    /**
     * Returns one DevDbDrinkObj for each range that has alcohol records. Each carries statistics
     * for the Alcohol, Hr and Spo columns, plus stored rows for Day and Now. A range is kept only
     * when both the alcohol max and min are at least 0. The window totals are queried only when
     * some range was kept; otherwise all three are null, so callers must check them.
     */
    public static DevBaseInfoAllDrink getAlcoholData(String devId, Date startTime, Date endTime, TimeMode mode) {
        List<TimeRange> timeRanges=DataTimeList(mode,startTime,endTime,CharDataType.Drink,devId);
        List<DevDbBaseObj> list=new ArrayList<>();
        for (TimeRange timeRange:timeRanges) {
            long count=CemHealthDB.getInstance().selectAlcoholCount(devId,timeRange.getStart(),timeRange.getEnd());
            if (count>0){
                // Statistics are queried only after the count check, which saves three sets of
                // queries for every empty range.
                DevDataStatistics AlcoholStatistics=getAlcoholStatistics(devId,timeRange.getStart(),timeRange.getEnd(),DevAlcoholInfoDbDao.Properties.Alcohol);
                DevDataStatistics HRStatistics=getAlcoholStatistics(devId,timeRange.getStart(),timeRange.getEnd(),DevAlcoholInfoDbDao.Properties.Hr);
                DevDataStatistics SPOSStatistics=getAlcoholStatistics(devId,timeRange.getStart(),timeRange.getEnd(),DevAlcoholInfoDbDao.Properties.Spo);
                List<DevAlcoholInfoDb> data=null;
                if (mode==TimeMode.Day||mode==TimeMode.Now) {
                    data = CemHealthDB.getInstance().selectAlcoholAll(devId, timeRange.getStart(), timeRange.getEnd());
                }
                if (AlcoholStatistics.getMax()>=0&&AlcoholStatistics.getMin()>=0) {
                    list.add(new DevDbDrinkObj(AlcoholStatistics, HRStatistics, SPOSStatistics, data, timeRange.getStart(), timeRange.getEnd()));
                }
            }
        }
        DevDataStatistics AlcoholStatistics=null;
        DevDataStatistics HRStatistics=null;
        DevDataStatistics SPOSStatistics=null;
        if (list.size()>0) {
            // The totals span the whole window, so records in ranges that were dropped for a
            // negative max or min still feed them.
            AlcoholStatistics = getAlcoholStatistics(devId, startTime, endTime, DevAlcoholInfoDbDao.Properties.Alcohol);
            HRStatistics = getAlcoholStatistics(devId, startTime, endTime, DevAlcoholInfoDbDao.Properties.Hr);
            SPOSStatistics = getAlcoholStatistics(devId, startTime, endTime, DevAlcoholInfoDbDao.Properties.Spo);
        }
        return new DevBaseInfoAllDrink(AlcoholStatistics, HRStatistics, SPOSStatistics,list, startTime, endTime);
    }

    /**
     * Follows the same pattern for the environmental alcohol table, with a single statistic.
     * Ranges with no records, or with a negative max or min, are left out, and the window
     * statistic stays null when nothing was kept.
     */
    public static DevBaseInfoAll getEnvAlcoholData(String devId, Date startTime, Date endTime, TimeMode mode) {
        List<TimeRange> timeRanges=DataTimeList(mode,startTime,endTime,CharDataType.EnvironmentalAlcohol,devId);
        List<DevDbBaseObj> list=new ArrayList<>();
        for (TimeRange timeRange:timeRanges) {
            long count=CemHealthDB.getInstance().selectEnvironmentalAlcoholCount(devId,timeRange.getStart(),timeRange.getEnd());
            if (count>0){
                DevDataStatistics AlcoholStatistics=getEnvAlcoholStatistics(devId,timeRange.getStart(),timeRange.getEnd());
                List<DevEnvironmentalAlcoholDb> data=null;
                if (mode==TimeMode.Day||mode==TimeMode.Now) {
                    data = CemHealthDB.getInstance().selectEnvironmentalAlcohol(devId, timeRange.getStart(), timeRange.getEnd());
                }
                if (AlcoholStatistics.getMax()>=0&&AlcoholStatistics.getMin()>=0) {
                    list.add(new DevDbBaseObj(AlcoholStatistics, data, timeRange.getStart(), timeRange.getEnd()));
                }
            }
        }
        DevDataStatistics AlcoholStatistics=null;
        if (list.size()>0) {
            AlcoholStatistics = getEnvAlcoholStatistics(devId, startTime, endTime);
        }

        return new DevBaseInfoAll(AlcoholStatistics,list, startTime, endTime);
    }

    /**
     * Splits the window into TimeRange entries. Day and Now return the window as one range and
     * ignore type and devId. Year asks the type's table which months hold data, and Mouth and Week
     * ask which days hold data, so periods with no records get no range. Any other mode yields an
     * empty list.
     */
    private static List<TimeRange> DataTimeList(TimeMode mode,Date startTime,Date endTime,CharDataType type,String devId){
        List<TimeRange> timeRanges;
        Property columnNamee=HealthTools.getTypeColumnName(type);
        switch (mode) {
            case Day:
            case Now:
                timeRanges =new ArrayList<>();
                timeRanges.add(new TimeRange(startTime,endTime,mode));
                break;
            case Year:
                timeRanges =new ArrayList<>();
                List<String> mouths;
                switch (type){
                    case Temp:
                         mouths=CemHealthDB.getInstance().selectTempInfoDbMouths(devId,startTime,endTime);
                        break;
                    case Drink:
                         mouths=CemHealthDB.getInstance().selectAlcoholInfoDbMouths(devId,startTime,endTime);
                        break;
                    case Sleep:
                         mouths=CemHealthDB.getInstance().selectSleepInfoDbMouths(devId,startTime,endTime);
                        break;
                    case EnvironmentalAlcohol:
                         mouths=CemHealthDB.getInstance().selectEnvironmentalAlcoholInfoDbMouths(devId,startTime,endTime);
                        break;
                        default:
                    // Types without a table of their own read the month list from the health table
                    // column that HealthTools maps them to.
                    mouths=CemHealthDB.getInstance().selectHealthInfoDbMouths(devId,startTime,endTime,columnNamee.columnName);
                        break;
                }


                for (String stringMouth:mouths) {
                    Date date= DbTimeTool.getInstance().StringDay2Mouth(stringMouth);
                    Date end=DbTimeTool.getInstance().getEndTimeMouth(date);
                    // Only sleep ranges are moved, to getSleepStartTime of the period start and
                    // getSleepEndTime of its end.
                    if (type==CharDataType.Sleep){
                        date=TimeTools.getSleepStartTime(date);
                        end=TimeTools.getSleepEndTime(end);
                    }
                    timeRanges.add(new TimeRange(date,end,mode));
                }
                break;
                case Mouth:
                case Week:
                    timeRanges =new ArrayList<>();
                    List<String> days;
                    switch (type){
                        case Sleep:
                            days=CemHealthDB.getInstance().selectSleepDbDays(devId, startTime,endTime);
                            break;
                        case Temp:
                            days=CemHealthDB.getInstance().selectTempInfoDbDays(devId, startTime,endTime);
                            break;
                        case Drink:
                            days=CemHealthDB.getInstance().selectAlcoholInfoDbDays(devId, startTime,endTime);
                            break;
                        case EnvironmentalAlcohol:
                            days=CemHealthDB.getInstance().selectEnvironmentalAlcoholInfoDbDays(devId, startTime,endTime);
                            break;
                            default:
                                days=CemHealthDB.getInstance().selectHealthInfoDbDays(devId,startTime,endTime,columnNamee.columnName);
                                break;
                    }
                    for (String stringDay:days) {
                        Date date= DbTimeTool.getInstance().StringDay2Date(stringDay);
                        Date end=DbTimeTool.getInstance().getEndTime(date);
                        if (type==CharDataType.Sleep){
                            date=TimeTools.getSleepStartTime(date);
                            end=TimeTools.getSleepEndTime(end);
                        }
                        timeRanges.add(new TimeRange(date,end,mode));
                    }
                    break;
                default:
                    timeRanges =new ArrayList<>();
                    break;
        }
        return timeRanges;
    }

    /**
     * Builds max, min and average for one alcohol table column, along with the test types of the
     * records holding the max and the min. Columns are compared by reference against the
     * DevAlcoholInfoDbDao.Properties constants, so noZero is false only for Hr and Spo and true
     * for every other column. The flag is then passed to selectAlcoholMin.
     */
    private static DevDataStatistics getAlcoholStatistics(String devId, Date startTime, Date endTime, Property valueCoolumnName){

        AlcoholValueObj max = CemHealthDB.getInstance().selectAlcoholMax(devId, startTime, endTime,valueCoolumnName.columnName);
        boolean noZero=(valueCoolumnName!= DevAlcoholInfoDbDao.Properties.Hr&&valueCoolumnName!= DevAlcoholInfoDbDao.Properties.Spo);
        AlcoholValueObj min = CemHealthDB.getInstance().selectAlcoholMin(devId, startTime, endTime,valueCoolumnName.columnName,noZero);
        double avg = CemHealthDB.getInstance().selectAlcoholAvg(devId, startTime, endTime,valueCoolumnName.columnName);
        return new DevDataStatistics(max.getAlcohol(),min.getAlcohol(),avg,max.getTestType(),min.getTestType());
    }

    /**
     * Max, min and average of the environmental alcohol table over the window.
     */
    private static DevDataStatistics getEnvAlcoholStatistics(String devId, Date startTime, Date endTime){

        double max = CemHealthDB.getInstance().selectEnvironmentalAlcoholMax(devId, startTime, endTime);
        double min = CemHealthDB.getInstance().selectEnvironmentalAlcoholMin(devId, startTime, endTime);
        double avg = CemHealthDB.getInstance().selectEnvironmentalAlcoholAvg(devId, startTime, endTime);
        return new DevDataStatistics(max,min,avg);
    }

    public static long selectAlcoholInfoDbSize(String devId, Date mouthTime, Date endTime) {
        return CemHealthDB.getInstance().selectAlcoholInfoDbSize(devId,mouthTime,endTime);
    }


    /**
     * min and max are passed on as value bounds for the count.
     */
    public static long selectAlcoholInfoDbSize(String devId, Date mouthTime, Date endTime,float min,float max) {
        return CemHealthDB.getInstance().selectAlcoholInfoDbSize(devId,mouthTime,endTime,min,max);
    }

    public static long selectEnvAlcoholInfoDbSize(String devId, Date mouthTime, Date endTime) {
        return CemHealthDB.getInstance().selectEnvAlcoholInfoDbSize(devId,mouthTime,endTime);
    }


    /**
     * Same as the three-argument form, with min and max passed on as value bounds.
     */
    public static long selectEnvAlcoholInfoDbSize(String devId, Date mouthTime, Date endTime,float min,float max) {
        return CemHealthDB.getInstance().selectEnvAlcoholInfoDbSize(devId,mouthTime,endTime,min,max);
    }


    public static List<DevEnvironmentalAlcoholDb> getEnvironmentalAlcoholInfo(String devId, Date mouthTime, Date endTime) {
        return CemHealthDB.getInstance().selectEnvironmentalAlcohol(devId,mouthTime,endTime);
    }

    private static DevDataStatistics getEnvironmentalAlcoholStatistics(String devId, Date startTime, Date endTime){

        double max = CemHealthDB.getInstance().selectEnvironmentalAlcoholMax(devId, startTime, endTime);
        double min = CemHealthDB.getInstance().selectEnvironmentalAlcoholMin(devId, startTime, endTime);
        double avg = CemHealthDB.getInstance().selectEnvironmentalAlcoholAvg(devId, startTime, endTime);
        return new DevDataStatistics(max,min,avg);
    }

    /**
     * Unlike the alcohol views, every range from DataTimeList is added even when it holds no
     * records, and the window totals are always queried. Each range carries Temp and Hr
     * statistics, plus stored rows for Day and Now from selectTempAll with the arguments 0 and 2.
     * Despite its name, AlcoholStatistics holds the Temp column statistics here.
     */
    public static DevBaseInfoAllTemp getTempData(String devId, Date startTime, Date endTime, TimeMode mode) {
        List<TimeRange> timeRanges=DataTimeList(mode,startTime,endTime,CharDataType.Temp,devId);
        List<DevDbBaseObj> list=new ArrayList<>();
        for (TimeRange timeRange:timeRanges) {
            DevDataStatistics TempStatistics=getTempStatistics(devId,timeRange.getStart(),timeRange.getEnd(),DevTempInfoDbDao.Properties.Temp);
            DevDataStatistics HRStatistics=getTempStatistics(devId,timeRange.getStart(),timeRange.getEnd(),DevTempInfoDbDao.Properties.Hr);
            List<DevTempInfoDb> data=null;
            if (mode==TimeMode.Day||mode==TimeMode.Now) {
                data = CemHealthDB.getInstance().selectTempAll(devId, timeRange.getStart(), timeRange.getEnd(),0,2);
            }
            list.add(new DevDbTempObj(TempStatistics, HRStatistics, data, timeRange.getStart(), timeRange.getEnd()));
        }
        DevDataStatistics AlcoholStatistics=null;
        DevDataStatistics HRStatistics=null;
        // These run even when list is empty, so the result always carries whatever the temperature
        // aggregates return for the window.
        AlcoholStatistics = getTempStatistics(devId, startTime, endTime, DevTempInfoDbDao.Properties.Temp);
        HRStatistics = getTempStatistics(devId, startTime, endTime, DevTempInfoDbDao.Properties.Hr);

        return new DevBaseInfoAllTemp(AlcoholStatistics,HRStatistics,list, startTime, endTime);
    }

    /**
     * Max, min and average of the given temperature table column over the window.
     */
    private static DevDataStatistics getTempStatistics(String devId, Date startTime, Date endTime, Property property){

        double max = CemHealthDB.getInstance().selectTempMax(devId, startTime, endTime,property.columnName);
        double min = CemHealthDB.getInstance().selectTempMin(devId, startTime, endTime,property.columnName);
        double avg = CemHealthDB.getInstance().selectTempAvg(devId, startTime, endTime,property.columnName);
        return new DevDataStatistics(max,min,avg);
    }

    /**
     * The status varargs arrive as an int array, empty when no codes are given, and are passed
     * along as that array.
     */
    public static long selectTempInfoDbSize(String devId, Date mouthTime, Date endTime,float min,float max,int... status) {
        return CemHealthDB.getInstance().selectTempInfoDbSize(devId,mouthTime,endTime,min,max,status);
    }

    public static long selectTempOtherlInfoDbSize(String devId, Date mouthTime, Date endTime,float min,float max,int... status) {
        return CemHealthDB.getInstance().selectTempOtherlInfoDbSize(devId,mouthTime,endTime,min,max,status);
    }

    public static long selectTempNormalInfoDbSize(String devId, Date mouthTime, Date endTime,float min,float max,int... status) {
        return CemHealthDB.getInstance().selectTempNormalInfoDbSize(devId,mouthTime,endTime,min,max,status);
    }

    public static long selectNbnormalInfoDbSize(String devId, Date mouthTime, Date endTime,float min,float max,int... status) {
        return CemHealthDB.getInstance().selectTempNbnormalInfoDbSize(devId,mouthTime,endTime,min,max,status);
    }

    /**
     * A single range value is passed instead of a min and max pair; how it is applied is up to
     * selectTempLoInfoDbSize.
     */
    public static long selectTempLoInfoDbSize(String devId, Date mouthTime, Date endTime,float range,int... status) {
        return CemHealthDB.getInstance().selectTempLoInfoDbSize(devId,mouthTime,endTime,range,status);
    }

    public static long selectTempHiInfoDbSize(String devId, Date mouthTime, Date endTime,float range,int... status) {
        return CemHealthDB.getInstance().selectTempHiInfoDbSize(devId,mouthTime,endTime,range,status);
    }


    /**
     * Maximum of the Temp column, with range and range1 passed on as extra bounds.
     */
    public static double selectTempRangMax(String devId, Date startTime, Date endTime,float range,float range1) {
        return CemHealthDB.getInstance().selectTempMax(devId, startTime, endTime,DevTempInfoDbDao.Properties.Temp.columnName,range,range1);
    }

    /**
     * The day is expanded to its DbTimeTool start and end, so any time within the same day selects
     * the same records. count is passed on to selectDrinkForCount.
     */
    public static List<DevAlcoholInfoDb> selectDrinkForCount(String devId, int count,Date day) {
        Date Start=DbTimeTool.getInstance().getStartTime(day);
        Date End=DbTimeTool.getInstance().getEndTime(day);
        return CemHealthDB.getInstance().selectDrinkForCount(devId,count,Start,End);
    }

    /**
     * Uses the same day expansion as selectDrinkForCount, with the status codes passed through.
     */
    public static List<DevTempInfoDb> selectTempForCount(String devId, int count, Date day,int... status) {
        Date Start=DbTimeTool.getInstance().getStartTime(day);
        Date End=DbTimeTool.getInstance().getEndTime(day);
        return CemHealthDB.getInstance().selectTempForCount(devId,count,Start,End,status);
    }

    /**
     * Latest health record for the column that the type maps to.
     */
    public static DevHealthInfoDb lastHealthInfo(String devId,CharDataType typee) {
        Property columnNamee=HealthTools.getTypeColumnName(typee);
        return CemHealthDB.getInstance().lastHealthInfo(devId,columnNamee);
    }

    public static DevAlcoholInfoDb getAlcoholFirstForDay(String devId, Date startTime, Date endTime) {
        return CemHealthDB.getInstance().getAlcoholFirstForDay(devId,startTime, endTime);
    }
}
