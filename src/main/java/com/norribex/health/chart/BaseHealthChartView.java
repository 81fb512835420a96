/*
 * A base chart view with a time axis. It keeps a current display mode (timeType) and a time window
 * (startTime to endtTime), and moves that window through ChartTimeTool. For each mode it sets up
 * the x axis, then passes the window to a DataRequestCallback so the caller can fetch data. The
 * caller hands the data back through setDataValue, which builds line, bar or bubble (sleep) data
 * on a CombinedData, maps dates to x values against a shared base time (dayBastTime), and
 * highlights the last entry. lastTimeMode remembers the last window for each mode. Subclasses
 * supply colors, value clamping, y range handling and point drawables.
 */
package com.norribex.health.chart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norribex.health.chart.data.BarDataInfoHL;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartColorLevel;
import com.norribex.health.chart.data.ChartDataInfo;
import com.norribex.health.chart.data.ChartDataInfoHL;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.chart.data.ChartTimeRange;
import com.norribex.health.chart.data.LimitLineInfo;
import com.norribex.health.chart.data.SleepData;
import com.norribex.health.chart.data.SleepDataInfoHL;
import com.norribex.health.chart.data.SleepDataValue;
import com.norribex.health.chart.rate.SleepLine;
import com.norribex.health.tools.ChartTimeTool;
import com.norribex.health.tools.TimeTools;
import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.velvonex.Tools.log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 带时间轴的图表
 */
public abstract class BaseHealthChartView extends BaseCharView {

    /**
     * Drives every mode switch here: label formatting, axis setup, window computation and how bar
     * x positions are derived.
     */
    protected EnumTimeType timeType;
    /**
     * Entries behind the default line set built by initLineData; ClearData empties it.
     */
    private ArrayList<Entry> datavalues;
    /**
     * Only created in initMyConfig and cleared in ClearData within this class.
     */
    private ArrayList mDrawChartInfoList;
    /**
     * Last window computed or set for each mode. setTimeType re-sends a stored window instead of
     * recomputing, and SetChartTime falls back to the Day entry as its reference date.
     */
    private HashMap<EnumTimeType, ChartTimeRange> lastTimeMode;
    /**
     * Receives the window and mode from sendDataTime each time the window changes; it is null
     * during construction, so the first window is never reported.
     */
    private DataRequestCallback dataRequestCallback;
    /**
     * Labels indexed by the Week x value. configUI replaces the inline array with the weekList
     * resource array.
     */
    private String[] weekStr;
    /**
     * Seconds per x unit in Date2XValue: 3600 in Day/Now (x in hours) and 60 in Count (x in
     * minutes). Other modes keep whatever value was last set.
     */
    private int xSped;
    /**
     * Width handed to BarData; setTimeType picks it per mode, and Count/Time keep the previous
     * width.
     */
    protected float barWidth;
    /**
     * Last bar data shown. The Time-mode x formatter and the default highlight in setDataValue
     * also read it.
     */
    protected BarData barData;
    private List<BarEntry> dataBarList;
    private BubbleData bdData;
    private List<BubbleEntry> dataBubbleList;
    private Date startTime;
    private Date endtTime;
    /**
     * Base in epoch seconds that Date2XValue subtracts. It is reset only when a call is marked as
     * first, so later points are measured from the first point of the current load.
     */
    private long dayBastTime;
    protected LineData lineData;
    private LineColorConfig lineConfig;
    /**
     * This class only clears and fills this list; subclasses create it. While it is null, per-bar
     * colors are skipped in most paths.
     */
    protected List<Integer> barColorList;
    /**
     * Reference moment for the window computed at construction.
     */
    private Date selectTime;
    /**
     * When true, setDataValue highlights the last entry after loading data.
     */
    private boolean defaulSelectLastData;//默认选中最后一条数据

    /**
     * Each constructor finishes with configUI, so a new view starts in Day mode with the window
     * around the current moment already set.
     */
    public BaseHealthChartView(Context context) {
        super(context);
        configUI();
    }

