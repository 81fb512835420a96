/*
 * Each public method reads the current user id through userId and maps the screen's EnumTimeType
 * to the DB TimeMode through mode. It then queries the DB layer and wraps each row as a chart
 * point whose tag keeps the source row for later use. isDay sends Day and Now down the
 * single-reading path and every other type down the aggregated-bar path. Counts, totals and
 * statistics are returned alongside the points in holder objects.
 */
package com.norribex.health.unit;

import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.data.ChartDataInfo;
import com.norribex.health.chart.data.ChartDataInfoHL;
import com.norribex.health.chart.data.SleepData;
import com.norribex.health.chart.data.SleepDataInfoHL;
import com.norribex.health.chart.data.SleepDataValue;
import com.norribex.health.chart.data.SleepType;
import com.norribex.health.obj.ChartShowInfo;
import com.norribex.health.obj.ChartShowInfoDrink;
import com.norribex.health.obj.DrinkReportValueRang;
import com.norribex.health.obj.HealthRateChartShowInfo;
import com.norribex.health.obj.HealthSleepShowInfo;
import com.norribex.health.obj.SportScaleInfo;
import com.velvonex.cemhealthdb.CemHealthDbTools;
import com.velvonex.cemhealthdb.CemServiceDbTools;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.cemhealthdb.DevEnvironmentalAlcoholDb;
import com.velvonex.cemhealthdb.DevHealthInfoDb;
import com.velvonex.cemhealthdb.DevSleepInfoDb;
import com.velvonex.cemhealthdb.DevTempInfoDb;
import com.velvonex.cemhealthdb.HeathRateAlarmInfoDb;
import com.velvonex.cemhealthdb.SportTotalInfoDb;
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
import com.velvonex.cemhealthdb.obj.DevDbTempObj;
import com.velvonex.cemhealthdb.obj.HRTypeInfo;
import com.velvonex.cemhealthdb.obj.SleepBarDataObj;
import com.velvonex.cemhealthdb.obj.SportTypeInfo;
import com.velvonex.cemhealthdb.obj.SportTypeSizeInfo;
import com.velvonex.cemhealthdb.obj.TimeMode;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data source of the charts, the sport history and the report: reads the signed-in user's
 * records through the DB layer and turns them into chart points. A Day (or Now) chart gets one
 * ChartDataInfo per reading or per hour, placed by its time; Week, Month and Year charts get one
 * ChartDataInfoHL (max/min/avg) per day or month, placed by its slot.
 */
public class DbData2ChartTools {
    /** Body temperature reading types shown in the temperature chart. */
    private static final int[] TEMP_TYPES = {0, 2};
    /** Normal body temperature range, the upper bound exclusive. */
    private static final float TEMP_NORMAL_MIN = 35f;
    /**
     * Shared bound: the exclusive top of the normal range and the bottom of the range counted by
     * selectNbnormalInfoDbSize.
     */
    private static final float TEMP_NORMAL_MAX = 37.3f;
    /**
     * Top bound passed to the total count and the fever count.
     */
    private static final float TEMP_MAX = 42f;

    private static String userId() {
        // Read on every call, so after an account switch the next query already uses the new id.
        return HealthNetConfig.getInstance().getUserID();
    }

    /**
     * Each of the five named types maps to its TimeMode; any other value gives TimeMode.None.
     */
    private static TimeMode mode(EnumTimeType type) {
        switch (type) {
            case Day:
                return TimeMode.Day;
            case Week:
                return TimeMode.Week;
            case Mouth:
                return TimeMode.Mouth;
            case Year:
                return TimeMode.Year;
            case Now:
                return TimeMode.Now;
            default:
                return TimeMode.None;
        }
    }

    private static boolean isDay(EnumTimeType type) {
        // Now is charted like Day: single readings placed by time, not aggregated bars.
        return type == EnumTimeType.Day || type == EnumTimeType.Now;
    }

