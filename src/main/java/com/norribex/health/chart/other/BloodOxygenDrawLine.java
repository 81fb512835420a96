/*
 * Blood-oxygen gauge that fills in baseDrawLine's hooks with three bar colours, three scale stops
 * ending at 1.0, and two marked values, 70 and 90.
 */
package com.norribex.health.chart.other;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 功能:血氧实现
 */

public class BloodOxygenDrawLine extends baseDrawLine {


    public BloodOxygenDrawLine(Context context) {
        super(context);
    }

    public BloodOxygenDrawLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BloodOxygenDrawLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected int[] getBarColors() {
        return new int[]{Color.parseColor("#FF7B0A"), Color.parseColor("#FFCC33"), Color.parseColor("#7CE018")};
    }

    @Override
    protected float[] getGradientLineScale() {
        return new float[]{0.7f, 0.9f, 1.0f};
    }

    @Override
    protected int[] getDrawTextValue() {
        // The text size is set as a side effect every time the marked values are requested.
        setTextSzie(10);
        return new int[]{70, 90};
    }

}
