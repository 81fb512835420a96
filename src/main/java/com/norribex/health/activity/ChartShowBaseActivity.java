/*
 * Base activity for health-data chart screens. It builds one shared layout around a chart view and
 * optional panels, and gets the chart, unit, decimal count and data type from subclasses through
 * abstract hooks. The chart reports each visible time range to DataTime, which clears the
 * selection labels, updates the range text and the next button, and then passes the range to the
 * subclass's ChartDataTime to load data. Point taps come back through onValueSelected, which
 * formats the value by subclass (tested with instanceof) and by the chart's time scale. A
 * device-sync event replays the last range when the synced data falls on the same day as that
 * range's start.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventSyncDeviceMessage;
import com.norribex.health.R;
import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.DataRequestCallback;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.OnChartValueSelectedCallback;
import com.norribex.health.chart.TimeMode;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartDataInfo;
import com.norribex.health.chart.data.ChartDataInfoHL;
import com.norribex.health.chart.data.SleepData;
import com.norribex.health.chart.data.SleepDataInfoHL;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.help.ScreenshotUtil;
import com.norribex.health.help.ShareUtils;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.help.ValueFormatHelp;
import com.norribex.health.obj.BaseDataVlaue;
import com.norribex.health.unit.DataUpdataUITools;
import com.norribex.health.unit.MyTimeUnit;
import com.norribex.health.unit.OtherTools;
import com.norribex.health.unit.SystemUtil;
import com.norribex.health.view.AddDevicePopwindow;
import com.norribex.health.view.HintPop;
import com.norribex.health.view.MyRadioGroup;
import com.norribex.health.view.MyRadioGroupCallback;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.cemhealthdb.DevHealthInfoDb;
import com.velvonex.cemhealthdb.DevTempInfoDb;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.cemhealthdb.obj.DevDbDrinkObj;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onCreate caches DataType() once in dataType for the sync handler, while checkDeviceBind calls
 * DataType() again on every check.
 */
