/*
 * Picks the menstrual-cycle variant of BraceletTypeViewBase by overriding its two protected hooks,
 * one returning BraceletEnum.MenstrualCycle and one returning the menstrual-cycle title string
 * resource; the four constructors only forward their arguments to the base class.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norribex.health.R;

public class MianMenstrualCycleView extends BraceletTypeViewBase {

    public MianMenstrualCycleView(Context context) {
        super(context);
    }

    public MianMenstrualCycleView(Context context, int listCategory, int headType) {
        super(context, listCategory, headType);
    }

    public MianMenstrualCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MianMenstrualCycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BraceletEnum setViewType() {
        return BraceletEnum.MenstrualCycle;
    }

    @Override
    protected int setTitleID() {
        return R.string.menstrual_cycle_title;
    }
}