    public BaseHealthChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configUI();
    }

    public BaseHealthChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configUI();
    }

    /**
     * The order of steps matters. timeType and xSped must be set before initTime, which switches
     * on timeType and reconfigures the axis. initColor must run before initLineData, which applies
     * lineConfig colors to the default data set.
     */
    private void configUI() {
        timeType = EnumTimeType.Day;
        weekStr = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        xSped = 3600;
        lastTimeMode = new HashMap<EnumTimeType, ChartTimeRange>();
        selectTime = new Date();
        barWidth = 0.3f;
        defaulSelectLastData = true;
        // TimeMode.None computes the window around selectTime and stores it in lastTimeMode. No
        // callback is registered yet, so sendDataTime only configures the axis.
        initTime(TimeMode.None, selectTime);
        /********************/
        initColor();
        /********************/
        initMyConfig();
        /********************/
        initLineData();
        /********************/
        initBarData();
        /********************/
        initBubbleData();
        /********************/
        weekStr = getContext().getResources().getStringArray(R.array.weekList);

    }


    /**
     * chart color 配置
     */
    private void initColor() {
        // LineConfig runs during the superclass constructor, before any field initializers of the
        // subclass have run.
        lineConfig = LineConfig();
    }

    /**
     * Supplies line, fill, bar and selection colors. The bar paths call its getters without a null
     * check, so bar charts need a non-null config.
     */
    protected abstract LineColorConfig LineConfig();

    private void initMyConfig() {
        mDrawChartInfoList = new ArrayList();
    }

    /**
     * X值显示回调
     *
     * @param value
     * @param axis
     * @return
     */
    @Override
    protected String setXValueFormatter(float value, AxisBase axis) {
        return getDefXFormat(value, axis);
    }

    /**
     * Y值显示回调
     *
     * @param value
     * @param axis
     * @return
     */
    @Override
    protected String setYValueFormatter(float value, AxisBase axis) {
        return getDefYFormat(value, axis);
    }

    /**
     * Turns an x value into a label for the current mode. A value that falls outside a mode's
     * range yields an empty string.
     */
    private String getDefXFormat(float value, AxisBase axis) {
        String str = "";
        switch (timeType) {
            case Week:
                int index = (int) value;
                // When the week starts at 2, the axis runs from 2 upward, so the value is shifted
                // down one: x 2 reads weekStr[1] and x 8 reads weekStr[7].
                if (ChartTimeTool.getInstance().getFirstDayOfWeek() == 2) {
                    index = index > 0 ? index - 1 : index;
                }
                if (index < weekStr.length)
                    str = weekStr[index];
                break;
            case Day:
                index = (int) value;
                // The last tick at 24 is shown as "00:00". Other hours are zero-padded, so 6 gives
                // "06:00".
                if (index == 24) index = 0;
                str = String.format("%02d:%02d", index, 0);
                break;
            case Mouth:
                index = (int) value;
                // Labels are the getDayForMouth value of the window start, a slash, and the x
                // value as the day.
                str = String.format("%d/%d", ChartTimeTool.getInstance().getDayForMouth(startTime)
                        , index);
                break;
            case Year:
                index = (int) value;
                // Month labels exist only for x up to 12, so the padding beyond the last month
                // stays blank.
                if (value <= 12)
                    str = String.valueOf(index);
                break;
            case Count:
                index = (int) value;
                str = String.valueOf(index);
                break;
            case Time:
                // In Time mode, x is a 1-based position into the first bar set, and the label
                // comes from the time of that entry's ChartDataInfoHL.
                if (barData != null && barData.getDataSetCount() > 0 && barData.getDataSetByIndex(0) != null) {
                    float xIndex = value - 1;
                    if (xIndex < barData.getDataSetByIndex(0).getEntryCount() && xIndex >= 0) {
                        BarEntry en = barData.getDataSetByIndex(0).getEntryForIndex((int) xIndex);

                        if (en.getData() != null) {
                            ChartDataInfoHL info = (ChartDataInfoHL) en.getData();
                            // The first and last bars use FormatTime and the bars between use
                            // FormatTimeMD. With 5 entries, x 1 and x 5 get the first form and x 2
                            // to x 4 the second.
                            if (value == 1 || value == barData.getDataSetByIndex(0).getEntryCount()) {
                                str = String.valueOf(TimeTools.getInstance().FormatTime(info.getTime()));
                            } else {
                                str = String.valueOf(TimeTools.getInstance().FormatTimeMD(info.getTime()));
                            }
                        }
                    }
                }
                break;
        }
        return str;
    }

    /**
     * Values of 1000 and above are cut to whole thousands with "k", so 2500 shows "2k". Smaller
     * values are truncated, so 999.9 shows "999".
     */
    private String getDefYFormat(float value, AxisBase axis) {
        int in = 0;
        String str = "";
        if (value >= 1000) {
            in = (int) value / 1000;
            str = "k";
        } else {
            in = (int) value;
        }
        return in + str;
    }

    /**
     * 设定时间类型
     *
     * @param tp 时间类型枚举
     */
    private void setTimeMode(EnumTimeType tp) {
        int xWeekStart, xDay, xdayStart, xMouthStart;
        switch (tp) {
            case Now:
            case Day:
                xSped = 3600;
                int xAxDuration = 6;
                // The range -0.5 to 26 with granularity 6 and 5 labels puts ticks at 0, 6, 12, 18
                // and 24, with room past the last hour.
                xAxis.setAxisMaximum(24 + 0.2f + 1.8f);
                xAxis.setGranularity(xAxDuration);
                xAxis.setAxisMinimum(-0.5f);
                xAxis.setLabelCount(5, false);
                xAxis.setEnableIntervalSigDigit(false);
                xAxis.setGridLineStartNumber(0);
                String startstrdd = ChartTimeTool.getInstance().getDayForMouth(startTime)+"/"+
                        ChartTimeTool.getInstance().getDayForDay(startTime) ;
                setDescriptionText(startstrdd);
                break;
            case Week:
                xWeekStart = ChartTimeTool.getInstance().getFirstDayOfWeek();
                // The axis spans first-0.5 to first+7, one label per day. With a first day of 2 it
                // runs from 1.5 to 9.
                xAxis.setAxisMaximum(xWeekStart + 7);
                xAxis.setGranularity(1);
                xAxis.setLabelCount(7);
                xAxis.setGridLineStartNumber(xWeekStart);
                xAxis.setAxisMinimum(xWeekStart - 0.5f);
                xAxis.setEnableIntervalSigDigit(false);
                String startstr = ChartTimeTool.getInstance().getDayForMouth(startTime)+"/"+
                        ChartTimeTool.getInstance().getDayForDay(startTime) ;
                setDescriptionText(startstr);
                break;
            case Mouth:
                xDay = ChartTimeTool.getInstance().getDayCountOfMonth(startTime);
                xdayStart = 1;
                // Days map to x 1 through the month length with 2 units of padding, so a 30-day
                // month gets a maximum of 32 and a tick every 7 days.
                xAxis.setAxisMaximum(xDay + 2);
                xAxis.setGranularity(7);
                xAxis.setAxisMinimum(0.5f);
                xAxis.setGridLineStartNumber(xdayStart);
                xAxis.setLabelCount(5, true);
                xAxis.setEnableIntervalSigDigit(false);
                setDescriptionText("");
                break;
            case Year:
                xMouthStart = 1;
                xAxis.setAxisMaximum(12 + 0.2f + 0.8f);
                xAxis.setGranularity(1);
                xAxis.setLabelCount(12);
                xAxis.setAxisMinimum(0.5f);
                xAxis.setGridLineStartNumber(xMouthStart);
                xAxis.setEnableIntervalSigDigit(false);
                String startstryear = ChartTimeTool.getInstance().getDayForYear(startTime) + "";
                setDescriptionText(startstryear);
                break;
            case Count:
                // Count sets no maximum here; setLineData derives it from the last point.
                xSped = 60;
                xAxis.setAxisMinimum(0);
                xAxis.setLabelCount(6);
                xAxis.setGranularity(1);
                Legend l = getLegend();
                l.setEnabled(true);
                l.setForm(Legend.LegendForm.NONE);
                l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                break;
            case Time:
                // Time sets only the minimum here; loadBerData sets both bounds from the number of
                // items.
                xAxis.setAxisMinimum(0.5f);
                xAxis.setLabelCount(6);
                xAxis.setGranularity(1);
                l = getLegend();
                l.setEnabled(false);
                l.setForm(Legend.LegendForm.NONE);
                l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                break;
        }
        fitScreen();
        showModeChange(tp);
    }

    protected abstract void showModeChange(EnumTimeType type);

    public EnumTimeType getTimeType() {
        return timeType;
    }

    /**
     * Only stores a Day window built around the given time. It neither changes the mode nor calls
     * the callback, so the window takes effect on the next setTimeType(Day), or as the reference
     * date for SetChartTime in a mode with no stored window. A null time is ignored.
     */
    public void setStartTime(Date time) {
        if (time != null){

            Date sT,eT;
            // The SleepLine subclass uses the sleep start and end bounds from ChartTimeTool
            // instead of the day bounds.
            if (this instanceof SleepLine) {
                sT =  ChartTimeTool.getInstance().getSleepStartTime(time);
                eT =   ChartTimeTool.getInstance().getSleepEndTime(time);
            } else {
                sT = ChartTimeTool.getInstance().getStartTime(time);
                eT = ChartTimeTool.getInstance().getEndTime(time);
            }
            ChartTimeRange range = new ChartTimeRange();
            range.setTime(sT, eT);
            lastTimeMode.put(EnumTimeType.Day, range);
        }

    }

    /**
     * Switches mode. A stored window for that mode is re-sent as is, so returning to a mode shows
     * and refetches the window last used there.
     */
    public void setTimeType(EnumTimeType tp) {
        switch (tp) {
            case None:
            case Day:
            case Now:
                barWidth = 0.10f;
                break;
            case Week:
                barWidth = 0.15f;
                break;
            case Mouth:
                barWidth = 0.5f;
                break;
            case Year:
                barWidth = 0.3f;
                break;
        }
        timeType = tp;
        // Now is never taken from the map, so it always yields today's window again.
        if (tp != EnumTimeType.Now && lastTimeMode.containsKey(tp)) {
            ChartTimeRange range = lastTimeMode.get(tp);
            sendDataTime(range);
        } else {
            // Count and Time have no calendar window: only the axis is set up, and no callback
            // fires. Every other mode computes its window from the current reference date.
            if (tp == EnumTimeType.Count || tp == EnumTimeType.Time) {
                setTimeMode(tp);
            } else
                SetChartTime(TimeMode.None);
        }
        invalidate();
    }

    /**
     * The default line set is built once. Every call wraps the current lineData in a new
     * CombinedData and sets it, replacing any bar or bubble data on screen.
     */
    protected void initLineData() {
        if (lineData == null) {
            datavalues = new ArrayList<Entry>();
            MyLineDataSet dataSet = new MyLineDataSet(datavalues, "DataSet 1");//设置重写数据的类
            if (lineConfig != null) {
                dataSet.setColor(lineConfig.getLineColor());
                dataSet.setFillDrawable(lineConfig.getFillDrawable());
            }
            lineData = new LineData(dataSet);
        }
        CombinedData data = new CombinedData();
        data.setData(lineData);
        setData(data);
    }

    private void initBarData() {
        dataBarList = new ArrayList<BarEntry>();
    }


    private void initBubbleData() {
        dataBubbleList = new ArrayList<>();
    }

    /**
     * 设置时间跳转
     *
     * @param mode
     */
    public boolean SetChartTime(TimeMode mode) {
        // Navigating away from Now turns it into Day, so stepping moves from today's window.
        if (timeType == EnumTimeType.Now && mode != TimeMode.None) {
            timeType = EnumTimeType.Day;
        }
        // The reference date is the end of the current window, or its start if no end is set yet.
        Date nowT = startTime;
        if (endtTime != null) {
            nowT = endtTime;
        }
        // A mode with no stored window takes its reference from the stored Day window. After
        // setStartTime, switching to Week therefore lands on the week containing that day.
        if (!lastTimeMode.containsKey(timeType) && lastTimeMode.containsKey(EnumTimeType.Day)) {
            nowT = lastTimeMode.get(EnumTimeType.Day).getEndTime();
        }
        return initTime(mode, nowT);
    }

    private boolean initTime(TimeMode mode, Date nowT) {
        return initTime(mode, nowT, true);
    }

    /**
     * Computes window bounds for the mode. With init false it only reports whether a valid window
     * exists. Count and Time leave both bounds null and return false.
     */
    private boolean initTime(TimeMode mode, Date nowT, boolean init) {
        Date sT = null, eT = null;
        switch (timeType) {
            case Day:
                nowT = ChartTimeTool.getInstance().getDayTime(mode, nowT);
                if (this instanceof SleepLine) {
                    sT = ChartTimeTool.getInstance().getSleepStartTime(nowT);
                    eT = ChartTimeTool.getInstance().getSleepEndTime(nowT);
                } else {
                    sT = ChartTimeTool.getInstance().getStartTime(nowT);
                    eT = ChartTimeTool.getInstance().getEndTime(nowT);
                }
                break;
            case Week:
                nowT = ChartTimeTool.getInstance().getWeekTime(mode, nowT);
                sT = ChartTimeTool.getInstance().getWeekFirstDate(nowT);
                eT = ChartTimeTool.getInstance().getWeekEndtDate(nowT);
                break;
            case Mouth:
                nowT = ChartTimeTool.getInstance().getMouthTime(mode, nowT);
                sT = ChartTimeTool.getInstance().getMouthFirstDate(nowT);
                eT = ChartTimeTool.getInstance().getMouthEndDate(nowT);
                break;
            case Year:
                nowT = ChartTimeTool.getInstance().getYearTime(mode, nowT);
                sT = ChartTimeTool.getInstance().getYearFirstDate(nowT);
                eT = ChartTimeTool.getInstance().getYearEndDate(nowT);
                break;
            case Now:
                // Now ignores the mode and the reference date and always uses the current day.
                Date now = new Date();
                sT = ChartTimeTool.getInstance().getStartTime(now);
                eT = ChartTimeTool.getInstance().getEndTime(now);
                break;
        }
        // Windows that start after the present moment are rejected, which is how moving past the
        // current period is refused.
        if (sT != null && eT != null && new Date().after(sT)) {
            if (init) {
                startTime = sT;
                endtTime = eT;
                ChartTimeRange range ;
                if (!lastTimeMode.containsKey(timeType)) {
                    range = new ChartTimeRange();
                    lastTimeMode.put(timeType, range);
                }else {
                    range = lastTimeMode.get(timeType);
                }
                // The range object in the map is updated in place, so the stored window always
                // matches the one being sent.
                range.setTime(startTime, endtTime);
                sendDataTime(range);
            }
            return true;
        }
        return false;
    }

    /**
     * Probes whether stepping with TimeMode.Down gives a window that does not start in the future,
     * without changing any state.
     */
    public boolean haveNextTime(Date time) {
        return initTime(TimeMode.Down, time, false);
    }

    /**
     * startTime and endtTime must be assigned before setTimeMode, which reads startTime for the
     * description text. The callback runs last, with the axis already configured.
     */
    private void sendDataTime(ChartTimeRange range) {
        this.startTime = range.getStartTime();
        this.endtTime = range.getEndTime();
        setTimeMode(timeType);
        if (dataRequestCallback != null) {
            dataRequestCallback.DataTime(range.getStartTime(), range.getEndTime(), timeType);
        }
    }

    public void setDataRequestCallback(DataRequestCallback dataRequestCallback) {
        this.dataRequestCallback = dataRequestCallback;
    }

    //处理值，避免超出数据显示限制
    protected abstract float processYValue(float value);

    /**
     * Receives the extremes of the loaded values. With no values it gets -1e9 as maximum and 1e9
     * as minimum.
     */
    protected abstract void YValueMaxMin(float maxV, float minV);

    /**
     * Refills a line entry list from ChartDataInfo items; the cast throws ClassCastException for
     * other element types. The extremes come from raw values, before processYValue, and
     * initLineData then re-sets the chart data to lineData.
     */
    protected void loadChartValue(ArrayList<Entry> values, List<BaseChartData> dataValues) {
        values.clear();
        float maxV = -1000000000f;
        float minV = 1000000000f;
        if (dataValues != null)
            for (ChartDataInfo info : (List<ChartDataInfo>) (List) dataValues) {
                float value = info.getValue();
                maxV = Math.max(maxV, value);
                minV = Math.min(minV, value);
                addValue2Chart(values, info);
            }
        YValueMaxMin(maxV, minV);
        initLineData();
        updataValue();
    }

    /**
     * Builds one bar set from sequential positions. Week starts at the first day of the week and
     * other modes start at 1, with one step per item whatever its time.
     */
    private void loadBarChartValue(List<BarEntry> values, List<BaseChartData> dataValues) {
        values.clear();
        if (barColorList != null) {
            barColorList.clear();
        }
        float maxV = -1000000000f;
        float minV = 1000000000f;
        int xPos;
        if (timeType == EnumTimeType.Week) {
            xPos = ChartTimeTool.getInstance().getFirstDayOfWeek();
        } else {
            xPos = 1;
        }
        boolean isHL = false;
        boolean isSleep = false;
        for (Object data : dataValues) {
            if (data instanceof ChartDataInfoHL) {
                ChartDataInfoHL info = (ChartDataInfoHL) data;
                isHL = true;
                float value = info.getMaxValue();
                if (barColorList != null) {
                    barColorList.add(setBarColor(xPos, value));
                }
                maxV = Math.max(maxV, value);
                minV = Math.min(minV, value);
                // High/low items stack a segment of height min under one of height max-min. Min 60
                // and max 100 give [60, 40], and the lower part gets color 0 (transparent) below.
                values.add(new BarEntry(xPos, new float[]{info.getMinValue(), info.getMaxValue() - info.getMinValue()}, setEntryDrawable(xPos, info.getMaxValue()), data));
            } else if (data instanceof ChartDataInfo) {
                ChartDataInfo info = (ChartDataInfo) data;
                float x = Date2XValue(values, info.getTime());
                float value = info.getValue();
                maxV = Math.max(maxV, value);
                minV = Math.min(minV, value);
                if (barColorList != null) {
                    barColorList.add(setBarColor(xPos, value));
                }
                values.add(new BarEntry(x, value, setEntryDrawable(xPos, info.getValue()), data));
            } else if (data instanceof SleepDataInfoHL) {
                SleepDataInfoHL info = (SleepDataInfoHL) data;
                isSleep = true;
                values.add(new BarEntry(xPos, info.getValues(), data));
            }
            xPos++;
        }
        YValueMaxMin(maxV, minV);
        setBarColorAll();
        BarDataSet dataSet = new BarDataSet(values, "");
        if (isHL) {
            dataSet.setColors(new int[]{0, lineConfig.getBarColor()});
        } else {
            // Per-bar colors are used only when at least two were collected; otherwise every bar
            // takes the config bar color.
            if (barColorList != null && barColorList.size() >= 2) {
                dataSet.setColors(barColorList);
            } else
                dataSet.setColors(new int[]{lineConfig.getBarColor()});
        }
        dataSet.setHighLightColor(lineConfig.getSelectColor());
        dataSet.setDrawValues(false);
        dataSet.setDrawIcons(true);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setEnableDrawRoundRect(true);
        dataSet.setEnableDrawTopRoundRect(isSleep);
        dataSet.setHighLightAlpha(0);
        barData = new BarData(dataSet);
        barData.setBarWidth(barWidth);
        bar2Show(barData);
        CombinedData data = new CombinedData();
        data.setData(barData);
        setData(data);
    }


    /**
     * 子类可以设置样式
     *
     * @param barData
     */
    protected void bar2Show(BarData barData) {

    }

    //睡眠报告颜色配置
    protected int[] getSleepColor() {
        return null;
    }

    /**
     * Each SleepData becomes one bubble with the x of its start, the x of its end, and its type
     * ordinal as y. The first item resets the base time, so positions are measured from its day.
     * Every element must be a SleepData.
     */
    protected void loadSleepChartValue(List<BaseChartData> dataValues) {
        dataBubbleList.clear();
        float maxType = 0;
        float minType = 10;
        boolean first = true;
        for (BaseChartData data : dataValues) {
            SleepData info = (SleepData) data;
            float xPos1 = Date2XValue(first, info.getTime());
            float xPos2 = Date2XValue(false, info.getEndTime());
            float yPos = info.getType().ordinal();
            if (yPos > maxType) {
                maxType = yPos;
            }
            if (yPos < minType) {
                minType = yPos;
            }
            BubbleEntry dataInfl = new BubbleEntry(xPos1, xPos2, yPos, 0.3f);
            dataInfl.setData(data);
            dataBubbleList.add(dataInfl);
            first = false;
        }
        // The bubble set is created only once. Later calls refill dataBubbleList and reuse the
        // same bdData and its styling.
        if (bdData == null) {
            bdData = new BubbleData();
            BubbleDataSet bubble1 = new BubbleDataSet(dataBubbleList, "Bubble DataSet");
            bubble1.setColors(getSleepColor());
            bubble1.setHighlightCircleWidth(1.5f);
            bubble1.setDrawValues(false);
            bubble1.setAxisDependency(YAxis.AxisDependency.RIGHT);
            bubble1.setDrawSleep(true);
            bdData.addDataSet(bubble1);
        }
        // The y maximum is 1.3 times the highest ordinal, so 3 gives 3.9. When every ordinal is 0,
        // the maximum is left unchanged.
        if (maxType > 0)
            yAxis.setAxisMaximum(maxType + 0.3f * maxType);
        CombinedData data = new CombinedData();
        data.setData(bdData);
        setData(data);
    }

    /**
     * 设置柱状图每根柱子显示颜色
     *
     * @param index
     * @param value
     * @return
     */
    protected int setBarColor(int index, float value) {
        return lineConfig.getBarColor();
    }

    protected void setBarColorAll() {

    }

    //DataInfo->Entity
    private void addValue2Chart(ArrayList<Entry> valueList, ChartDataInfo value) {
        float xValue = Date2XValue(valueList, value.getTime());
        float yValue = processYValue(value.getValue());
        addLineData(valueList, xValue, yValue, setEntryDrawable(xValue, yValue), value);
    }


    //加入实体
    private void addLineData(ArrayList<Entry> valueList, float xValue, float yValue, Drawable drawable, Object data) {
        Entry entry = new Entry(xValue, yValue, drawable);
        entry.setData(data);
        valueList.add(entry);
    }

    //设置数据点样式
    protected abstract Drawable setEntryDrawable(float x, float y);

    //Date转X
    protected float Date2XValue(List valueList, Date time) {
        return Date2XValue(valueList.size() == 0, time);
    }

    /**
     * Maps a date to x as seconds past the base divided by xSped. Outside Count the base is
     * getStartTimeS of the first date; in Count it is the first sample itself. With a midnight
     * base in Day mode, 14:30 gives 52200 / 3600 = 14.5, and in Count a sample 90 s after the
     * first gives 1.5.
     */
    protected float Date2XValue(boolean first, Date time) {
        if (first) {
            if (timeType != EnumTimeType.Count)
                dayBastTime = ChartTimeTool.getInstance().getStartTimeS(time);
            else
                dayBastTime = time.getTime() / 1000;
        }
        long seconds = time.getTime() / 1000 - dayBastTime;
        float XValue = seconds;
        XValue = XValue / xSped;
        return XValue;
    }

    //刷新图表
    public void updataValue() {
        getData().notifyDataChanged();
        notifyDataSetChanged();
        invalidate();

    }

    //清除数据
    public void ClearData() {
        datavalues.clear();
        if (lineData != null) lineData.getDataSets().clear();
        mDrawChartInfoList.clear();
        updataValue();
    }

    //关闭或打开chart手势功能
    public void enableZoom(boolean enable) {
        setTouchEnabled(enable);
    }


    /**
     * Loads data of the given kind, then optionally highlights the last entry.
     */
    public void setDataValue(ArrayList<ChartShowConfig> dataValues, DataShowType dataType) {
        switch (dataType) {
            case Line:
                setLineData(dataValues);
                break;
            case Bar:
                setBarData(dataValues);
                break;
            case Sleep:
                setSleepData(dataValues);
                break;
        }
        notifyDataSetChanged();
        invalidate();
        // Only the Line check tests dataType. If the requested kind has no entries, earlier bar or
        // bubble data can be highlighted instead; if there is none, the highlight is cleared.
        if (defaulSelectLastData) {
            if (dataType == DataShowType.Line && lineData != null && lineData.getDataSetCount() > 0 && lineData.getDataSetByIndex(0).getEntryCount() > 0)
                highlightValue(lineData.getDataSetByIndex(0).getEntryForIndex(lineData.getDataSetByIndex(0).getEntryCount() - 1).getX(), 0, 0);
            else if (barData != null && barData.getDataSetCount() > 0 && barData.getDataSetByIndex(0).getEntryCount() > 0) {
                highlightValue(barData.getDataSetByIndex(0).getEntryForIndex(barData.getDataSetByIndex(0).getEntryCount() - 1).getX(), 0, 0);
            } else if (bdData != null && bdData.getDataSetCount() > 0 && bdData.getDataSetByIndex(0).getEntryCount() > 0) {
                highlightValue(bdData.getDataSetByIndex(0).getEntryForIndex(bdData.getDataSetByIndex(0).getEntryCount() - 1).getX(), 0, 0);
            } else highlightValue(null, true);
        } else {
            highlightValue(null, true);
        }
    }

    public boolean isDefaulSelectLastData() {
        return defaulSelectLastData;
    }

    /**
     * Turning the option off clears the current highlight at once. Turning it on waits for the
     * next setDataValue.
     */
    public void setDefaulSelectLastData(boolean selectLastData) {
        this.defaulSelectLastData = selectLastData;
        if (!defaulSelectLastData) {
            highlightValue(null, true);
        }
    }

    /**
     * The lines are cleared before each add, so only the last positive value stays drawn: [80, 0,
     * 120] leaves one line at 120, labelled "120". Non-positive values are skipped, and a null or
     * empty list just clears the lines.
     */
    private void addLimitLine(List<LimitLineInfo> values) {
        yAxis.removeAllLimitLines();
        if (values == null || values.size() <= 0) {
            yAxis.removeAllLimitLines();
            return;
        }
        for (LimitLineInfo info : values) {
            if (info.getValue()>0){

                log.e("限位值："+info.getValue());
                LimitLine limline = new LimitLine(info.getValue(), "" + (int) info.getValue());
                limline.setLineWidth(2f);
                limline.setTextSize(10f);
                limline.setLineColor(info.getColor());
                yAxis.setDrawLimitLinesBehindData(true);
                yAxis.removeAllLimitLines();
                yAxis.addLimitLine(limline);
            }
        }
    }

    /**
     * Rebuilds every line set from the configs. An unnamed config gets "DataSet" plus its index,
     * for example "DataSet0".
     */
    private void setLineData(ArrayList<ChartShowConfig> dataValues) {
        if (lineData == null) {
            lineData = new LineData();
        }
        lineData.getDataSets().clear();
        if (dataValues != null) {
            int index = 0;
            for (ChartShowConfig config : dataValues) {
                ArrayList<Entry> values;
                values = new ArrayList<Entry>();
                String lineName = config.getName();
                if (lineName == null) {
                    lineName = "DataSet" + index;
                }
                MyLineDataSet dataSet = new MyLineDataSet(values, lineName);//设置重写数据的类
                dataSet.setColor(config.getChartColor());
                dataSet.setFillDrawable(config.getFillDrawable());
                if (config.isLimitLine() && config.getLimitLineInfoList() != null && config.getLimitLineInfoList().size() > 0) {
                    // In Day/Now, limit-line configs load through loadChartValue and draw limit
                    // lines. In other modes the limit lines are removed and points are placed by
                    // calendar offset.
                    if (timeType == EnumTimeType.Day || timeType == EnumTimeType.Now) {
                        loadChartValue(values, config.getDataValues());
                        addLimitLine(config.getLimitLineInfoList());
                    } else {
                        yAxis.removeAllLimitLines();
                        if (config.getDataValues() != null) {
                            values.clear();
                            dataSet.setCircleColor(config.getChartColor());
                            dataSet.setDrawCircles(true);
                            dataSet.setDrawCircleHole(false);
                            for (ChartDataInfo info : (List<ChartDataInfo>) (List) config.getDataValues()) {
                                float Y = info.getValue();
                                float X = 0;
                                switch (timeType) {
                                    case Week:
                                        // Week x is the day offset from the window start plus 2,
                                        // Month x is the day offset plus 1 (so the first day is
                                        // 1), and Year x is the month offset plus 1. Other modes
                                        // leave X at 0.
                                        X = ChartTimeTool.getInstance().getDifferDay(info.getTime(), startTime) + 2;
                                        break;
                                    case Mouth:
                                        X = ChartTimeTool.getInstance().getDifferDay(info.getTime(), startTime) + 1;
                                        break;
                                    case Year:
                                        X = ChartTimeTool.getInstance().getDifferMonth(info.getTime(), startTime) + 1;
                                        break;
                                }
                                addLineData(values, X, Y, null, info);
                            }
                        }
                    }
                } else {
                    // A set with a single value gets a circle, so the lone point still shows
                    // without a line segment.
                    if (config.getDataValues() != null && config.getDataValues().size() == 1) {
                        dataSet.setCircleColor(config.getChartColor());
                        dataSet.setDrawCircles(true);
                        dataSet.setDrawCircleHole(false);
                    }
                    loadChartValue(values, config.getDataValues());
                    yAxis.removeAllLimitLines();
                }
                index++;
                dataSet.setHighlightEnabled(config.isHighlightEnabled());
                lineData.addDataSet(dataSet);
            }
        }
        // In Count, the axis extends 10% past the last point's x, with x raised to at least 1. A
        // last x of 20 gives 22, and 0.5 gives 1.1. This applies only when the set has more than
        // one point.
        if (lineData.getDataSetCount() > 0 && timeType == EnumTimeType.Count) {
            MyLineDataSet set = (MyLineDataSet) lineData.getDataSetByIndex(0);
            if (set.getEntryCount() > 1) {
                float v = set.getEntryForIndex(set.getEntryCount() - 1).getX();
                v = v < 1 ? 1 : v;
                xAxis.setAxisMaximum(v + 0.1f * v);
            }
        }
        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);
        setData(combinedData);
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Replaces all bar sets with one set per config and applies the current barWidth.
     */
    private void setBarData(ArrayList<ChartShowConfig> dataValues) {
        if (barData == null) {
            barData = new BarData();
        }
        barData.getDataSets().clear();
        if (dataValues != null) {
            for (ChartShowConfig config : dataValues) {
                BarDataSet dataSet = loadBerData(config);
                barData.addDataSet(dataSet);
            }
        }
        CombinedData data = new CombinedData();
        barData.setBarWidth(barWidth);
        data.setData(barData);
        setData(data);
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Builds one bar set from a config whose data list must be non-null. Week, Month and Year
     * place bars by calendar offset and Time numbers them 1, 2, 3. In other modes xPos stays 0, so
     * only plain ChartDataInfo items, which use Date2XValue, spread along x.
     */
    private BarDataSet loadBerData(ChartShowConfig config) {
        List<BarEntry> values;
        values = new ArrayList<BarEntry>();
        List<BaseChartData> dataValues = config.getDataValues();
        if (barColorList != null) {
            barColorList.clear();
        }
        float maxV = -1000000000f;
        float minV = 1000000000f;
        int xPos = 0;
        boolean isHL = false;
        int lavIndex = 0;
        boolean isSleep = false;
        for (BaseChartData data : dataValues) {
            if (timeType == EnumTimeType.Week) {
                Date temTime = data.getTime();
                // For SleepLine each record is placed by its end time instead of its start.
                if (this instanceof SleepLine) {
                    temTime = data.getEndTime();
                }
                xPos = ChartTimeTool.getInstance().getDifferDay(temTime, startTime) + 2;
            } else if (timeType == EnumTimeType.Mouth) {
                Date temTime = data.getTime();
                if (this instanceof SleepLine) {
                    temTime = data.getEndTime();
                }
                xPos = ChartTimeTool.getInstance().getDifferDay(temTime, startTime) + 1;

            } else if (timeType == EnumTimeType.Year) {
                Date temTime = data.getTime();
                if (this instanceof SleepLine) {
                    temTime = data.getEndTime();
                }
                xPos = ChartTimeTool.getInstance().getDifferMonth(temTime, startTime) + 1;
            } else if (timeType == EnumTimeType.Time) {
                xPos++;
            }
            if (data instanceof ChartDataInfoHL) {
                ChartDataInfoHL info = (ChartDataInfoHL) data;
                isHL = true;
                float value = info.getMaxValue();
                float minValue = info.getMinValue();
                if (barColorList != null) {
                    barColorList.add(setBarColor(xPos, value));
                }
                value = processYValue(value);
                minValue = processYValue(minValue);
                maxV = Math.max(maxV, value);
                minV = Math.min(minV, value);
                // Positive bars are at least one unit taller than the raw minimum: min 70 and max
                // 70.4 become [70, 1].
                if (value > 0 && value - info.getMinValue() < 1) {
                    value = info.getMinValue() + 1;
                }
                // With a positive axis start number, a top below it is raised to just under it:
                // start 40 and value 30 give 39.9.
                if (yAxisConfig.getStartNumber() > 0 && value < yAxisConfig.getStartNumber()) {
                    value = yAxisConfig.getStartNumber() - 0.1f;
                }
                values.add(new BarEntry(xPos, new float[]{minValue, value - minValue}, setEntryDrawable(xPos, info.getMaxValue()), data));
            } else if (data instanceof ChartDataInfo) {
                ChartDataInfo info = (ChartDataInfo) data;
                float x = Date2XValue(values, info.getTime());
                float value = info.getValue();
                if (barColorList != null) {
                    barColorList.add(setBarColor(xPos, value));
                }
                value = processYValue(value);
                maxV = Math.max(maxV, value);
                minV = Math.min(minV, value);
                values.add(new BarEntry(x, value, setEntryDrawable(xPos, info.getValue()), data));
            } else if (data instanceof SleepDataInfoHL) {
                SleepDataInfoHL info = (SleepDataInfoHL) data;
                float[] valuess = null;
                if (info.getSleepDataValues() != null) {
                    valuess = new float[info.getSleepDataValues().size()];
                    int xg = 0;
                    for (SleepDataValue vv : info.getSleepDataValues()) {
                        valuess[xg] = vv.getValue();
                        barColorList.add(setBarColor(vv.getType().ordinal(), vv.getValue()));
                        xg++;
                    }
                }
                values.add(new BarEntry(xPos, valuess, data));
                isSleep = true;
            } else if (data instanceof BarDataInfoHL) {
                BarDataInfoHL info = (BarDataInfoHL) data;
                float[] valuess = null;
                if (info.getDataInfoList() != null) {
                    // Levels 20, 50 and 80 produce segments 20, 30 and 30. The first color comes
                    // from the level itself, later ones from setBarColor with the item index, and
                    // the extremes use the level values.
                    valuess = new float[info.getDataInfoList().size()];
                    int xg = 0;
                    for (ChartColorLevel vv : info.getDataInfoList()) {
                        float v;
                        int col;
                        if (xg == 0) {
                            v = vv.getValue();
                            col = vv.getColor();
                        } else {
                            // stacked segments are stored as the difference to the previous level
                            v = vv.getValue() - info.getDataInfoList().get(xg - 1).getValue();
                            col = setBarColor(lavIndex, vv.getValue());
                        }
                        valuess[xg] = v;
                        barColorList.add(col);
                        xg++;
                        maxV = Math.max(maxV, vv.getValue());
                        minV = Math.min(minV, vv.getValue());
                    }
                }
                values.add(new BarEntry(xPos, valuess, data));
                isSleep = true;
            }
            // Limit lines are re-evaluated for each item, with the same result each time. With an
            // empty list they are left as they were.
            if (config.isLimitLine() && config.getLimitLineInfoList() != null && config.getLimitLineInfoList().size() > 0) {
                addLimitLine(config.getLimitLineInfoList());
            } else {
                yAxis.removeAllLimitLines();
            }
            lavIndex++;
        }
        YValueMaxMin(maxV, minV);
        // In Time mode the axis spans 0.2 to the item count plus 0.8, so 5 items give 5.8.
        if (timeType == EnumTimeType.Time) {
            xAxis.setAxisMinimum(0.2f);
            xAxis.setAxisMaximum(config.getDataValues().size() + 0.8f);
        }
        BarDataSet dataSet = new BarDataSet(values, "");
        // High/low sets use a transparent lower segment and the config color above. Otherwise a
        // single collected color is used alone, two or more are used as a list, and with none the
        // config color is used.
        if (isHL) {
            dataSet.setColors(new int[]{0, config.getChartColor()});
        } else {
            if (barColorList != null && barColorList.size() != 0) {
                if (barColorList.size() < 2)
                    dataSet.setColors(new int[]{barColorList.get(0)});
                else
                    dataSet.setColors(barColorList);
            } else {
                dataSet.setColors(new int[]{config.getChartColor()});
            }
        }
        dataSet.setHighLightColor(lineConfig.getSelectColor());
        dataSet.setDrawValues(false);
        dataSet.setDrawIcons(true);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setEnableDrawRoundRect(true);
        dataSet.setEnableDrawTopRoundRect(isSleep);
        dataSet.setHighLightAlpha(0);
        dataSet.setHighlightEnabled(config.isHighlightEnabled());
        return dataSet;
    }

    /**
     * Only the first config is drawn as sleep data; an empty or null list leaves the chart
     * unchanged.
     */
    private void setSleepData(ArrayList<ChartShowConfig> dataValues) {
        if (dataValues != null && dataValues.size() > 0) {

            loadSleepChartValue(dataValues.get(0).getDataValues());
        }
    }

    /**
     * Reads a numeric field by name via reflection. Only fields declared on the object's own class
     * are searched, and Double, Float and Integer values are converted. A missing field or any
     * other type gives 0.
     */
    private float getObjValue(Object obj, String fieldName) {
        Field[] fields = obj.getClass().getDeclaredFields();
        float result = 0;
        for (Field f : fields) {
            f.setAccessible(true);
            try {
                if (fieldName.equals(f.getName())) {
                    if (f.get(obj) instanceof Double) {
                        result = (float) ((double) (Double) f.get(obj));
                    } else if (f.get(obj) instanceof Float) {
                        result = (float) (Float) f.get(obj);
                    } else if (f.get(obj) instanceof Integer) {
                        result = (float) (Integer) f.get(obj);
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void addDataToSleep(List<BaseChartData> dataValues) {
        loadSleepChartValue(dataValues);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The chart's own gesture handling runs first, and its result is returned unchanged.
        boolean onTouchEvent = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //判断按下
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP://判断是否抬起
                downX = 0;
                downY = 0;
                break;
            case MotionEvent.ACTION_MOVE:  //判断是否滑动
                float deltaX = event.getX() - downX;
                float deltaY = event.getY() - downY;
                // For example, dx 10 and dy 100 keep the gesture in the chart, while dx 40 and dy
                // 200 let the parent intercept.
                float dis = 150;
                // keep horizontal or short moves in the chart, let the parent take long vertical scrolls
                if ((Math.abs(deltaX) > Math.abs(deltaY)) || Math.abs(deltaY) < dis) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        return onTouchEvent;
    }

    /**
     * Start at -1 before any touch and are reset to 0 on ACTION_UP. A move is measured from the
     * last ACTION_DOWN.
     */
    private float downX = -1.0f, downY = -1.0f;


}
