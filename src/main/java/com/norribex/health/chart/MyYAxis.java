/*
 * Y axis preset applied by both constructors after the base constructor runs, so these values
 * replace the base defaults. It sets grey inside-chart labels, six label slots, 2-pixel light
 * grids and a minimum of 0, with no axis line or zero line.
 */
package com.norribex.health.chart;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

public class MyYAxis extends YAxis {
    private int yLableTextColor = Color.argb(0xff, 0x9e, 0x9e, 0x9e);
    private int yGridColor = Color.argb(0xff, 0xe5, 0xe4, 0xe5);

    public MyYAxis() {
        super();
        initConfig();
    }

    public MyYAxis(AxisDependency axis) {
        super(axis);
        initConfig();
    }

    protected void initConfig() {
        setDrawAxisLine(false);
        setLabelCount(6);
        setTextColor(yLableTextColor);
        setPosition(YAxisLabelPosition.INSIDE_CHART);
        setGridColor(yGridColor);
        setGridLineWidth(2f);
        setGranularity(45f);
        setGridLineStartNumber(40f);
        setAxisMinimum(0f);
        setDrawZeroLine(false);
        setyAxisLabelTopButtom(YAxisLabelTopButtom.TOP);
    }
}
