/*
 * Shows the weekly report screen: it only sets the layout and title, and handles no action-bar
 * events.
 */
package com.norribex.health.activity;

import android.os.Bundle;
import android.view.View;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;

/**
 * 周报
 */
public class MineWeeklyActivity extends BaseAcitvity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_weekly);
        setLeftTitle(R.string.myWeekly);
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View basePopView) {

    }
}
