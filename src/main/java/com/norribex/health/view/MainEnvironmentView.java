/*
 * Ambient-alcohol card that only fixes its BraceletTypeViewBase type to AmbientAlcohol and its
 * title to environmentAlcohol.
 */
package com.norribex.health.view;

import android.content.Context;

import com.norribex.health.R;

/**
 * 酒精吐纳 环境酒精
 */
public class MainEnvironmentView extends BraceletTypeViewBase {

    public MainEnvironmentView(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    protected BraceletEnum setViewType() {
        return BraceletEnum.AmbientAlcohol;
    }

    @Override
    protected int setTitleID() {
        return R.string.environmentAlcohol;
    }


}
