/*
 * Distance line chart on BaseHealthChartView that supplies the Distance show type, green fill and
 * circle colours, and a y-axis config. Raw values are divided by 1000 before plotting. The y axis
 * is held at a minimum of 0, and its maximum follows the data with a floor of 3.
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
 * 功能:距离折线图
 */

public class DistanceLine extends BaseHealthChartView {
    public DistanceLine(Context context) {
        super(context);

    }
    public DistanceLine(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DistanceLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected ChartShowType initChartShowType() {
        return ChartShowType.Distance;
    }

    @Override
    protected LineColorConfig LineConfig() {
        int solidColor = Color.rgb(163, 229, 163);
        int cricleColor = Color.rgb(71, 204, 71);
        LineColorConfig lineColorConfig = new LineColorConfig(0, solidColor, cricleColor);
        // Fixing the minimum here means the lower bound is set whenever the colour config is
        // requested.
        yAxis.setAxisMinimum(0f);
        return lineColorConfig;
    }

    @Override
    protected void showModeChange(EnumTimeType enumTimeType) {

    }

    @Override
    protected void YValueMaxMin(float max, float min) {
        // Below 3 the top stays at 3, so a max of 1.2 still shows a 0 to 3 range; otherwise 5% is
        // added, so a max of 60 gives 63.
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
        // A raw 1500 becomes 1.5 on the chart.
        return yValue/1000;
    }

    @Override
    protected Drawable setEntryDrawable(float x, float y) {
        return null;
    }
}