    /**
     * Steps, distance or calories. Day gives hourly points, Week and Month daily bars, Year monthly
     * bars (their per-day average when useAvg is set, else the month total), each with the month's
     * per-day average as its avg. The count is the period total; completeCount is the number of
     * days that reached the step goal.
     */
    public static ChartShowInfo getChartData(Date startTime, Date endTime, CharDataType type, EnumTimeType timeType, boolean useAvg) {
        // The result holds the points and, separately, per-day sums; the points drive the chart
        // and the sums drive the total and the goal count.
        ChartDataInfoDb db = CemHealthDbTools.HealthInfo2Chart(userId(), startTime, endTime, mode(timeType), type);
        ArrayList list = new ArrayList();
        for (CharDataObj obj : db.getCharDataObjList()) {
            // useAvg matters only for Year, where a bar then shows the month's per-day average
            // instead of its total; e.g. a 300000-step month over 30 days shows 10000.
            float value = useAvg && timeType == EnumTimeType.Year ? obj.getAvg() : obj.getDataCount();
            if (isDay(timeType)) {
                ChartDataInfo info = new ChartDataInfo(obj.getStartTime(), obj.getEndTime(), value);
                info.setTag(obj);
                list.add(info);
            } else {
                // The low value 0 makes each bar rise from the axis; avg is the month's average
                // for Year and the bar value itself otherwise.
                ChartDataInfoHL info = new ChartDataInfoHL(obj.getStartTime(), obj.getEndTime(), value, 0, timeType == EnumTimeType.Year ? obj.getAvg() : value);
                info.setTag(obj);
                list.add(info);
            }
        }
        int completeCount = 0;
        long total = 0;
        // Only step data (CharDataType.Soprt) has a goal, read from the device config; for any
        // other type goal is 0 and completeCount stays 0.
        long goal = type == CharDataType.Soprt ? ZensaTixBleSDK.getInstance().getDevDataConfig().getGoalValue() : 0;
        // e.g. goal 8000 with day sums 9000, 5000 and 8000 gives total 22000 and completeCount 2,
        // since a day equal to the goal counts.
        for (Long daySum : db.getDaySum()) {
            total += daySum;
            if (goal > 0 && daySum >= goal) {
                completeCount++;
            }
        }
        return new ChartShowInfo(list, total, db.getStatistics(), completeCount);
    }

    /**
     * Share of each sport type (percent, whole numbers) in the readings of the period.
     */
    public static List<SportScaleInfo> getSportScale(Date startTime, Date endTime, CharDataType type) {
        SportTypeSizeInfo sizeInfo = CemHealthDbTools.getSportTypeCount(userId(), startTime, endTime, type);
        List<SportScaleInfo> list = new ArrayList<>();
        for (SportTypeInfo info : sizeInfo.getSportTypeInfo()) {
            // Rounded to whole percent, so shares need not add to 100; e.g. three types with one
            // reading each give 33 each, 99 in all. A zero total gives 0 for every type.
            int scale = sizeInfo.getCount() > 0 ? Math.round(info.getCount() * 100f / sizeInfo.getCount()) : 0;
            list.add(new SportScaleInfo(info.getType(), scale));
        }
        return list;
    }

    /**
     * Picks the field plotted from a health row; every type other than BloodOxygen and Pressure
     * plots heart rate.
     */
    private static float healthValue(DevHealthInfoDb db, CharDataType type) {
        switch (type) {
            case BloodOxygen:
                return db.getSpo();
            case Pressure:
                return db.getPressure();
            default:
                return db.getHR();
        }
    }

