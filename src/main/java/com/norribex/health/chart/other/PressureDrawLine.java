/*
 * Stress gauge that fills in baseDrawLine's hooks with four bar colours and four scale stops at
 * 0.3, 0.6, 0.8 and 1.0.
 */
package com.norribex.health.chart.other;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 功能:压力实现
 */

public class PressureDrawLine extends baseDrawLine {


    public PressureDrawLine(Context context) {
        super(context);
    }

    public PressureDrawLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressureDrawLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected int[] getBarColors() {
        return new int[]{Color.parseColor("#77A7FA"), Color.parseColor("#7CE018"), Color.parseColor("#FFCC33"), Color.parseColor("#FF7B0A")};
    }

    @Override
    protected float[] getGradientLineScale() {
        return new float[]{0.3f, 0.6f, 0.8f, 1.0f};
    }

    @Override
    protected int[] getDrawTextValue() {
        // Returns no marked values, and unlike the blood-oxygen gauge it leaves the text size
        // unchanged.
        return new int[]{};
    }

}
