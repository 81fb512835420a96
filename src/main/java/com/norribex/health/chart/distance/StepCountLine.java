/*
 * Step-count line chart on BaseHealthChartView that supplies the SpetCount show type, blue fill
 * and circle colours, and a y-axis config. Values are plotted unscaled. Unlike the calorie and
 * distance charts in this package, it sets neither a y-axis minimum nor a maximum itself.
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
 * 功能:步数折线图
 */

public class StepCountLine extends BaseHealthChartView {
    public StepCountLine(Context context) {
        super(context);

    }
    public StepCountLine(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public StepCountLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected ChartShowType initChartShowType() {
        return ChartShowType.SpetCount;
    }

    @Override
    protected LineColorConfig LineConfig() {
        int solidColor = Color.rgb(127, 190, 255);
        int cricleColor = Color.rgb(0, 125, 255);
        LineColorConfig lineColorConfig = new LineColorConfig(0, solidColor, cricleColor);
        return lineColorConfig;
    }

    @Override
    protected void showModeChange(EnumTimeType enumTimeType) {

    }

    @Override
    protected void YValueMaxMin(float max, float min) {
        int labelCount=yAxis.getLabelCount();
    }

    @Override
    protected YAxisConfig confYAxis() {
        // Differs from the calorie and distance configs only in the third argument, which is -1f
        // instead of 1f.
        return new YAxisConfig(-999f, 0.5f, -1f, 0f);
    }

    @Override
    protected float processYValue(float yValue) {
        // Step counts are passed through as they are, so 2500 stays 2500 rather than being divided
        // by 1000.
        return yValue;
    }

    @Override
    protected Drawable setEntryDrawable(float x, float y) {
        return null;
    }
}