public abstract class ChartShowBaseActivity extends BaseAcitvity implements DataRequestCallback, OnChartValueSelectedCallback, MyRadioGroupCallback, View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    protected MyRadioGroup myRadioGroup;
    /**
     * Built on the first overflow tap and then reused, so it stays anchored to the view passed
     * that first time.
     */
    private PopupMenu popup;
    /**
     * tv_time1 shows the text for the current range; the other four show the tapped point, and
     * DataTime blanks them whenever the range changes.
     */
    protected TextView tv_time1, tv_selectTime, tv_selectValue, tv_unit, tv_State, tv_selectMode;
    protected ScrollView chatshowScrollView;
    protected LinearLayout chart_viewLayout, chartBottomView, chartTopView;
    /**
     * Root of the long layout that shareImage captures as an image.
     */
    private View screenshotsLayout;
    private BaseHealthChartView baseLine;
    protected LinearLayout showStatisticsLayout, showOtherLayout, showWebLayout;
    protected String showUnit = "";
    /**
     * Comes from the "initTime" intent extra and is null without it; onValueSelected only moves it
     * forward and sync events overwrite it; it is the chart start on creation and when btn_new is
     * pressed.
     */
    private Date chartStartTime;
    /**
     * Range last reported by the chart, kept so the sync handler can request the same range again.
     */
    protected Date lastStart, lastEnd;
    /**
     * When true, onValueSelected turns distance metres into km and calories into kcal before
     * formatting; this class itself never sets it.
     */
    protected boolean dataConversion = false;
    /**
     * Decimal count from PointShowCount; on drink screens the min/max tap path overwrites it, so
     * later taps on that screen use the last overwritten count.
     */
    protected int pointCount;
    private AddDevicePopwindow addDevicePopwindow;
    protected HintPop hintPop;
    protected CharDataType dataType;//在onCreate中初始化

    /**
     * Order matters: the intent is read before initUI so the chart gets the start time, and
     * DataType() is cached before the layout and hooks run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParameter();
        dataType = DataType();
        setContentView(R.layout.activity_data_line_chart);
        initUI();
        // Posting defers the bind check until the tab group is attached, because the add-device
        // popup is anchored to that view.
        myRadioGroup.post(new Runnable() {
            @Override
            public void run() {
                checkBindAndData();
            }
        });
        setLeftTitle(LoadLeftTitle());
        // Registered here and unregistered in onDestroy, so sync events reach onEventMainThread
        // only while the activity exists.
        EventBus.getDefault().register(this);
    }

    private void initParameter() {
        // initTime holds epoch milliseconds; the 0 default is never used because the value is read
        // only when the extra is present.
        Intent intent = getIntent();
        if (intent.hasExtra("initTime"))
            chartStartTime = new Date(intent.getLongExtra("initTime", 0));
    }

    /**
     * Wires views and hook results in a set order: chart first, then optional panels, then unit
     * and precision, then LoadUIConfig, and last the chart callbacks and initial Day range.
     */
    private void initUI() {
        hintPop = new HintPop(this);

        chatshowScrollView = findViewById(R.id.chatshowScrollView);
        screenshotsLayout = findViewById(R.id.screenshotsLayout);
        setRightImage(R.mipmap.right_more);
        myRadioGroup = findViewById(R.id.mytab_view);
        // Tab labels are set in a posted runnable so they are applied after the group has been
        // laid out.
        myRadioGroup.post(new Runnable() {
            @Override
            public void run() {
                myRadioGroup.setContents(getResources().getStringArray(R.array.timeTabel));
            }
        });
        myRadioGroup.setOnSelectCallback(this);

        tv_time1 = findViewById(R.id.tv_time1);
        tv_selectTime = findViewById(R.id.tv_selectTime);
        tv_selectValue = findViewById(R.id.tv_selectValue);
        tv_unit = findViewById(R.id.tv_unit);
        tv_State = findViewById(R.id.tv_State);
        tv_selectMode = findViewById(R.id.tv_selectMode);

        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        findViewById(R.id.btn_new).setOnClickListener(this);

        chart_viewLayout = findViewById(R.id.chart_viewLayout);
        // LoadChartView is called once, and its view fills chart_viewLayout.
        baseLine = LoadChartView();
        chart_viewLayout.addView(baseLine, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        showStatisticsLayout = findViewById(R.id.showStatisticsLayout);
        // Each panel hook returns a layout resource id; any value of 0 or less leaves its
        // container GONE with no content.
        int statisticsViewId = loadStatisticsView();
        if (statisticsViewId > 0) {
            View view = getLayoutInflater().inflate(statisticsViewId, null);
            showStatisticsLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            showStatisticsLayout.setVisibility(View.GONE);
        }
        showOtherLayout = findViewById(R.id.showOtherLayout);
        // The other panel is inflated when an id is given, but its container ends GONE in both
        // branches, so whatever shows it must set it visible.
        int otherViewId = loadOtherView();
        if (otherViewId > 0) {
            showOtherLayout.setVisibility(View.VISIBLE);
            View view = getLayoutInflater().inflate(otherViewId, null);
            showOtherLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            showOtherLayout.setVisibility(View.GONE);
        } else {
            showOtherLayout.setVisibility(View.GONE);
        }
        showWebLayout = findViewById(R.id.showWebLayout);
        int webViewId = loadWebView();
        if (webViewId > 0) {
            showWebLayout.setVisibility(View.VISIBLE);
            View view = getLayoutInflater().inflate(webViewId, null);
            showWebLayout.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            showWebLayout.setVisibility(View.GONE);
        }
        chartTopView = findViewById(R.id.chartTopView);
        int topViewId = loadChartTopView();
        if (topViewId > 0) {
            chartTopView.setVisibility(View.VISIBLE);
            View view = getLayoutInflater().inflate(topViewId, null);
            chartTopView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            chartTopView.setVisibility(View.GONE);
        }
        chartBottomView = findViewById(R.id.chartBottomView);
        int topViewId2 = loadChartBottomView();
        if (topViewId2 > 0) {
            chartBottomView.setVisibility(View.VISIBLE);
            View view = getLayoutInflater().inflate(topViewId2, null);
            chartBottomView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            chartBottomView.setVisibility(View.GONE);
        }
        // Precision and unit are read once here, so hook values that change later are not picked
        // up.
        pointCount = PointShowCount();
        showUnit = ValueUnit();
        LoadUIConfig();
        // Callbacks are attached before the start time and Day scale are set, so any range or
        // selection the chart reports in response already reaches this activity.
        baseLine.setOnChartValueSelectedCallback(this);
        baseLine.setDataRequestCallback(this);
        baseLine.setStartTime(chartStartTime);
        baseLine.setTimeType(EnumTimeType.Day);
        // The scroll reset is posted so it runs after the added panels have been measured and the
        // view is at the top.
        chatshowScrollView.post(new Runnable() {
            @Override
            public void run() {
                chatshowScrollView.scrollTo(0, 0);
            }
        });
    }


    /**
     * Left closes the screen and Right opens the overflow menu at the tapped view; other click
     * types are ignored.
     */
    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {
        switch (type) {
            case Left:
                finish();
                break;
            case Right:
                showPopMune(view);
                break;
        }
    }

    private void showPopMune(View view) {
        if (popup == null) {
            popup = new PopupMenu(this, view);
            popup.setOnMenuItemClickListener(this);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.chart_menu, popup.getMenu());
        }
        popup.show();
    }

    /**
     * 分享长屏截屏
     */
    protected void shareImage() {
        if (SystemUtil.checkStorageAndRequest(this)) {
            showLoadingDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = ScreenshotUtil.saveShareFromView(screenshotsLayout, ChartShowBaseActivity.this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            if (file != null && file.exists())
                                ShareUtils.shareImage(ChartShowBaseActivity.this, file);
                            else
                                ToastUtil.showToast(R.string.save_failure, Toast.LENGTH_SHORT);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Called by the chart for each new range. The labels are cleared so an older selection is not
     * shown against the new range, and the range is stored for sync replays before ChartDataTime
     * loads data; its int result is not used here.
     */
    @Override
    public void DataTime(Date startTime, Date endTime, EnumTimeType enumType) {
        lastStart = startTime;
        lastEnd = endTime;
        String Time = MyTimeUnit.getInstance().getTimeCharShow(enumType, startTime, endTime);
        tv_selectValue.setText("");
        tv_selectTime.setText("");
        tv_unit.setText("");
        tv_State.setText("");
        tv_time1.setText(Time);
        checkNextButton(endTime);
        ChartDataTime(startTime, endTime, enumType);
    }

    /**
     * Tab selections pass the chosen scale straight to the chart.
     */
    @Override
    public void SelectTimeType(EnumTimeType type) {
        baseLine.setTimeType(type);
    }

    /**
     * 选择显示
     *
     * @param data
     */
    @Override
    public void onValueSelected(BaseChartData data) {
        // Null data or data without a time is ignored, and the labels keep their old text.
        if (data != null)
            if (data.getTime() != null) {
                // chartStartTime only moves later: holding 10:00, a tap at 09:00 keeps 10:00 and a
                // tap at 11:00 sets 11:00, so btn_new reopens the Day view at the latest tapped
                // point.
                if (chartStartTime == null || data.getTime().getTime() > chartStartTime.getTime())
                    chartStartTime = data.getTime();
                String valueString = "", timeString = "", state = "";
                // Four data shapes are handled: a single value, a low/high range (direct or
                // carried in the tag), a sleep span, and a sleep total. Anything else leaves all
                // strings empty, so the labels are blanked.
                if (data instanceof ChartDataInfo) {
                    String startTimeString = MyTimeUnit.getInstance().getTimeCharShow(baseLine.getTimeType(), data.getTime());
                    String endTimeString = "";
                    // An end time is added only on the Day or Now scale and only when present,
                    // giving "start - end".
                    if (baseLine.getTimeType() == EnumTimeType.Day || baseLine.getTimeType() == EnumTimeType.Now) {
                        if (data.getEndTime() != null) {
                            endTimeString = MyTimeUnit.getInstance().getTimeCharShow(baseLine.getTimeType(), data.getEndTime());
                            endTimeString = " - " + endTimeString;
                        }
                    }
                    timeString = startTimeString + endTimeString;
                    float value = ((ChartDataInfo) data).getValue();
                    // The unit conversion depends only on the subclass; other screens keep the raw
                    // value.
                    if (dataConversion) {
                        if (this instanceof DistancesChartActivity) {
                            value = ValueFormatHelp.m2Km(value);
                        } else if (this instanceof CaloriesChartAcitvity) {
                            value = ValueFormatHelp.cal2Kcal(value);
                        }
                    }
                    {
                        tv_State.setVisibility(View.VISIBLE);
                        // A local copy, so the drink-specific precision in this branch does not
                        // overwrite the pointCount field.
                        int tempPointCount = pointCount;
                        if (this instanceof DrinkChartActivity) {
                            // On drink screens the tag must be a DevAlcoholInfoDb and its test
                            // type a valid AlcoholTestType ordinal; otherwise the cast or the
                            // array index throws.
                            DevAlcoholInfoDb alcoholInfoDb = (DevAlcoholInfoDb) ((ChartDataInfo) data).getTag();
                            AlcoholTestType alcoholTestType = AlcoholTestType.values()[alcoholInfoDb.getTestType()];
                            tempPointCount = OtherTools.getDrinkValuePointCount(value, alcoholTestType);
                        }
                        if (this instanceof CaloriesChartAcitvity) {
                            valueString = OtherTools.value2Str2(tempPointCount, value);
                        } else if (this instanceof DistancesChartActivity) {
                            // Distances below 0.01 show as "<0.01" instead of rounding to zero;
                            // for example 0.004 km.
                            if (value < 0.01f) {
                                valueString = "<0.01";
                            } else {
                                valueString = OtherTools.value2Str2(tempPointCount, value);
                            }
                        } else {
                            // A negative heart-rate point shows the HR field of its
                            // DevHealthInfoDb tag, or "---" when that tag is missing.
                            if (value < 0 && this instanceof HealthRateActivity) {
                                if (((ChartDataInfo) data).getTag() != null && ((ChartDataInfo) data).getTag() instanceof DevHealthInfoDb) {
                                    valueString = ((DevHealthInfoDb) ((ChartDataInfo) data).getTag()).getHR() + "";
                                } else {
                                    valueString = "---";
                                }
                            } else {
                                valueString = OtherTools.value2Str(tempPointCount, value);
                            }
                        }
                        // A temperature tag replaces whatever string was built above with the
                        // temperature format, on any subclass.
                        if (data.getTag() != null) {
                            if (data.getTag() instanceof DevTempInfoDb) {
                                valueString = OtherTools.temp2String(value);
                            }
                        }
                    }
                } else if (data instanceof ChartDataInfoHL || (data.getTag() != null && (data.getTag() instanceof ChartDataInfoHL))) {
                    ChartDataInfoHL chartDataInfoHL = null;
                    if ((data.getTag() != null && (data.getTag() instanceof ChartDataInfoHL))) {
                        chartDataInfoHL = (ChartDataInfoHL) data.getTag();
                    } else {
                        chartDataInfoHL = (ChartDataInfoHL) data;
                    }
                    timeString = MyTimeUnit.getInstance().getTimeCharShow(baseLine.getTimeType(), data.getTime());
                    tv_State.setVisibility(View.GONE);
                    {

                        // The "min - " prefix is built only for a non-negative minimum and never
                        // on calorie, distance or DataLineChart screens, which show a single
                        // figure.
                        if (chartDataInfoHL.getMinValue() >= 0) {
                            if (this instanceof DrinkChartActivity) {
                                DevDbDrinkObj minTag = (DevDbDrinkObj) chartDataInfoHL.getTag();
                                // Unlike the single-value path, this writes the shared pointCount
                                // field, so the drink precision persists after this tap.
                                this.pointCount = OtherTools.getDrinkValuePointCount(chartDataInfoHL.getMinValue(), minTag.getValue().getMinMode());
                            }
                            if (!(this instanceof CaloriesChartAcitvity) && !(this instanceof DistancesChartActivity) && !(this instanceof DataLineChartActivity)) {
                                if (this instanceof TempChartAcitvity) {
                                    valueString = OtherTools.temp2String(chartDataInfoHL.getMinValue()) + " - ";
                                } else {
                                    valueString = OtherTools.value2Str(pointCount, chartDataInfoHL.getMinValue()) + " - ";
                                }

                            }
                        }
                        if (chartDataInfoHL.getMaxValue() >= 0) {

                            if (this instanceof DrinkChartActivity) {
                                DevDbDrinkObj maxTag = (DevDbDrinkObj) chartDataInfoHL.getTag();
                                this.pointCount = OtherTools.getDrinkValuePointCount(chartDataInfoHL.getMaxValue(), maxTag.getValue().getMaxMode());
                            }
                            // Without conversion: calories show the average and the avgTime label
                            // on the Year scale only; distance and DataLineChart show the average
                            // with the label on the Year scale; everything else shows the maximum.
                            // For example, a distance point on the Year scale with min 2, max 8,
                            // avg 5 shows "5" with avgTime.
                            if (!dataConversion) {

                                if (this instanceof CaloriesChartAcitvity) {
                                    valueString = valueString + OtherTools.value2Str2(pointCount, chartDataInfoHL.getAvgValue());
                                    if (baseLine.getTimeType() == EnumTimeType.Year) {
                                        state = getResources().getString(R.string.avgTime);
                                        tv_State.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_State.setVisibility(View.GONE);
                                        state = "";
                                    }
                                } else if (((this instanceof DistancesChartActivity) || (this instanceof DataLineChartActivity)) && baseLine.getTimeType() == EnumTimeType.Year) {
                                    valueString = valueString + OtherTools.value2Str(pointCount, chartDataInfoHL.getAvgValue());
                                    tv_State.setVisibility(View.VISIBLE);
                                    state = getResources().getString(R.string.avgTime);
                                } else {
                                    if (this instanceof TempChartAcitvity) {
                                        valueString = valueString + OtherTools.temp2String(chartDataInfoHL.getMaxValue());
                                    } else {
                                        valueString = valueString + OtherTools.value2Str(pointCount, chartDataInfoHL.getMaxValue());
                                    }
                                    tv_State.setVisibility(View.GONE);
                                    state = "";
                                }
                            } else {
                                // With conversion, distance and calories show the converted
                                // maximum, or the converted average with the avgTime label on the
                                // Year scale; other screens add no maximum.
                                if (this instanceof DistancesChartActivity) {
                                    float avgValue = chartDataInfoHL.getMaxValue();
                                    if (baseLine.getTimeType() == EnumTimeType.Year) {
                                        avgValue = chartDataInfoHL.getAvgValue();
                                        tv_State.setVisibility(View.VISIBLE);
                                        state = getResources().getString(R.string.avgTime);
                                    } else {
                                        tv_State.setVisibility(View.GONE);
                                        state = "";
                                    }
                                    valueString = valueString + OtherTools.value2Str2(pointCount, ValueFormatHelp.m2Km(avgValue));
                                } else if (this instanceof CaloriesChartAcitvity) {
                                    float avgValue = chartDataInfoHL.getMaxValue();
                                    if (baseLine.getTimeType() == EnumTimeType.Year) {
                                        avgValue = chartDataInfoHL.getAvgValue();
                                        tv_State.setVisibility(View.VISIBLE);
                                        state = getResources().getString(R.string.avgTime);
                                    } else {
                                        tv_State.setVisibility(View.GONE);
                                        state = "";
                                    }
                                    valueString = valueString + OtherTools.value2Str2(pointCount, ValueFormatHelp.cal2Kcal(avgValue));
                                }
                            }
                        }
                    }
                } else if (data instanceof SleepData) {
                    // sleepTime is split as minutes: 125 gives hours 2 and minute 5, so the text
                    // is "2", the hour unit, then "5". This path returns early with styled text
                    // and leaves tv_State untouched.
                    SleepData bean = (SleepData) data;
                    String startTimeString = MyTimeUnit.getInstance().getTimeCharShow(baseLine.getTimeType(), data.getTime());
                    String endTimeString = MyTimeUnit.getInstance().getTimeCharShow(baseLine.getTimeType(), ((SleepData) data).getEndTime());
                    timeString = startTimeString + " - " + endTimeString;
                    long sleepTotal = bean.getSleepTime();
                    int hours = (int) (sleepTotal / 60);
                    if (hours > 0) {
                        long minute = sleepTotal % 60;
                        String hour = getString(R.string.hour);
                        valueString = hours + hour + minute;
                        tv_selectValue.setText(formatSleepValue(valueString, hours, hour));
                        tv_selectTime.setText(timeString);
                        tv_unit.setText(showUnit);
                        return;
                    } else {
                        // Under one hour, only the minutes are shown (45 gives "45"), and the
                        // plain shared path below sets the labels.
                        valueString = (int) (sleepTotal % 60) + "";
                    }
                } else if (data instanceof SleepDataInfoHL) {
                    // The total always uses the hour form, even at zero hours: 45 gives "0", the
                    // unit, then "45". The time label shows only the end time.
                    SleepDataInfoHL bean = (SleepDataInfoHL) data;
                    int sleepTotalCount = bean.getSleepAllCount();
                    int hour = sleepTotalCount / 60;
                    int minute = sleepTotalCount % 60;
                    String hourUnit = getString(R.string.hour);
                    valueString = hour + hourUnit + minute;
                    timeString = MyTimeUnit.getInstance().getTimeCharShow(baseLine.getTimeType(), ((SleepDataInfoHL) data).getEndTime());
                    tv_selectValue.setText(formatSleepValue(valueString, hour, hourUnit));
                    tv_selectTime.setText(timeString);
                    tv_unit.setText(showUnit);
                    return;
                }

                // Shared exit: the state text is shown only when a value string was built,
                // otherwise it is cleared.
                tv_selectValue.setText(valueString);
                tv_selectTime.setText(timeString);
                tv_unit.setText(showUnit);
                if (valueString == null || valueString.equals(""))
                    tv_State.setText("");
                else
                    tv_State.setText(state);


            }

    }

    /**
     * Makes the hour unit smaller and grey. The span starts right after the hour digits and covers
     * the unit, so the value must begin with the hour number followed by the unit, as both callers
     * build it; for hour 12 and unit "h" the span is [2,3).
     */
    protected SpannableString formatSleepValue(String value, int hour, String hourUnit) {
        SpannableString spannableString = new SpannableString(value);
        int unitSize = (int) getResources().getDimension(R.dimen.select_unit_size);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(unitSize);
        String temp = hour + "";
        int tempLength = temp.length();
        int spLength = hourUnit.length();
        int finishLength = tempLength + spLength;
        spannableString.setSpan(ass, tempLength, finishLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//ass为AbsoluteSizeSpan参数
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_text_light)), tempLength, finishLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * 显示下一组按钮
     *
     * @param date
     */
    private void checkNextButton(Date date) {
        // A null date leaves the button as it is; INVISIBLE keeps its layout space so the other
        // controls do not shift.
        if (date != null) {
            if (!baseLine.haveNextTime(date))
                findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
            else if (findViewById(R.id.btn_right).getVisibility() != View.VISIBLE)
                findViewById(R.id.btn_right).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The arrow buttons step the chart range through TimeMode. btn_new selects the first tab and
     * then resets the chart to the Day scale at chartStartTime.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                baseLine.SetChartTime(TimeMode.UP);
                break;
            case R.id.btn_right:
                baseLine.SetChartTime(TimeMode.Down);
                break;
            case R.id.btn_new:
                checkDay();
                baseLine.setStartTime(chartStartTime);
                baseLine.setTimeType(EnumTimeType.Day);
                break;
        }
    }

    /**
     * Checks the first RadioButton child of the group; if the group has none, nothing changes.
     */
    private void checkDay() {
        for (int i = 0; i < myRadioGroup.getChildCount(); i++) {
            View firstView = myRadioGroup.getChildAt(i);
            if (firstView instanceof RadioButton) {
                myRadioGroup.check(firstView.getId());
                return;
            }
        }
    }

    /**
     * One popup is reused and not shown again while visible; haveMore is true only for the alcohol
     * data types.
     */
    private void showAddDevicePop(boolean haveMore) {
        if (addDevicePopwindow == null)
            addDevicePopwindow = new AddDevicePopwindow(this);
        if (!addDevicePopwindow.isShowing())
            addDevicePopwindow.showAtLocation(myRadioGroup, Gravity.BOTTOM, 0, 0, haveMore);
    }

    /**
     * The popup is dismissed here so it does not outlive the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addDevicePopwindow != null && addDevicePopwindow.isShowing()) {
            addDevicePopwindow.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * For Drink and EnvironmentalAlcohol, either a last BLE device or a mini device IoT id counts
     * as bound; other types need a last BLE device. TextUtils.isEmpty treats null and "" alike.
     */
    private boolean checkDeviceBind(boolean showAddPop) {
        if (DataType() == CharDataType.Drink || DataType() == CharDataType.EnvironmentalAlcohol) {
            //酒精仪 或者 环境酒精仪
            if (TextUtils.isEmpty(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice()) && TextUtils.isEmpty(HealthNetConfig.getInstance().getMiniDeviceIotId())) {
                if (showAddPop)
                    showAddDevicePop(true);
                return false;
            }
        } else {
            if (TextUtils.isEmpty(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice())) {
                if (showAddPop)
                    showAddDevicePop(false);
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the bind check with the popup enabled, so an unbound user sees the add-device popup
     * once the screen is laid out.
     */
    private void checkBindAndData() {
        if (!checkDeviceBind(true)) {
            if (!PreferencesUtils.getBooleanDefault("AddDeviceTips", true))
                return;
        }
    }

    /**
     * 加载提示视图
     *
     * @return
     */
    protected abstract int loadStatisticsView();

    /**
     * 加载第三方页面视图
     *
     * @return
     */
    protected abstract int loadOtherView();

    /**
     * 加载按下按钮展示的网络页面视图
     *
     * @return
     */
    protected abstract int loadWebView();


    /**
     * 请求数据
     *
     * @param startTime
     * @param endTime
     * @param enumType
     * @return
     */
    protected abstract int ChartDataTime(Date startTime, Date endTime, EnumTimeType enumType);

    /**
     * 加载要求数据
     *
     * @return
     */
    protected abstract CharDataType DataType();

    /**
     * 加载图表视图
     *
     * @return
     */
    protected abstract BaseHealthChartView LoadChartView();

    /**
     * 加载左边标题
     *
     * @return
     */
    protected abstract String LoadLeftTitle();

    /**
     * 单位
     *
     * @return
     */
    protected abstract String ValueUnit();

    /**
     * 加载配置图表UI点击小数点显示
     */
    protected abstract void LoadUIConfig();

    /**
     * 点击图标计算点位数
     *
     * @return
     */
    protected abstract int PointShowCount();

    /**
     * Both web shortcuts open WebActivity and differ only in the WebType extra.
     */
    protected void toDocterActiivty() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("WebType", 1);
        startActivity(intent);
    }

    protected void toReserve() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("WebType", 2);
        startActivity(intent);
    }

    /**
     * 顶部的提示数据框
     */
    protected abstract int loadChartTopView();


    /**
     * 底部的视图
     */
    protected abstract int loadChartBottomView();

    /**
     * The record list is chosen by the runtime subclass's simple name; each known name maps to a
     * fixed code and flag, and any other name, including a renamed subclass, does nothing. The
     * method returns false in every case.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_data_record:
                String type = getClass().getSimpleName();
                if (type.equals("DataLineChartActivity")) {
                    DataRecordListActivity.start(this, 1, false);
                } else if (type.equals("HealthRateActivity")) {
                    DataRecordListActivity.start(this, 6, true);
                } else if (type.equals("PressureChartAcitiviy")) {
                    DataRecordListActivity.start(this, 7, false);
                } else if (type.equals("BloodOxygenChartActivity")) {
                    DataRecordListActivity.start(this, 8, false);
                } else if (type.equals("SleepChartAcitvity")) {
                    DataRecordListActivity.start(this, 9, false);
                } else if (type.equals("TempChartAcitvity")) {
                    DataRecordListActivity.start(this, 5, false);
                } else if (type.equals("DistancesChartActivity")) {
                    DataRecordListActivity.start(this, 2, false);
                } else if (type.equals("CaloriesChartAcitvity")) {
                    DataRecordListActivity.start(this, 3, false);
                }
                break;
            case R.id.menu_share:
                shareImage();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Delivered on the main thread. The event is ignored when the shared value map is empty or has
     * no entry for this screen's data type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSyncDeviceMessage message) {
        if (DataUpdataUITools.getInstance().getDataVlaueMap() == null ||
                DataUpdataUITools.getInstance().getDataVlaueMap().size() <= 0)
            return;
        if (DataUpdataUITools.getInstance().getDataVlaueMap().containsKey(dataType)) {
            BaseDataVlaue dataValue = DataUpdataUITools.getInstance().getDataVlaueMap().get(dataType);
            if (dataValue.getTime() != null) {
                // The synced time becomes the next btn_new start. When it falls on the same day as
                // the last range start, DataTime is replayed with the stored range and scale,
                // which reloads the data and clears the selection.
                chartStartTime = dataValue.getTime();
                boolean flag = MyTimeUnit.getInstance().isSameDay(lastStart, dataValue.getTime());
                if (flag) {
                    DataTime(lastStart, lastEnd, baseLine.getTimeType());
                }
            }
        }
    }
}
