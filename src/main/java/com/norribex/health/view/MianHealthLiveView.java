/*
 * Health card. It passes BraceletEnum.HealthLive and the health_live_title string to
 * BraceletTypeViewBase through two overrides, and everything else is inherited. The constructors
 * forward their arguments unchanged.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norribex.health.R;

public class MianHealthLiveView extends BraceletTypeViewBase {
    public MianHealthLiveView(Context context) {
        super(context);
    }

    public MianHealthLiveView(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }

    public MianHealthLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MianHealthLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BraceletEnum setViewType() {
        return BraceletEnum.HealthLive;
    }

    @Override
    protected int setTitleID() {
        return R.string.health_live_title;
    }
}
