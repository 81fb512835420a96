/*
 * Bar chart with a fixed number of slots, drawn as a CombinedData that holds one BarDataSet.
 * setDataValue is the entry point: setBarData turns each ChartDataInfo into a bar at x 1, 2, 3 and
 * so on, colours it from the level list, and pads with grey filler bars up to maxCount. showView
 * then builds the data set and passes it to the chart. Entries and colours sit in two lists paired
 * by index, and both lists are created only when confYAxis runs.
 */
package com.norribex.health.chart.other;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.norribex.health.chart.BaseCharView;
import com.norribex.health.chart.ChartShowType;
import com.norribex.health.chart.YAxisConfig;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartColorLevel;
import com.norribex.health.chart.data.ChartDataInfo;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;

import java.util.ArrayList;
import java.util.List;

public class BaseMainDrawView extends BaseCharView {

    /**
     * Grey used for filler bars and for values that match no colour level.
     */
    private int defaulColor = Color.parseColor("#c9c9c9");
    /**
     * Number of bar slots, and setBarData sets the x-axis maximum from it.
     */
    private int maxCount = 18;

    public BaseMainDrawView(Context context) {
        super(context);
    }

    public BaseMainDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMainDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ChartShowType initChartShowType() {
        return null;
    }

    @Override
    protected YAxisConfig confYAxis() {
        YAxisConfig yAxisConfig = new YAxisConfig(-999f, 0.5f, 1f, 0f);
        // Because x values start at 1, a minimum of 0.5 leaves half a slot of margin before the
        // first bar.
        xAxis.setAxisMinimum(0.5f);
        // initUI creates the entry and colour lists here, so setDataValue depends on confYAxis
        // having already been called.
        initUI();
        return yAxisConfig;
    }

    protected List<BarEntry> dataBarList;
    protected BarData barData;
    protected List<Integer> barColorList;

    private void initUI() {
        dataBarList = new ArrayList<>();
        barColorList = new ArrayList<>();

    }

    private List<ChartColorLevel> chartColorLevelList;

    public List<ChartColorLevel> getChartColorLevelList() {
        return chartColorLevelList;
    }

    public void setChartColorLevelList(List<ChartColorLevel> chartColorLevelList) {
        this.chartColorLevelList = chartColorLevelList;
    }

    /**
     * 显示柱状图
     */
    private void showView() {
        BarDataSet dataSet = new BarDataSet(dataBarList, "");
        //创建 BarData
        barData = new BarData(dataSet);
        // The width is in x units, so with one unit per slot each bar fills 30% of its slot.
        barData.setBarWidth(0.3f);
        dataSet.setColors(barColorList);
        dataSet.setHighLightColor(0);//表示点击时，没有高亮显示
        dataSet.setDrawValues(false);
        dataSet.setDrawIcons(false);
        dataSet.setEnableDrawRoundRect(true);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        setData(combinedData);
    }

    public void setDataValue(List<BaseChartData> dataValueList) {
        setBarData(dataValueList);
        showView();
        invalidate();
    }

    private void setBarData(List<BaseChartData> dataValueList) {
        dataBarList.clear();
        barColorList.clear();
        // Starts far below any real value so that the first data point becomes the max. If no
        // ChartDataInfo is found, it stays negative and the filler height falls back to 3.
        float maxValue = -1000000000;
        int sun = 0;
        if (dataValueList != null && dataValueList.size() > 0) {
            List<BaseChartData> dataList = dataValueList;
            // Entries that are not ChartDataInfo are skipped and do not advance x, so the bars
            // stay contiguous.
            for (BaseChartData baseChartData : dataList) {
                if (baseChartData instanceof ChartDataInfo) {
                    ChartDataInfo info = (ChartDataInfo) baseChartData;
                    float value = info.getValue();
                    setColor(value);
                    maxValue = Math.max(maxValue, value);
                    sun++;
                    BarEntry dataInfo = new BarEntry(sun, value, info);
                    dataBarList.add(dataInfo);
                }

            }
        }

        //为了获取和设置的数据一致，就填充数据
        //当最大值，的小于总数据点的值
        if (dataBarList.size() < maxCount) {
            //填充不会影响有效数据的显示，因为填充的数值为无效数值
            //为Y轴最大数值的百分之30
            float fillMaxValue = maxValue;
            // Example: 5 real bars with a max of 200 and maxCount 18 give 13 grey fillers at x 6
            // to 18, each 60 tall.
            if (fillMaxValue > 0) {
                fillMaxValue = maxValue * 0.3f;
            } else {
                fillMaxValue = 3;//当Y值全部比0小时，就用固定值填满
            }
            for (int i = dataBarList.size(); i < maxCount; i++) {
                dataBarList.add(new BarEntry(i + 1, fillMaxValue));
                barColorList.add(defaulColor);
            }
        }
        // With x from 0.5 to maxCount + 0.5, each slot is one unit wide. When more than maxCount
        // real bars arrive, no padding happens and bars past x = maxCount fall outside this range.
        xAxis.setAxisMaximum(maxCount + 0.5f);
    }

    /**
     * Level i covers (value of level i-1, value of level i]; the first level starts at -999, so
     * levels must be in ascending order. A value that fits no level gets the default grey.
     */
    private void setColor(float value) {
        if (chartColorLevelList == null) {
            return;
        }
        // Example: levels (50, red) and (100, green) send 70 to green and 50 to red, while 120 and
        // -1000 both get grey.
        for (int i = 0; i < chartColorLevelList.size(); i++) {
            ChartColorLevel level = chartColorLevelList.get(i);
            float oldValue = -999;
            if (i > 0) {//表示是大于0的
                ChartColorLevel oldtLevel = chartColorLevelList.get(i - 1);
                oldValue = oldtLevel.getValue();
            }
            if (value > oldValue && value <= level.getValue()) {
                barColorList.add(level.getColor());
                return;
            }
        }
        barColorList.add(defaulColor);
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    protected String setXValueFormatter(float value, AxisBase axis) {
        return "";
    }

    @Override
    protected String setYValueFormatter(float value, AxisBase axis) {
        return "";
    }
}
