/*
 * Blood-oxygen card that only fixes its BraceletTypeViewBase type to Oxygen and its title to the
 * bloodOxygen_title string. Each of its four constructors passes straight to the base class.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norribex.health.R;

/**
 * 酒精吐纳 血氧
 */
public class MainBloodOxygenView extends BraceletTypeViewBase {


    public MainBloodOxygenView(Context context) {
        super(context);
    }

    public MainBloodOxygenView(Context context, int width, int height) {
        super(context, width, height);
    }

    public MainBloodOxygenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainBloodOxygenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hook that reports this card's kind to the base class.
     */
    @Override
    protected BraceletEnum setViewType() {
        return BraceletEnum.Oxygen;
    }

    @Override
    protected int setTitleID() {
        return R.string.bloodOxygen_title;
    }
}
