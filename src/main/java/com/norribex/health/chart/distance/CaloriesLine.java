/*
 * Calorie line chart built on BaseHealthChartView. Each hook hands back this chart's settings: the
 * Calories show type, orange fill and circle colours, and a y-axis config. Raw y values are scaled
 * down by 1000 before they are plotted. The y axis starts at 0, and its top comes from the data
 * maximum, with a floor of 3.
 */
package com.norribex.health.chart.distance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.norribex.health.chart.BaseHealthChartView;
import com.norribex.health.chart.ChartShowType;
import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.LineColorConfig;
import com.norribex.health.chart.YAxisConfig;

/**
 * 功能:卡路里折线图
 */

public class CaloriesLine extends BaseHealthChartView {
    public CaloriesLine(Context context) {
        super(context);

    }
    public CaloriesLine(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CaloriesLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected ChartShowType initChartShowType() {
        return ChartShowType.Calories;
    }

    @Override
    protected LineColorConfig LineConfig() {
        int solidColor = Color.rgb(253, 178, 144);
        int cricleColor = Color.rgb(250, 101, 33);
        LineColorConfig lineColorConfig = new LineColorConfig(0, solidColor, cricleColor);
        // The inherited yAxis minimum is pinned to 0 as a side effect each time the colour config
        // is built.
        yAxis.setAxisMinimum(0f);
        return lineColorConfig;
    }

    @Override
    protected void showModeChange(EnumTimeType enumTimeType) {

    }

    @Override
    protected void YValueMaxMin(float max, float min) {
        // Small maxima get a fixed top of 3, and larger ones get 5% headroom, so a max of 40 gives
        // an axis top of 42.
        if (max < 3f) {
            yAxis.setAxisMaximum(3);
        } else {
            yAxis.setAxisMaximum(max + max * 0.05f);
        }
    }

    @Override
    protected YAxisConfig confYAxis() {
        return new YAxisConfig(-999f, 0.5f, 1f, 0f);
    }

    @Override
    protected float processYValue(float yValue) {
        // Divides by 1000, so a raw 2500 is plotted as 2.5.
        return yValue/1000;
    }

    @Override
    protected Drawable setEntryDrawable(float x, float y) {
        return null;
    }
}
