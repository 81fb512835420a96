/*
 * Shows step counts as a bar chart inside the ChartShowBaseActivity framework, supplying title,
 * unit, chart view, data type and statistics layout through the overridden hooks. When the base
 * asks for data for a time range, ChartDataTime loads Soprt data from the database and hands it to
 * the StepCountLine as one series. It then refreshes the four statistics lines under the chart.
 * What those lines show depends on the chart's current time type: daily views compare the total
 * with the device goal, while longer ranges show average, maximum and completion count.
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
import com.norribex.health.chart.distance.StepCountLine;
import com.norribex.health.obj.ChartShowInfo;
import com.norribex.health.unit.DbData2ChartTools;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.obj.CharDataType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DataLineChartActivity extends ChartShowBaseActivity {
    /**
     * Colour of the single data series built by possLineData.
     */
    private int chartColor = Color.rgb(127, 190, 255);
    private StepCountLine stepCountLine;
    private String titleStr;
    //统计显示
    private TextView step_show_title, step_show_text1, step_show_text2, step_show_text3, step_show_text4;
    private ChartShowInfo lastData;

    @Override
    protected String LoadLeftTitle() {
        return titleStr;
    }

    @Override
    protected CharDataType DataType() {
        return CharDataType.Soprt;
    }

    @Override
    protected void LoadUIConfig() {
        titleStr = getString(R.string.sport_str7);
        step_show_text1 = findViewById(R.id.step_show_text1);
        step_show_text2 = findViewById(R.id.step_show_text2);
        step_show_text3 = findViewById(R.id.step_show_text3);
        step_show_text4 = findViewById(R.id.step_show_text4);
        step_show_title = findViewById(R.id.step_show_title);
        step_show_title.setText(getString(R.string.sport_str8, getString(R.string.step_analyse)));
    }

    @Override
    protected String ValueUnit() {
        return getString(R.string.sport_str1);
    }

    @Override
    protected BaseHealthChartView LoadChartView() {
        stepCountLine = new StepCountLine(this);
        return stepCountLine;
    }

    @Override
    protected int ChartDataTime(Date StartTime, Date EndTime, EnumTimeType type) {
        // lastData is kept in a field because setShow reads its totals. The returned value is the
        // number of points, or 0 when the list is null.
        lastData = DbData2ChartTools.getChartData(StartTime, EndTime, CharDataType.Soprt, type, false);
        stepCountLine.setDataValue(possLineData(lastData.getDatalist()), DataShowType.Bar);
        setShow();
        return lastData != null && lastData.getDatalist() != null ? lastData.getDatalist().size() : 0;
    }

    //组装图表数据
    private ArrayList<ChartShowConfig> possLineData(List<BaseChartData> baseChartDatas) {
        // All points go into one ChartShowConfig, so the chart draws a single series in
        // chartColor.
        ArrayList<ChartShowConfig> exEnvLineData = new ArrayList<>();
        ChartShowConfig c1 = new ChartShowConfig();
        c1.setChartColor(chartColor);
        c1.setDataValues(baseChartDatas);
        exEnvLineData.add(c1);
        return exEnvLineData;
    }

    /**
     * 底部统计显示
     */
    private void setShow() {
        String s1 = String.format(getString(R.string.sport_Count), titleStr, ((int) lastData.getCount()) + "", showUnit);
        String s2 = null;
        String s3 = null;
        String s4 = null;

        // For Day and Now, with a goal of 8000 and a count of 6500, line three shows 1500
        // remaining. The complete text appears only when the count is strictly above the goal, so
        // a count of exactly 8000 shows 0 remaining.
        switch (stepCountLine.getTimeType()) {
            case Day:
            case Now:
                //设置文字
                s2 = String.format(getString(R.string.sport_Target), ZensaTixBleSDK.getInstance().getDevDataConfig().getGoalValue());
                //设置文字3是否达标显示不同
                s3 = lastData.getCount() > ZensaTixBleSDK.getInstance().getDevDataConfig().getGoalValue() ? getString(R.string.sport_CompleteStr) : String.format(getString(R.string.sport_str2), (ZensaTixBleSDK.getInstance().getDevDataConfig().getGoalValue() - (int) lastData.getCount()));
                // s4 stays null for these types, and line four is hidden.
                step_show_text4.setVisibility(View.GONE);
                break;
            case Week:
            case Mouth:
            case Year:
                step_show_text4.setVisibility(View.VISIBLE);
                //设置文字
                s2 = String.format(getString(R.string.sport_Avg), titleStr, ((int) lastData.getAvg()) + "", showUnit);
                // A maximum of zero or below is shown as 0.
                s3 = String.format(getString(R.string.sport_day), lastData.getMax() > 0 ? (int) lastData.getMax() : 0);
                // The Russian sport_Complete format takes only the completion count; other locales
                // also take the selected tab title from myRadioGroup.
                if (Locale.getDefault().getLanguage().equals("ru")) {
                    s4 = String.format(getString(R.string.sport_Complete), lastData.getCompleteCount());
                } else {
                    s4 = String.format(getString(R.string.sport_Complete), myRadioGroup.getSelectTitle(), lastData.getCompleteCount());
                }
                break;
        }
        step_show_text1.setText(s1);
        step_show_text2.setText(s2);
        step_show_text3.setText(s3);
        step_show_text4.setText(s4);
    }

    /**
     * Only loadStatisticsView supplies a layout here; this hook, PointShowCount and the other
     * layout hooks return 0.
     */
    @Override
    protected int loadChartTopView() {
        return 0;
    }

    @Override
    protected int PointShowCount() {
        return 0;
    }

    @Override
    protected int loadStatisticsView() {
        return R.layout.statistics_step_layout;
    }

    @Override
    protected int loadOtherView() {
        return 0;
    }

    @Override
    protected int loadChartBottomView() {
        return 0;
    }

    @Override
    protected int loadWebView() {
        return 0;
    }
}
