/*
 * Picks the sport variant of BraceletTypeViewBase by overriding its two protected hooks, one
 * returning BraceletEnum.Sport and one returning the sport title string resource; the four
 * constructors only forward their arguments to the base class.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norribex.health.R;

public class MianSportView extends BraceletTypeViewBase {

    public MianSportView(Context context) {
        super(context);
    }

    public MianSportView(Context context, int listCategory, int headType) {
        super(context, listCategory, headType);
    }

    public MianSportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MianSportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BraceletEnum setViewType() {
        return BraceletEnum.Sport;
    }

    @Override
    protected int setTitleID() {
        return R.string.sport_title;
    }
}
