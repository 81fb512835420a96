/*
 * Shows the sleep monitoring settings layout under its title; ActionEvent is empty, so action bar
 * clicks have no effect on this screen.
 */
package com.norribex.health.activity;

import android.os.Bundle;
import android.view.View;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;

public class SleepSetActivity extends BaseAcitvity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_set);
        setLeftTitle(R.string.sleepMonitoring);
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View view) {

    }
}
