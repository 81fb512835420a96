/*
 * Picks the weight variant of BraceletTypeViewBase by overriding its two protected hooks, one
 * returning BraceletEnum.Weight and one returning the weight title string resource; the four
 * constructors only forward their arguments to the base class.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norribex.health.R;

public class MianWeightView extends BraceletTypeViewBase {
    public MianWeightView(Context context) {
        super(context);
    }

    public MianWeightView(Context context, int listCategory, int headType) {
        super(context, listCategory, headType);
    }

    public MianWeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MianWeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BraceletEnum setViewType() {
        return BraceletEnum.Weight;
    }

    @Override
    protected int setTitleID() {
        return R.string.weight_title;
    }
}
