/*
 * Heart rate card. It passes BraceletEnum.HeartRate and the heartRate_title string to
 * BraceletTypeViewBase through two overrides, and everything else is inherited. The constructors
 * forward their arguments unchanged.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norribex.health.R;

public class MianHeartRateView extends BraceletTypeViewBase {

    public MianHeartRateView(Context context) {
        super(context);
    }

    public MianHeartRateView(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }

    public MianHeartRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MianHeartRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BraceletEnum setViewType() {
        return BraceletEnum.HeartRate;
    }

    @Override
    protected int setTitleID() {
        return R.string.heartRate_title;
    }
}
