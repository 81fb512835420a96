/*
 * Drink-safety card that only reports DrinkSafe as its type to FastItemBaseView and offers just
 * the sized constructor.
 */
package com.norribex.health.view;

import android.content.Context;

/**
 * 酒精吐纳 醉酒安全吐纳
 */
public class MainDrinkSafeView extends FastItemBaseView {


    public MainDrinkSafeView(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    protected BraceletEnum setViewType() {
        return BraceletEnum.DrinkSafe;
    }
}
