/*
 * Temperature chart view with a fixed y-axis config, labels optionally converted to Fahrenheit,
 * and bars colored by ranges of the raw value. tempUnit is read each time a label is formatted, so
 * setTempUnit affects labels drawn afterwards. setBarColor always compares the unconverted value.
 * confYAxis installs the label formatter as a side effect each time the base class asks for the
 * axis config.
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
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class TempNurseLine extends BaseHealthChartView {
    //正常范围颜色
    private int normalTempColor = Color.parseColor("#7CE018");
    //高热颜色
    private int hightTempColor = Color.parseColor("#FF7B0A");

    //较低颜色
    private int lowTempColor = Color.parseColor("#7CE018");

    //过高颜色
    private int hiTempColor = Color.parseColor("#7CE018");

    /**
     * Color for the band from 32 up to but not including 35.
     */
    private int colorLN = Color.parseColor("#7CE018");

    //Y轴单位   0:摄氏度 1:华氏度
    private int tempUnit;


    public int getTempUnit() {
        return tempUnit;
    }

    /**
     * 设置温度单位
     */
    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }


    public TempNurseLine(Context context) {
        super(context);
        initUI();
    }

    public TempNurseLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public TempNurseLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    @Override
    protected ChartShowType initChartShowType() {
        return ChartShowType.Temp;
    }

    private void initUI() {
        barColorList = new ArrayList<>();
    }

    @Override
    protected YAxisConfig confYAxis() {
        YAxisConfig config = new YAxisConfig(42.5f, 31, 1, 32);
        formatYValue();
        return config;
    }

    private void formatYValue() {
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String s = setYValueFormatter(Temp(value), axis);
                return s == null ? String.valueOf((int) value) : s;
            }
        });
    }

    @Override
    protected void YValueMaxMin(float max, float min) {
    }

    @Override
    protected float processYValue(float rw) {
        return rw;
    }

    @Override
    protected Drawable setEntryDrawable(float x, float y) {
        return null;
    }

    @Override
    protected void showModeChange(EnumTimeType mode) {

    }

    /**
     * Unit 1 converts Celsius to Fahrenheit (37 gives 98.6), and every other unit value returns
     * the input unchanged.
     */
    private float Temp(float v) {
        if (tempUnit == 1)
            v = v * 1.8f + 32;
        return v;
    }

    @Override
    protected LineColorConfig LineConfig() {
        int colorLine = Color.rgb(253, 152, 172);
        int colorFill = Color.argb(0, 253, 49, 89);
        int colorFillBar = Color.rgb(102, 102, 102);
        LineColorConfig config = new LineColorConfig(colorFillBar, colorLine, colorFill);
        // Sets the bar width as a side effect of building the color config.
        barWidth = 0.1f;
        return config;
    }

    /**
     * @param lowTempColor    较低颜色
     * @param normalTempColor 正常范围内颜色
     * @description 设置各温度区间的颜色
     */
    public void setColors(int lowTempColor, int colorLN, int normalTempColor, int hightTempColor, int hiTempColor) {
        this.normalTempColor = normalTempColor;
        this.hightTempColor = hightTempColor;
        this.lowTempColor = lowTempColor;
        this.hiTempColor = hiTempColor;
        this.colorLN = colorLN;
    }

    @Override
    protected int setBarColor(int posi, float v) {
        if (v < 32) {
            return lowTempColor;
        } else if (v >= 32 && v < 35) {
            return colorLN;
        } else if (v >= 32 && v < 37.3) {
            return normalTempColor;
        } else if (v >= 37.3 && v <= 42) {
            return hightTempColor;
        } else {
            return hiTempColor;
        }
    }

}
