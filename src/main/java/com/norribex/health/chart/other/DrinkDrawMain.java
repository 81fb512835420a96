/*
 * Drink-amount bar chart whose data handling and drawing all come from BaseMainDrawView. It only
 * reports the Drink show type to the base chart.
 */
package com.norribex.health.chart.other;

import android.content.Context;
import android.util.AttributeSet;

import com.norribex.health.chart.ChartShowType;

/**
 * 功能:饮水量主页实现
 */

public class DrinkDrawMain extends BaseMainDrawView {
    public DrinkDrawMain(Context context) {
        super(context);
    }

    public DrinkDrawMain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrinkDrawMain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ChartShowType initChartShowType() {
        return ChartShowType.Drink;
    }
}
