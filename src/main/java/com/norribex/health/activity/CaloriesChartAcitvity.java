/*
 * Shows calories for a chosen time range as a bar chart with a total, an average for ranges longer
 * than a day, and a pie chart of the share per sport type. LoadUIConfig binds the text and pie
 * views and sets the pie's centre text, while LoadChartView creates the CaloriesLine.
 * ChartDataTime uses both, so it needs those hooks to have run first. It queries the chart data
 * and the sport shares for the range, draws the bars, then setShow fills the texts and rebuilds
 * the pie slices.
 */
package com.norribex.health.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.DataShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.chart.distance.CaloriesLine;
import com.norribex.health.chart.pie.PieShowData;
import com.norribex.health.help.ValueFormatHelp;
import com.norribex.health.obj.ChartShowInfo;
import com.norribex.health.obj.SportScaleInfo;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.health.view.PieStatisticesView;
import com.velvonex.cemhealthdb.obj.CharDataType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CaloriesChartAcitvity  extends ChartShowBaseActivity {
    private TextView dis_show_title;
    private TextView dataCount;
    private PieStatisticesView stateDataShow;
    private TextView dataAvg;
    /**
     * Colour of the single bar series built in possData.
     */
    private int mbarColor = Color.rgb(253, 178, 144);
    private String titleStr;
    private ChartShowInfo lastData;
    /**
     * Per-sport shares for the current range, read by setShow to build pie slices.
     */
    private List<SportScaleInfo> sportTypeInfo;
    private CaloriesLine caloriesLine;

    @Override
    protected CharDataType DataType() {

        return CharDataType.Calories;
    }

    @Override
    protected String LoadLeftTitle() {
        return titleStr;
    }

    @Override
    protected void LoadUIConfig() {
        dataConversion = true;
        titleStr = getString(R.string.sport_str5);
        dis_show_title = findViewById(R.id.dis_show_title);
        dataCount = findViewById(R.id.dataCount);
        dataAvg = findViewById(R.id.dataAvg);
        dis_show_title.setText(getString(R.string.sport_str8, getString(R.string.calories_analyse)));
        stateDataShow = findViewById(R.id.stateDataShow);
        String centerText = getString(R.string.data_scale, getString(R.string.calories_str2));
        stateDataShow.setCenterText(centerText);
    }

    @Override
    protected String ValueUnit() {
        return getString(R.string.caloriesUnit);
    }

    @Override
    protected int loadStatisticsView() {
        return R.layout.statistics_distances_layout;
    }

    @Override
    protected int loadChartTopView() {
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
    protected BaseHealthChartView LoadChartView() {
        caloriesLine = new CaloriesLine(this);

        return caloriesLine;

    }

    @Override
    protected int loadWebView() {
        return 0;
    }

    @Override
    protected int PointShowCount() {

        return 0;
    }

    @Override
    protected int ChartDataTime(Date start, Date end, EnumTimeType mTimeType) {

        // Loads calorie totals for the range at the given time granularity and draws them as one
        // bar series.
        this.lastData = DbData2ChartTools.getChartData(start, end, CharDataType.Calories, mTimeType, false);
        caloriesLine.setDataValue(possData(lastData.getDatalist()), DataShowType.Bar);
        // The sport split covers the same start and end as the bars, so the pie matches the chart.
        sportTypeInfo = DbData2ChartTools.getSportScale(start, end, CharDataType.Calories);
        setShow(mTimeType);
        // Reports the number of loaded points, 0 when the result or its list is null.
        return lastData == null || lastData.getDatalist() == null ? 0 : lastData.getDatalist().size();
    }

    private ArrayList<ChartShowConfig> possData(List<BaseChartData> rateDatas) {
        ArrayList<ChartShowConfig> mBaseData = new ArrayList<>();
        ChartShowConfig sportData1 = new ChartShowConfig();
        sportData1.setChartColor(mbarColor);
        sportData1.setDataValues(rateDatas);
        mBaseData.add(sportData1);
        return mBaseData;
    }

    private void setShow(EnumTimeType chartType) {

        // The total is converted with ValueFormatHelp.cal2Kcal before formatting with the shared
        // showUnit.
        String dataCountText = String.format(getString(R.string.sport_Count), getString(R.string.calories_str3),
                (ValueFormatHelp.cal2Kcal(lastData.getCount()) + ""), showUnit);
        dataCount.setText(dataCountText);
        // Now and Day ranges hide the average line; every other range shows the kcal average.
        switch (chartType) {
            case Now:
            case Day:
                dataAvg.setVisibility(View.GONE);
                break;

            default:
                String dataAvgText = String.format(getString(R.string.sport_Avg), titleStr,
                        ValueFormatHelp.cal2Kcal(lastData.getAvg()) + "", showUnit);
                dataAvg.setText(dataAvgText);
                dataAvg.setVisibility(View.VISIBLE);
                break;
        }

        List<PieShowData> mContent = new ArrayList<>();
        // Each share entry becomes its own slice: Run, Walk and Cycling have their own colour and
        // label, and any other type gets the shared "other" colour and label without being merged.
        for (SportScaleInfo spt : sportTypeInfo) {
            switch (spt.getType()) {
                case Run:
                    mContent.add(new PieShowData(spt.getScale(), Color.parseColor("#99ff66"),
                            getString(R.string.title_sport_run)));
                    break;
                case Walk:
                    mContent.add(new PieShowData(spt.getScale(), Color.parseColor("#65baed"),
                            getString(R.string.title_sport_walk)));
                    break;
                case Cycling:
                    mContent.add(new PieShowData(spt.getScale(), Color.parseColor("#26d2d2"),
                            getString(R.string.title_sport_cycling)));
                    break;
                default:
                    mContent.add(new PieShowData(spt.getScale(), Color.parseColor("#ffcbb3"),
                            getString(R.string.other)));
                    break;
            }
        }
        // Replaces the pie's data with the slices built for this range.
        stateDataShow.setShowData(mContent);
    }
}