    /**
     * Heart rate, blood oxygen or pressure: Day gives every reading, longer periods one bar per
     * day (per month for Year) from the lowest to the highest value.
     */
    public static HealthRateChartShowInfo getHrData(Date startTime, Date endTime, EnumTimeType timeType, CharDataType type) {
        HRTypeInfo base = CemHealthDbTools.HealthInfoBasetData(userId(), startTime, endTime, mode(timeType), type);
        // Period statistics for the max, min and avg arguments, each cast to long below, which
        // drops the fraction.
        DevDataStatistics statistics = CemHealthDbTools.getHealthStatistics(userId(), startTime, endTime, type);
        ArrayList list = new ArrayList();
        if (isDay(timeType)) {
            if (base.getHealthInfoDbList() != null) {
                for (DevHealthInfoDb db : base.getHealthInfoDbList()) {
                    float value = healthValue(db, type);
                    // Only positive values become points.
                    if (value > 0) {
                        ChartDataInfo info = new ChartDataInfo(db.getTimestamp(), value);
                        info.setTag(db);
                        list.add(info);
                    }
                }
            }
        } else {
            // A second query gives one range row per day, or per month for Year, with its own max,
            // min and avg.
            for (HRTypeInfo range : CemHealthDbTools.HealthInfo2ChartData(userId(), startTime, endTime, mode(timeType), type)) {
                ChartDataInfoHL info = new ChartDataInfoHL(range.getStart(), range.getEnd(), range.getMax(), range.getMin(), range.getAvg());
                info.setTag(range);
                list.add(info);
            }
        }
        // Each alarm bound falls back to 0 when its alarm object is null, so a user with no alarms
        // gets zeros.
        return new HealthRateChartShowInfo(list, (long) statistics.getMax(), (long) statistics.getMin(),
                (long) statistics.getAvg(), base.getQuieHR(),
                base.getHRAlarmH() == null ? 0 : base.getHRAlarmH().getMax(),
                base.getHRAlarmH() == null ? 0 : base.getHRAlarmH().getMin(),
                base.getHRAlarmL() == null ? 0 : base.getHRAlarmL().getMax(),
                base.getHRAlarmL() == null ? 0 : base.getHRAlarmL().getMin());
    }

    public static ChartHRInfoObj getHrChartData(Date startTime, Date endTime, EnumTimeType timeType) {
        return CemHealthDbTools.getHRBaseInfo(userId(), startTime, endTime, mode(timeType));
    }

