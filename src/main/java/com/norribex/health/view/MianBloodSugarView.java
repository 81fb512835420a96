/*
 * Blood sugar card. It passes BraceletEnum.BloodSugar and the blood_sugar_title string to
 * BraceletTypeViewBase through two overrides, and everything else is inherited. The constructors
 * forward their arguments unchanged.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norribex.health.R;

public class MianBloodSugarView extends BraceletTypeViewBase {
    public MianBloodSugarView(Context context) {
        super(context);
    }

    public MianBloodSugarView(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }

    public MianBloodSugarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MianBloodSugarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BraceletEnum setViewType() {
        return BraceletEnum.BloodSugar;
    }

    @Override
    protected int setTitleID() {
        return R.string.blood_sugar_title;
    }
}
