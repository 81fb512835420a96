/*
 * X axis preset at construction: labels at the bottom, axis line shown, no grid lines, and a
 * minimum of 0.
 */
package com.norribex.health.chart;

import com.github.mikephil.charting.components.XAxis;

public class MyXAxis extends XAxis {

    public MyXAxis() {
        initConfig();
    }

    protected void initConfig() {
        setPosition(XAxisPosition.BOTTOM);
        setDrawAxisLine(true);
        setDrawGridLines(false);
        setAxisMinimum(0f);
    }
}
