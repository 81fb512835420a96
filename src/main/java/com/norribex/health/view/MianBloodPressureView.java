/*
 * Blood pressure card. It passes BraceletEnum.BloodPressure and the blood_pressure_title string to
 * BraceletTypeViewBase through two overrides, and everything else is inherited. The constructors
 * forward their arguments unchanged.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norribex.health.R;

public class MianBloodPressureView extends BraceletTypeViewBase {
    public MianBloodPressureView(Context context) {
        super(context);
    }

    public MianBloodPressureView(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }

    public MianBloodPressureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MianBloodPressureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BraceletEnum setViewType() {
        return BraceletEnum.BloodPressure;
    }

    @Override
    protected int setTitleID() {
        return R.string.blood_pressure_title;
    }
}
