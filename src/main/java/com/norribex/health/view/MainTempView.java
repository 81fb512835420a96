/*
 * Temperature card. It reuses MainDrinkTempBase and supplies only the Temp type and the temp_title
 * string resource through two overrides. The four constructors forward their arguments to the base
 * unchanged.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norribex.health.R;

public class MainTempView extends MainDrinkTempBase {
    public MainTempView(Context context) {
        super(context);
    }

    public MainTempView(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }

    public MainTempView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTempView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected DrinkTempType setViewType() {
        return DrinkTempType.Temp;
    }

    @Override
    protected int setTitleID() {
        return R.string.temp_title;
    }
}
