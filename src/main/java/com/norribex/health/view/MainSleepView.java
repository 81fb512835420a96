/*
 * Sleep card for the home screen. It overrides only setViewType, returning BraceletEnum.Sleep, and
 * setTitleID, returning the sleep_title string resource. Everything else is inherited from
 * BraceletTypeViewBase.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norribex.health.R;

/**
 * 睡眠画面的显示与封装类
 */

public class MainSleepView extends BraceletTypeViewBase {

    public MainSleepView(Context context) {
        super(context);
    }

    public MainSleepView(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }

    public MainSleepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainSleepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BraceletEnum setViewType() {
        return BraceletEnum.Sleep;
    }

    @Override
    protected int setTitleID() {
        return R.string.sleep_title;
    }
}
