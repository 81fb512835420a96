/*
 * Sleep chart screen built on the ChartShowBaseActivity hooks. The overrides supply the layouts,
 * the Sleep data type, a minute unit and a SleepLine chart. For each time range, ChartDataTime
 * loads a HealthSleepShowInfo through DbData2ChartTools and draws it as sleep stages for Now and
 * Day, or as bars for longer ranges. It then fills a deep-versus-light pie and a list of five
 * rated rows. healthSleepShowInfo is shared state: ChartDataTime replaces it, and setShow and
 * unSelectShow read it. Selecting a chart point shows its stage in tv_State, and clearing the
 * selection restores the total.
 */
package com.norribex.health.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.adapter.SleepInfoAdapter;
import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.DataShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.chart.data.SleepData;
import com.norribex.health.chart.pie.PieShowData;
import com.norribex.health.chart.rate.SleepLine;
import com.norribex.health.obj.HealthSleepShowInfo;
import com.norribex.health.obj.SleepInfoObj;
import com.norribex.health.obj.SleepStateInfo;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.health.view.PieStatisticesView;
import com.velvonex.cemhealthdb.obj.CharDataType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepChartAcitvity extends ChartShowBaseActivity {
    private SleepLine sleepLine;
    private HealthSleepShowInfo healthSleepShowInfo;
    private TextView sleep_show_title, sleep_info_title;
    private PieStatisticesView stateDataShow;
    /**
     * Filled in LoadUIConfig; LoadLeftTitle returns whatever has been stored here by then.
     */
    private String titleStr;
    private ListView sleepListView;
    private SleepInfoAdapter adapter;
    /**
     * Reused list; setShow clears and refills it before passing it to the adapter.
     */
    private List<SleepInfoObj> datlist;

    @Override
    protected int loadChartTopView() {
        return R.layout.sleep_top_layout;
    }

    @Override
    protected String LoadLeftTitle() {
        return titleStr;
    }

    @Override
    protected CharDataType DataType() {
        return CharDataType.Sleep;
    }

    @Override
    protected int loadStatisticsView() {
        return R.layout.sleepchart_statistice_layout;
    }

    @Override
    protected int loadWebView() {
        return 0;
    }

    @Override
    protected int loadChartBottomView() {
        return 0;
    }

    @Override
    protected int loadOtherView() {
        return 0;
    }


    @Override
    protected int PointShowCount() {
        return 0;
    }

    @Override
    protected void LoadUIConfig() {
        titleStr = getString(R.string.sleep_title);
        sleep_show_title = findViewById(R.id.sleep_show_title);
        sleep_info_title = findViewById(R.id.sleep_info_title);
        String sleep_title2 = getString(R.string.sleep_str2);

        // Inserts the lower-cased sleep_str2 text into the sport_str8 format.
        sleep_show_title.setText(getString(R.string.sport_str8, sleep_title2.toLowerCase()));
        stateDataShow = findViewById(R.id.stateDataShow);
        String Sleep_str = getString(R.string.sleep_str);
        stateDataShow.setCenterText(Sleep_str);

        sleepListView = findViewById(R.id.sleep_listview);
        adapter = new SleepInfoAdapter();
        datlist = new ArrayList<>();

        sleepListView.setAdapter(adapter);

        // Halves the left, right and bottom padding and keeps the top, for example 32/16/32/16
        // becomes 16/16/16/8.
        showStatisticsLayout.setPadding(
                showStatisticsLayout.getPaddingLeft() / 2,
                showStatisticsLayout.getPaddingTop(),
                showStatisticsLayout.getPaddingRight() / 2,
                showStatisticsLayout.getPaddingBottom() / 2);
    }

    @Override
    protected String ValueUnit() {
        return getString(R.string.time_minute);
    }

    @Override
    protected BaseHealthChartView LoadChartView() {
        sleepLine = new SleepLine(this);
        sleepLine.setDoubleTapToZoomEnabled(false);
        sleepLine.setPinchZoom(false);
        sleepLine.setScaleXEnabled(false);
        sleepLine.setScaleYEnabled(false);
        sleepLine.setDefaulSelectLastData(true);
        int napColor = getResources().getColor(R.color.napColor);
        int deepColor = getResources().getColor(R.color.deepColor);
        int lightColor = getResources().getColor(R.color.lightColor);
        int awakeColor = getResources().getColor(R.color.awakeColor);
        // Color order is nap, deep, light, awake; setShow reads getSleepColor()[1] and [2] as deep
        // and light, so it depends on this order.
        sleepLine.setSleepColors(napColor, deepColor, lightColor, awakeColor);
        return sleepLine;
    }

    @Override
    protected int ChartDataTime(Date startTime, Date endTime, EnumTimeType timeType) {
        // The first call works on the previous range's data; the second, after the reload, shows
        // the new total or clears the fields when the new list is empty.
        unSelectShow();
        healthSleepShowInfo = DbData2ChartTools.getSleepData(startTime, endTime, timeType);
        unSelectShow();
        // tv_State is cleared for every range; for ranges other than Now and Day its color is also
        // reset to tv_unit's colors, undoing a stage color set by onValueSelected.
        switch (timeType) {
            case Now:
            case Day: {
                tv_State.setText("");
                break;
            }
            default: {
                tv_State.setTextColor(tv_unit.getTextColors());
                tv_State.setText("");
                break;
            }
        }
        // Now and Day draw the stage view (DataShowType.Sleep); week, month and other ranges use
        // bars.
        DataShowType dataShowType = timeType == EnumTimeType.Day || timeType == EnumTimeType.Now ? DataShowType.Sleep : DataShowType.Bar;
        sleepLine.setDataValue(possData(healthSleepShowInfo.getDataList()), dataShowType);
        setShow(timeType);
        // The returned value is the total from getAllSleep, in the minutes that ValueUnit labels.
        return healthSleepShowInfo != null ? healthSleepShowInfo.getAllSleep() : 0;
    }

    /**
     * Wraps the whole list in a single ChartShowConfig, so the chart gets exactly one series.
     */
    private ArrayList<ChartShowConfig> possData(List<BaseChartData> list) {
        ArrayList<ChartShowConfig> sleepDatas = new ArrayList<>();
        ChartShowConfig sData = new ChartShowConfig();
        sData.setDataValues(list);
        sleepDatas.add(sData);
        return sleepDatas;
    }

    private void setShow(EnumTimeType type) {
        List<PieShowData> list = new ArrayList<>();
        // The pie holds only deep and light sleep, colored with the chart's deep and light colors.
        list.add(new PieShowData(healthSleepShowInfo.getDeepSleep(), sleepLine.getSleepColor()[1], getString(R.string.deep_sleep)));
        list.add(new PieShowData(healthSleepShowInfo.getLightSleep(), sleepLine.getSleepColor()[2], getString(R.string.light_sleep)));
        stateDataShow.setShowData(list);//设置统计数据
        datlist.clear();
        String allSleepTimeStr;
        String deepSleepStr;
        String lightSleepStr;
        String wideAwakeStr;
        String BreathingStr;
        int hour;
        int minute;
        switch (type) {
            case Now:
            case Day:
                // Night sleep minutes split into hours and minutes, for example 450 gives 7 h 30
                // min.
                int allSleep = healthSleepShowInfo.getNightSleep();
                hour = allSleep / 60;
                minute = allSleep % 60;
                allSleepTimeStr = String.format(getString(R.string.sleep_time), hour, minute);
                deepSleepStr = String.format(getString(R.string.sleep_deep), healthSleepShowInfo.getDeepSleep());
                lightSleepStr = String.format(getString(R.string.sleep_light), healthSleepShowInfo.getLightSleep());
                wideAwakeStr = String.format(getString(R.string.sleep_awake), healthSleepShowInfo.getWideAwakeCount());
                BreathingStr = String.format(getString(R.string.sleep_breathing), healthSleepShowInfo.getBreathing());
                break;
            default:
                // The average divides night sleep by the days with sleep, for example 2100 over 5
                // days gives 420, that is 7 h 0 min. Zero days yields 0 h 0 min and avoids
                // division by zero. Deep, light, awake and breathing values go unchanged into the
                // average formats.
                int sleepDayCount = healthSleepShowInfo.getSleepDayCount();
                if (sleepDayCount > 0) {
                    int avgSleep = healthSleepShowInfo.getNightSleep() / sleepDayCount;
                    hour = avgSleep / 60;
                    minute = avgSleep % 60;
                } else {
                    minute = 0;
                    hour = 0;
                }
                allSleepTimeStr = String.format(getString(R.string.sleep_timeAvg), hour, minute);
                deepSleepStr = String.format(getString(R.string.sleep_deepAvg), healthSleepShowInfo.getDeepSleep());
                lightSleepStr = String.format(getString(R.string.sleep_lightAvg), healthSleepShowInfo.getLightSleep());
                wideAwakeStr = String.format(getString(R.string.sleep_awakeAvg), healthSleepShowInfo.getWideAwakeCount());
                BreathingStr = String.format(getString(R.string.sleep_breathingAvg), healthSleepShowInfo.getBreathing());
                break;
        }
        // Each row gets a SleepStateInfo built from two bounds and a value. The value is -1 when
        // the data list is empty. For total sleep the value is the whole hour count, so minutes
        // are dropped (7 h 45 min passes 7).
        SleepStateInfo stateNap = new SleepStateInfo(this, 6, 10, healthSleepShowInfo.getDataList().size() > 0 ? hour : -1);
        datlist.add(new SleepInfoObj(allSleepTimeStr, getString(R.string.reference_sleep),
                stateNap.getState(), stateNap.getColor()));

        SleepStateInfo deepNap = new SleepStateInfo(this, 20, 60, healthSleepShowInfo.getDataList().size() > 0 ? healthSleepShowInfo.getDeepSleep() : -1);
        datlist.add(new SleepInfoObj(deepSleepStr, getString(R.string.reference_deep),
                deepNap.getState(), deepNap.getColor()));
        SleepStateInfo lightNap = new SleepStateInfo(this, 0, 55, healthSleepShowInfo.getDataList().size() > 0 ? healthSleepShowInfo.getLightSleep() : -1);
        datlist.add(new SleepInfoObj(lightSleepStr, getString(R.string.reference_light),
                lightNap.getState(), lightNap.getColor()));
        SleepStateInfo wideNap = new SleepStateInfo(this, 0, 2, healthSleepShowInfo.getDataList().size() > 0 ? healthSleepShowInfo.getWideAwakeCount() : -1);
        datlist.add(new SleepInfoObj(wideAwakeStr, getString(R.string.reference_wide),
                wideNap.getState(), wideNap.getColor()));
        SleepStateInfo BreathingNap = new SleepStateInfo(this, 10, 40, healthSleepShowInfo.getDataList().size() > 0 ? healthSleepShowInfo.getBreathing() : -1);
        datlist.add(new SleepInfoObj(BreathingStr, getString(R.string.reference_Breathing),
                BreathingNap.getState(), BreathingNap.getColor()));
        // The adapter receives the same list object each time, so the notify call is what redraws
        // the rows.
        adapter.setDatlist(datlist);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the total for the loaded range when nothing is selected. For example, 450 minutes is
     * built as "7", the hour label and "30", then passed to formatSleepValue. With no data it
     * clears the value, time and unit instead.
     */
    private void unSelectShow() {
        if (healthSleepShowInfo != null && healthSleepShowInfo.getDataList().size() > 0) {
            // The header uses getAllSleep, while the Day list row in setShow uses getNightSleep.
            int allSleep = healthSleepShowInfo.getAllSleep();
            int hour = allSleep / 60;
            int minute = allSleep % 60;
            String h = getString(R.string.hour);
            String sleeptime = hour + h + minute;
            tv_selectValue.setText(formatSleepValue(sleeptime, hour, h));
            tv_unit.setText(showUnit);
            tv_State.setText("");
        } else {
            tv_selectValue.setText("");
            tv_selectTime.setText("");
            tv_unit.setText("");
        }
    }

    /**
     * The base class handles the selection first. Only SleepData points then set a stage label and
     * its matching color, and other data leaves tv_State as the base set it.
     */
    @Override
    public void onValueSelected(BaseChartData data) {
        super.onValueSelected(data);
        if (data instanceof SleepData) {
            SleepData sleepData = (SleepData) data;
            switch (sleepData.getType()) {
                case WideAwake: {
                    tv_State.setText(getString(R.string.awake_sleep));
                    tv_State.setTextColor(getResources().getColor(R.color.awakeColor));
                    break;
                }
                case DeepSleep: {
                    tv_State.setText(getString(R.string.deep_sleep));
                    tv_State.setTextColor(getResources().getColor(R.color.deepColor));
                    break;
                }
                case LightSleep: {
                    tv_State.setText(getString(R.string.light_sleep));
                    tv_State.setTextColor(getResources().getColor(R.color.lightColor));
                    break;
                }
                case NapsSleep: {
                    tv_State.setText(getString(R.string.nap_sleep));
                    tv_State.setTextColor(getResources().getColor(R.color.napColor));
                    break;
                }
            }
        }

    }

    @Override
    public void onNothingSelected() {
        super.onNothingSelected();
        // Restores the range total after the base class clears the selection.
        unSelectShow();
    }
}
