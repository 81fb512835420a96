/*
 * Chart view that colors each value by one of four levels and counts how many values fall in each
 * level. The counters grow only through setBarColor, and setDataValue zeroes them before handing
 * the data to the base class. After a load, the getters therefore report the calls made since the
 * last setDataValue. Level colors can be replaced through setColors, and getColors returns the
 * live array, so writes to it also change the bar colors.
 */
package com.norribex.health.chart.rate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.ChartShowType;
import com.norribex.health.chart.DataShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.LineColorConfig;
import com.norribex.health.chart.YAxisConfig;

import java.util.ArrayList;

public class PressureLine extends BaseHealthChartView {
    // 四个压力等级的颜色
    private int[] colors = new int[]{Color.parseColor("#ffcbb3"), Color.parseColor("#26d2d2"), Color.parseColor("#65baed"), Color.parseColor("#99ff66")};
    // 压力等级统计
    private int pressure1;
    private int pressure2;
    private int pressure3;
    private int pressure4;
    /**
     * Counts every setBarColor call, including values that match none of the level ranges.
     */
    private int pressureAll;

    public PressureLine(Context context) {
        super(context);
        initUI();
    }

    public PressureLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public PressureLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    private void initUI() {
        barColorList = new ArrayList<>();
    }

    @Override
    protected ChartShowType initChartShowType() {
        return ChartShowType.Pressure;
    }

    @Override
    protected LineColorConfig LineConfig() {
        int colorLine = Color.rgb(253, 152, 172);
        int colorFill = Color.rgb(253, 49, 89);
        int colorBarFill = Color.rgb(92, 195, 204);
        LineColorConfig config = new LineColorConfig(colorBarFill, colorLine, colorFill);
        // Sets the bar width as a side effect of building the color config.
        barWidth = 0.1f;
        return config;
    }

    @Override
    protected void YValueMaxMin(float max, float min) {

    }

    /**
     * Levels are <=29, 30-59, 60-79 and >=80. Every call also counts the value, so one call per
     * displayed value keeps the totals right. A fractional value between two bounds, such as 29.5,
     * belongs to the lower of the two levels.
     */
    @Override
    protected int setBarColor(int index, float value) {

        int color;
        // Defaults to level 1: a NaN value fails every comparison, gets colors[1] and raises only
        // pressureAll. As an example, 65 gives level 2, colors[2] and pressure3 + 1.
        int mLevel = 1;
        float high = value;
        if (high < 30) {
            mLevel = 0;
            pressure1++;
        } else if (high >= 30 && high < 60) {
            mLevel = 1;
            pressure2++;
        } else if (high >= 60 && high < 80) {
            mLevel = 2;
            pressure3++;
        } else if (high >= 80) {
            mLevel = 3;
            pressure4++;
        }
        pressureAll++;
        color = colors[mLevel];
        return color;
    }

    /**
     * 设置四个压力等级的颜色
     */
    public void setColors(int color1, int color2, int color3, int color4) {
        colors[0] = color1;
        colors[1] = color2;
        colors[2] = color3;
        colors[3] = color4;
    }

    @Override
    protected YAxisConfig confYAxis() {
        return new YAxisConfig(100, 0, 20, 0);
    }

    @Override
    protected float processYValue(float value) {
        return value;
    }


    @Override
    protected Drawable setEntryDrawable(float x, float y) {
        return null;
    }


    @Override
    protected void showModeChange(EnumTimeType mode) {
    }

    /**
     * 设置显示数据
     *
     * @param value 显示数据
     */
    @Override
    public void setDataValue(ArrayList value, DataShowType type) {
        // Reset before super so the counts cover only the data being loaded now.
        pressure1 = 0;
        pressure2 = 0;
        pressure3 = 0;
        pressure4 = 0;
        pressureAll = 0;
        super.setDataValue(value, type);
    }

    public int[] getColors() {
        return colors;
    }

    public int getPressure1() {
        return pressure1;
    }

    public int getPressure2() {
        return pressure2;
    }

    public int getPressure3() {
        return pressure3;
    }

    public int getPressure4() {
        return pressure4;
    }

    public int getPressureAll() {
        return pressureAll;
    }
}
