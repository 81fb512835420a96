/*
 * Picks the pressure variant of BraceletTypeViewBase by overriding its two protected hooks, one
 * returning BraceletEnum.Pressure and one returning the pressure title string resource; the four
 * constructors only forward their arguments to the base class.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norribex.health.R;

public class MianPressureView extends BraceletTypeViewBase {

    public MianPressureView(Context context) {
        super(context);
    }

    public MianPressureView(Context context, int listCategory, int headType) {
        super(context, listCategory, headType);
    }

    public MianPressureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MianPressureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BraceletEnum setViewType() {
        return BraceletEnum.Pressure;
    }

    @Override
    protected int setTitleID() {
        return R.string.pressure_title;
    }
}