    /**
     * The heart-rate points of a ChartHRInfoObj: readings for Day, daily (monthly for Year)
     * max/min bars otherwise.
     */
    public static ArrayList hrModePoss(ChartHRInfoObj obj, EnumTimeType timeType) {
        ArrayList list = new ArrayList();
        if (obj == null) {
            return list;
        }
        if (isDay(timeType)) {
            if (obj.getChartHRDayObj() != null && obj.getChartHRDayObj().getHealthInfoDbList() != null) {
                for (DevHealthInfoDb db : obj.getChartHRDayObj().getHealthInfoDbList()) {
                    // Only positive heart rates become points.
                    if (db.getHR() > 0) {
                        ChartDataInfo info = new ChartDataInfo(db.getTimestamp(), db.getHR());
                        info.setTag(db);
                        list.add(info);
                    }
                }
            }
        } else if (obj.getChartHRWeekMouthYearObj() != null) {
            // The argument is true only for Year, matching the monthly bars; other modes get daily
            // rows.
            for (DataShowListDayInfo day : obj.getChartHRWeekMouthYearObj().getListHrTime(timeType == EnumTimeType.Year)) {
                // This constructor takes a single time, the day, followed by the row's max, min
                // and sum.
                ChartDataInfoHL info = new ChartDataInfoHL(day.getDay(), day.getMax(), day.getMin(), day.getSum());
                info.setTag(day);
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Resting heart rate points: one per day (per month for Year).
     */
    public static ArrayList restHRModePoss(ChartHRInfoObj obj, EnumTimeType timeType) {
        ArrayList list = new ArrayList();
        if (obj == null) {
            return list;
        }
        // Re-queries resting data over the object's own start and end, so it covers the range that
        // was passed when the object was loaded.
        for (HRTypeInfo info : CemHealthDbTools.quietInfo2ChartData(userId(), obj.getStart(), obj.getEnd(), mode(timeType))) {
            if (info.getHealthInfoDbList() == null) continue;
            for (DevHealthInfoDb db : info.getHealthInfoDbList()) {
                // Only positive resting rates become points.
                if (db.getRestHR() > 0) {
                    ChartDataInfo point = new ChartDataInfo(db.getTimestamp(), db.getRestHR());
                    point.setTag(db);
                    list.add(point);
                }
            }
        }
        return list;
    }

    /**
     * One series per high (isHigh) or low heart-rate alarm of the period, each spanning the alarm
     * from its start to its end at the alarm's peak (high) or lowest (low) rate.
     */
    public static ArrayList alarmHRModePoss(ChartHRInfoObj obj, EnumTimeType timeType, boolean isHigh) {
        ArrayList list = new ArrayList();
        if (obj == null) {
            return list;
        }
        // Each alarm becomes its own series, so separate alarms are drawn as separate segments.
        for (HeathRateAlarmInfoDb alarm : CemHealthDbTools.HrHightLowData(userId(), obj.getStart(), obj.getEnd(), isHigh)) {
            ArrayList points = new ArrayList();
            int value = isHigh ? alarm.getMaxHR() : alarm.getMinHR();
            ChartDataInfo start = new ChartDataInfo(alarm.getStartTime(), value);
            start.setTag(alarm);
            points.add(start);
            // An alarm with no end time gives a single-point series.
            if (alarm.getEndTime() != null) {
                ChartDataInfo end = new ChartDataInfo(alarm.getEndTime(), value);
                end.setTag(alarm);
                points.add(end);
            }
            // Max and min are the alarm's own; the plotted value goes in as avg and quiet is 0.
            list.add(new HealthRateChartShowInfo(points, alarm.getMaxHR(), alarm.getMinHR(), value, 0));
        }
        return list;
    }

    public static HealthRateChartShowInfo getQuietHeartData(Date startTime, Date endTime, EnumTimeType timeType) {
        ArrayList list = new ArrayList();
        long max = 0, min = 0, avg = 0, quiet = 0;
        for (HRTypeInfo info : CemHealthDbTools.quietInfo2ChartData(userId(), startTime, endTime, mode(timeType))) {
            // These are overwritten for each row, so the returned statistics come from the last
            // row, or stay 0 when there are none.
            max = info.getMax();
            min = info.getMin();
            avg = info.getAvg();
            quiet = info.getQuieHR();
            if (info.getHealthInfoDbList() == null) continue;
            // Unlike restHRModePoss, points with a zero resting rate are kept here.
            for (DevHealthInfoDb db : info.getHealthInfoDbList()) {
                ChartDataInfo point = new ChartDataInfo(db.getTimestamp(), db.getRestHR());
                point.setTag(db);
                list.add(point);
            }
        }
        return new HealthRateChartShowInfo(list, max, min, avg, quiet);
    }

    public static List<HealthRateChartShowInfo> getHrHightLowData(Date startTime, Date endTime, boolean isHigh, EnumTimeType timeType) {
        List<HealthRateChartShowInfo> list = new ArrayList<>();
        // Reuses alarmHRModePoss on a freshly loaded object and casts each element back, because
        // that method returns a raw list.
        for (Object o : alarmHRModePoss(CemHealthDbTools.getHRBaseInfo(userId(), startTime, endTime, mode(timeType)), timeType, isHigh)) {
            list.add((HealthRateChartShowInfo) o);
        }
        return list;
    }

    /**
     * The report's days without drinking, up to selectTime (the last 7): one max/min bar per day,
     * and for each range the share of the readings that fall in it, in whole percent rounded half up
     * as ReportActivity gives the after side.
     */
    public static HealthRateChartShowInfo getHearthDaysData(Date selectTime, CharDataType type, List<DrinkReportValueRang> ranges) {
        List<Date> days = CemHealthDbTools.selectHearthDays(userId(), selectTime, type, 7);
        ArrayList list = new ArrayList();
        long max = 0, min = 0, sum = 0;
        int n = 0;
        for (Date day : days) {
            Date start = com.velvonex.cemhealthdb.tool.TimeTools.getStartTime(day);
            Date end = com.velvonex.cemhealthdb.tool.TimeTools.getEndTime(day);
            DevDataStatistics s = CemHealthDbTools.getHealthStatistics(userId(), start, end, type);
            // Days with no positive max are skipped and add nothing to the range counts.
            if (s.getMax() <= 0) continue;
            ChartDataInfoHL info = new ChartDataInfoHL(start, end, (float) s.getMax(), (float) s.getMin(), (float) s.getAvg());
            info.setTag(s);
            list.add(info);
            // The first kept day seeds max and min, so the initial 0 never stays as the minimum;
            // e.g. days with minimums 60 and 55 give 55.
            max = n == 0 ? (long) s.getMax() : Math.max(max, (long) s.getMax());
            min = n == 0 ? (long) s.getMin() : Math.min(min, (long) s.getMin());
            // Sums the daily averages cut to whole numbers, to take a mean of means below; e.g.
            // 70.8 and 73.2 add 70 + 73, and 143 / 2 gives 71.
            sum += (long) s.getAvg();
            n++;
            if (ranges != null) {
                for (DrinkReportValueRang rang : ranges) {
                    // Adds this day's count of readings from the range's min to its max onto the
                    // range's running size.
                    rang.setSize(rang.getSize() + (int) CemHealthDbTools.selectHearthCount(userId(), type, start, end, rang.getMin(), rang.getMax()));
                }
            }
        }
        if (ranges != null) {
            float count = 0;
            for (DrinkReportValueRang rang : ranges) count += rang.getSize();
            // Turns each count into a percent of all counted readings, e.g. sizes 3 and 1 give 75
            // and 25.
            for (DrinkReportValueRang rang : ranges) rang.setSize((int) (rang.getSize() / count * 100 + 0.5f));
        }
        // The average is taken over the kept days only, and is 0 when there are none.
        return new HealthRateChartShowInfo(list, max, min, n > 0 ? sum / n : 0, 0);
    }

    public static DevAlcoholInfoDb getAlcoholFirstForDay(Date startTime, Date endTime) {
        return CemHealthDbTools.getAlcoholFirstForDay(userId(), startTime, endTime);
    }

    /** The latest breath reading above the value, or null. */
    public static DevAlcoholInfoDb LastAlcoholGtValue(float value) {
        return CemServiceDbTools.LastAlcoholGtValue(userId(), value);
    }

    /**
     * Sleep: Day gives the night's stages as spans, longer periods one stacked bar per night (per
     * month for Year) of deep, light, awake and nap minutes.
     */
    public static HealthSleepShowInfo getSleepData(Date startTime, Date endTime, EnumTimeType timeType) {
        ChartSleepDataObj obj = CemHealthDbTools.selectSleepCharData(userId(), startTime, endTime, mode(timeType));
        ArrayList list = new ArrayList();
        if (obj.getSleepLineData() != null) {
            for (DevSleepInfoDb db : obj.getSleepLineData()) {
                // offsetTime is a span in minutes; e.g. a start of 23:00 with 90 gives an end of
                // 00:30.
                Date end = new Date(db.getStartTime().getTime() + db.getOffsetTime() * 60000L);
                // The stored stage code is converted through SleepType.valueOf.
                SleepData data = new SleepData(db.getStartTime(), end, SleepType.valueOf(db.getSleepType()), db.getOffsetTime());
                data.setTag(db);
                list.add(data);
            }
        }
        if (obj.getSleepBarDataObjList() != null) {
            for (SleepBarDataObj bar : obj.getSleepBarDataObjList()) {
                // Nights with no minutes in any stage are left out of the bars.
                if (bar.getDeepSleep() + bar.getLightSleep() + bar.getWideAwake() + bar.getNapsSleep() <= 0) continue;
                SleepDataInfoHL info = new SleepDataInfoHL(bar.getStart(), bar.getEnd());
                // Each stage value is passed twice, once as it is and once cast to int.
                info.addSleepDataValue(new SleepDataValue(bar.getStart(), bar.getEnd(), SleepType.DeepSleep, bar.getDeepSleep(), (int) bar.getDeepSleep()));
                info.addSleepDataValue(new SleepDataValue(bar.getStart(), bar.getEnd(), SleepType.LightSleep, bar.getLightSleep(), (int) bar.getLightSleep()));
                info.addSleepDataValue(new SleepDataValue(bar.getStart(), bar.getEnd(), SleepType.WideAwake, bar.getWideAwake(), (int) bar.getWideAwake()));
                info.addSleepDataValue(new SleepDataValue(bar.getStart(), bar.getEnd(), SleepType.NapsSleep, bar.getNapsSleep(), (int) bar.getNapsSleep()));
                info.setTag(bar);
                list.add(info);
            }
        }
        // Sleep that is neither night sleep nor naps, clamped at 0 below; e.g. all 600, night 480
        // and naps 60 give 60.
        int other = (int) (obj.getAllSleep() - obj.getNightSleep() - obj.getNapsSleep());
        // Deep, light and awake go out as shares (percent) of the night, as the screens show and judge them.
        long night = obj.getNightSleep();
        // In this constructor light comes before deep, then awake; naps, other, night and all go
        // in as minutes.
        return new HealthSleepShowInfo(share(obj.getLightSleep(), night), share(obj.getDeepSleep(), night), share(obj.getWideAwake(), night),
                (int) obj.getNapsSleep(), Math.max(0, other), (int) obj.getNightSleep(), (int) obj.getAllSleep(),
                obj.getWideAwakeCount(), obj.getSleepDay(), obj.getBreathing(), list);
    }

    private static int share(long part, long whole) {
        // e.g. 120 of 480 minutes gives 25; an empty night gives 0 instead of dividing by zero.
        return whole > 0 ? Math.round(part * 100f / whole) : 0;
    }

    /**
     * Body temperature: Day gives every reading (tagged with it), longer periods one max/min bar
     * per day (per month for Year), tagged with a copy carrying the heart-rate statistics.
     */
    public static ChartShowInfo getTempData(Date startTime, Date endTime, EnumTimeType timeType) {
        DevBaseInfoAllTemp all = CemHealthDbTools.getTempData(userId(), startTime, endTime, mode(timeType));
        ArrayList list = new ArrayList();
        int count = 0;
        // Rows with a data list give one point per reading in any mode; rows without one give a
        // bar only outside Day and Now, and only when the max is positive.
        for (DevDbBaseObj obj : all.getObjList()) {
            if (obj.getDatalist() != null) {
                for (Object o : obj.getDatalist()) {
                    DevTempInfoDb db = (DevTempInfoDb) o;
                    ChartDataInfo info = new ChartDataInfo(db.getTime(), (float) db.getTemp());
                    info.setTag(db);
                    list.add(info);
                    count++;
                }
            } else if (!isDay(timeType) && obj.getValue() != null && obj.getValue().getMax() > 0) {
                DevDataStatistics v = obj.getValue();
                ChartDataInfoHL info = new ChartDataInfoHL(obj.getStartTime(), obj.getEndTime(), (float) v.getMax(), (float) v.getMin(), (float) v.getAvg());
                // A second bar with the same numbers carries the row's heart-rate data as its tag
                // and becomes the first bar's tag, so the point leads to both.
                ChartDataInfoHL hr = new ChartDataInfoHL(obj.getStartTime(), obj.getEndTime(), (float) v.getMax(), (float) v.getMin(), (float) v.getAvg());
                if (obj instanceof DevDbTempObj) {
                    hr.setTag(((DevDbTempObj) obj).getHr());
                }
                info.setTag(hr);
                list.add(info);
                count++;
            }
        }
        // count is the number of points added, readings and bars alike; completeCount is 0.
        return new ChartShowInfo(list, count, all.getValue(), 0);
    }

    /**
     * Breath alcohol: Day gives every test (tagged with it), longer periods one max/min bar per
     * day (per month for Year), tagged with a copy carrying the period's DevDbDrinkObj.
     */
    public static ChartShowInfoDrink getAlcoholData(Date startTime, Date endTime, EnumTimeType timeType) {
        DevBaseInfoAllDrink all = CemHealthDbTools.getAlcoholData(userId(), startTime, endTime, mode(timeType));
        ArrayList list = new ArrayList();
        int count = 0;
        for (DevDbBaseObj obj : all.getObjList()) {
            if (obj.getDatalist() != null) {
                for (Object o : obj.getDatalist()) {
                    DevAlcoholInfoDb db = (DevAlcoholInfoDb) o;
                    ChartDataInfo info = new ChartDataInfo(db.getTime(), db.getAlcohol());
                    info.setTag(db);
                    list.add(info);
                    count++;
                }
            } else if (!isDay(timeType) && obj.getValue() != null && obj.getValue().getMax() > 0) {
                DevDataStatistics v = obj.getValue();
                ChartDataInfoHL info = new ChartDataInfoHL(obj.getStartTime(), obj.getEndTime(), (float) v.getMax(), (float) v.getMin(), (float) v.getAvg());
                ChartDataInfoHL drink = new ChartDataInfoHL(obj.getStartTime(), obj.getEndTime(), (float) v.getMax(), (float) v.getMin(), (float) v.getAvg());
                // Same nesting as the temperature bars, except the inner tag is the whole row.
                drink.setTag(obj);
                info.setTag(drink);
                list.add(info);
                count++;
            }
        }
        return new ChartShowInfoDrink(list, count, all.getValue(), all.getHr(), all.getSpo(), 0);
    }

    /**
     * Ambient alcohol of the watch, grouped as getAlcoholData.
     */
    public static ChartShowInfo getEnvAlcoholData(Date startTime, Date endTime, EnumTimeType timeType) {
        DevBaseInfoAll all = CemHealthDbTools.getEnvAlcoholData(userId(), startTime, endTime, mode(timeType));
        ArrayList list = new ArrayList();
        int count = 0;
        for (DevDbBaseObj obj : all.getObjList()) {
            if (obj.getDatalist() != null) {
                for (Object o : obj.getDatalist()) {
                    DevEnvironmentalAlcoholDb db = (DevEnvironmentalAlcoholDb) o;
                    ChartDataInfo info = new ChartDataInfo(db.getTime(), (float) db.getAlcoholValue());
                    info.setTag(db);
                    list.add(info);
                    count++;
                }
            } else if (!isDay(timeType) && obj.getValue() != null && obj.getValue().getMax() > 0) {
                DevDataStatistics v = obj.getValue();
                ChartDataInfoHL info = new ChartDataInfoHL(obj.getStartTime(), obj.getEndTime(), (float) v.getMax(), (float) v.getMin(), (float) v.getAvg());
                // Here the tag is the statistics object itself, with no nested bar.
                info.setTag(v);
                list.add(info);
                count++;
            }
        }
        return new ChartShowInfo(list, count, all.getValue(), 0);
    }

    public static long selectAlcoholInfoDbSize(Date startTime, Date endTime) {
        return CemHealthDbTools.selectAlcoholInfoDbSize(userId(), startTime, endTime);
    }

    /**
     * The min and max bounds are passed to the DB layer unchanged to count only readings in that
     * range.
     */
    public static long selectAlcoholInfoDbSize(Date startTime, Date endTime, float min, float max) {
        return CemHealthDbTools.selectAlcoholInfoDbSize(userId(), startTime, endTime, min, max);
    }

    public static long selectEnvAlcoholInfoDbSize(Date startTime, Date endTime) {
        return CemHealthDbTools.selectEnvAlcoholInfoDbSize(userId(), startTime, endTime);
    }

    public static long selectEnvAlcoholInfoDbSize(Date startTime, Date endTime, float min, float max) {
        return CemHealthDbTools.selectEnvAlcoholInfoDbSize(userId(), startTime, endTime, min, max);
    }

    /** All body temperature readings of the period (up to 42 degrees). */
    public static long selectTempInfoDbSize(Date startTime, Date endTime) {
        // Counts readings of the TEMP_TYPES types from 0 up to TEMP_MAX.
        return CemHealthDbTools.selectTempInfoDbSize(userId(), startTime, endTime, 0, TEMP_MAX, TEMP_TYPES);
    }

    /** Readings from 35 to under 37.3 degrees. */
    public static long selectTempNormalInfoDbSize(Date startTime, Date endTime) {
        return CemHealthDbTools.selectTempNormalInfoDbSize(userId(), startTime, endTime, TEMP_NORMAL_MIN, TEMP_NORMAL_MAX, TEMP_TYPES);
    }

    /** Readings from 37.3 to 42 degrees (fever). */
    public static long selectNbnormalInfoDbSize(Date startTime, Date endTime) {
        return CemHealthDbTools.selectNbnormalInfoDbSize(userId(), startTime, endTime, TEMP_NORMAL_MAX, TEMP_MAX, TEMP_TYPES);
    }

    /** The last count breath tests of the day of time, as points of the home card. */
    public static List selectDrinkForCount(int count, Date time) {
        // A raw list of ChartDataInfo, each tagged with its row, in the order the query returns.
        List list = new ArrayList();
        for (DevAlcoholInfoDb db : CemHealthDbTools.selectDrinkForCount(userId(), count, time)) {
            ChartDataInfo info = new ChartDataInfo(db.getTime(), db.getAlcohol());
            info.setTag(db);
            list.add(info);
        }
        return list;
    }

    /** The last count temperature readings of the day of time, as points of the home card. */
    public static List selectTempForCount(int count, Date time) {
        List list = new ArrayList();
        for (DevTempInfoDb db : CemHealthDbTools.selectTempForCount(userId(), count, time, TEMP_TYPES)) {
            ChartDataInfo info = new ChartDataInfo(db.getTime(), (float) db.getTemp());
            info.setTag(db);
            list.add(info);
        }
        return list;
    }

    /**
     * The workouts of the user by month ("yyyy-MM"), newest month first, in stored order within a
     * month.
     */
    public static Map<String, List<SportTotalInfoDb>> getSportInfo() {
        Map<String, List<SportTotalInfoDb>> map = new LinkedHashMap<>();
        // Locale.US keeps the month key in ASCII digits whatever the device locale is.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US);
        // LinkedHashMap keeps months in first-seen order, so the month order is the row order of
        // this query.
        for (SportTotalInfoDb db : CemHealthDbTools.getSpotInfoData(userId())) {
            String key = format.format(db.getTimestamp());
            List<SportTotalInfoDb> list = map.get(key);
            if (list == null) {
                list = new ArrayList<>();
                map.put(key, list);
            }
            list.add(db);
        }
        return map;
    }

    /**
     * Unlike the other methods, this one takes the user id from the caller instead of from the
     * config.
     */
    public static SportTotalInfoDb getSportInfoForTime(Date time, String userId) {
        return CemHealthDbTools.getSportInfoForTime(time, userId);
    }

    public static SportTotalInfoDb getSportInfoLast() {
        return CemHealthDbTools.getSpotInfoDataLast(userId());
    }

    public static SportTotalInfoDb getSportInfoLast(boolean isClear) {
        return CemHealthDbTools.getSpotInfoDataLast(userId(), isClear);
    }
}
