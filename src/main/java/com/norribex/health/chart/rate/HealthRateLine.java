/*
 * Configures a rate chart on top of BaseHealthChartView by overriding its hooks for the y-axis,
 * line colors and per-mode bar width, and by adding a second bar data set. When the base class
 * passes a BarData to bar2Show, loadBarChartValue2 turns the yVal list into bar entries.
 * ChartDataInfoHL items become stacked low-to-high bars and ChartDataInfo items become single
 * bars. As it goes, it tracks the running max and min and passes them to YValueMaxMin, which only
 * widens the y-axis in Time mode. The extra set is plotted against the right axis, with values and
 * highlight hidden.
 */
package com.norribex.health.chart.rate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.ChartShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.LineColorConfig;
import com.norribex.health.chart.YAxisConfig;
import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartDataInfo;
import com.norribex.health.chart.data.ChartDataInfoHL;
import com.norribex.health.tools.ChartTimeTool;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class HealthRateLine extends BaseHealthChartView {

    /**
     * Entries for the second bar set; the list is reused across rebuilds and cleared at the start
     * of each one.
     */
    private List<BarEntry> dataBarList2;
    /**
     * Source items for the second bar set; while it is null, loadBarChartValue2 adds nothing to
     * the BarData.
     */
    private List<BaseChartData> yVal;
    public HealthRateLine(Context context) {
        super(context);
        initUI();
    }

    public HealthRateLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public HealthRateLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    @Override
    protected ChartShowType initChartShowType() {
        return ChartShowType.HealthRate;
    }

    @Override
    protected YAxisConfig confYAxis() {
        return new YAxisConfig(230, 45, 40);
    }

    @Override
    protected float processYValue(float rw) {
        return rw;
    }

    /**
     * Only Time mode changes the axis: the top becomes max + 40 (max 120 gives 160), and the
     * bottom is 40 when min is above 40, otherwise 0 (min 35 or exactly 40 gives 0).
     */
    @Override
    protected void YValueMaxMin(float max, float min) {
        if (timeType == EnumTimeType.Time){
            yAxis.setAxisMaximum(max + 40);
            if (min> 40){
                yAxis.setAxisMinimum(40);
            }else {
                yAxis.setAxisMinimum(0);
            }
        }
    }

    private void initUI() {
    }

    @Override
    protected void initLineData() {
        super.initLineData();
    }

    @Override
    protected void bar2Show(BarData barData) {
        // The base bars are added first, so the set built here is appended after them in the
        // BarData.
        super.bar2Show(barData);
        loadBarChartValue2(barData);
    }

    private void loadBarChartValue2(BarData barData) {
            if (yVal == null)
                return;

            if (dataBarList2 == null) {
                dataBarList2 = new ArrayList<>();
            }
            // Cleared so that repeated calls rebuild the entries instead of piling them up.
            dataBarList2.clear();

            if (barColorList != null) {
                // Colors are added one per entry below, so clearing keeps the colors aligned with
                // the entries by position.
                barColorList.clear();
            }
            // Sentinels that the first value replaces in both directions.
            float max=-1000000000,min=1000000000;

            // The x slot starts at 1; in Week mode it starts at the first day of the week given by
            // ChartTimeTool, so bars line up with that week's positions.
            int index = 1;
            if (timeType == EnumTimeType.Week) {
                index = ChartTimeTool.getInstance().getFirstDayOfWeek();
            }

            // set when high/low range entries are present; they are drawn as stacked bars
            boolean has30=false;

            for (int i = 0; i < yVal.size(); i++) {
                BaseChartData sdInfo = yVal.get(i);
                if (sdInfo instanceof ChartDataInfoHL) {
                    has30=true;
                    // Stacked entry {min, max - min}: the bottom segment spans 0..min and the top
                    // spans min..max. For example, min 60 and max 95 give {60, 35}. Color and
                    // range tracking use only the max.
                    ChartDataInfoHL hl = (ChartDataInfoHL) sdInfo;
                    float value = hl.getMaxValue();
                    if (barColorList != null) {
                        barColorList.add(setBarColor(index, value));
                    }
                    max = Math.max(max,value);
                    min = Math.min(min,value);
                    dataBarList2.add(new BarEntry(index, new float[]{hl.getMinValue(), hl.getMaxValue() - hl.getMinValue()}, setEntryDrawable(index, hl.getMaxValue()), hl));
                }else if (sdInfo instanceof ChartDataInfo){
                    ChartDataInfo chartDataInfo = (ChartDataInfo) sdInfo;
                    // Single values take their x from their time through Date2XValue; index is
                    // used here only for the color and drawable lookups.
                    float x = Date2XValue(dataBarList2, chartDataInfo.getTime());
                    float value= chartDataInfo.getValue();
                    max = Math.max(max,value);
                    min = Math.min(min,value);
                    if (barColorList != null) {
                        barColorList.add(setBarColor(index, value));
                    }
                    dataBarList2.add(new BarEntry(x,value,setEntryDrawable(index,chartDataInfo.getValue()),chartDataInfo));
                }
                // Called after every item with the running extremes, so the axis ends up sized to
                // the whole list.
                YValueMaxMin(max,min);
                index+=1;
            }

            BarDataSet set = new BarDataSet(dataBarList2, "");
            if (has30){
                // Color 0 is fully transparent, so the lower stack segment is invisible and only
                // the min..max band shows, in black.
                set.setColors(new int[]{0, Color.BLACK});
            }else {
                // With fewer than two collected colors, the whole set falls back to black.
                if (barColorList != null && barColorList.size() >= 2) {
                    set.setColors(barColorList);
                } else {
                    set.setColors(Color.BLACK);
                }
            }
            set.setHighLightColor(Color.BLACK);
            set.setDrawValues(false);
            set.setDrawIcons(true);
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set.setEnableDrawRoundRect(true);
            // An alpha of 0 makes the highlight invisible even though it has a color.
            set.setHighLightAlpha(0);
            barData.addDataSet(set);

    }

    @Override
    protected Drawable setEntryDrawable(float x, float y) {
        return null;
    }

    @Override
    protected void showModeChange(EnumTimeType mode) {
        switch (mode) {
            case Time:
                barWidth = 0.1f;
                break;
            case Day:
                initLineData();
                break;

        }
    }

    @Override
    protected LineColorConfig LineConfig() {
        int colorLine = Color.rgb(253, 152, 172);
        int colorFill = Color.rgb(253, 49, 89);
        return new LineColorConfig(Color.RED, colorLine, colorFill, null);
    }



}
