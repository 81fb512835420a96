/*
 * A BaseMainDrawView whose only addition is reporting ChartShowType.Temp through
 * initChartShowType; everything else is inherited.
 */
package com.norribex.health.chart.other;

import android.content.Context;
import android.util.AttributeSet;

import com.norribex.health.chart.ChartShowType;

/**
 * 体温
 */
public class TempDrawMain extends BaseMainDrawView {

    public TempDrawMain(Context context) {
        super(context);
    }

    public TempDrawMain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TempDrawMain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns a constant, so the type never changes over the view's life.
     */
    @Override
    protected ChartShowType initChartShowType() {
        return ChartShowType.Temp;
    }
}
