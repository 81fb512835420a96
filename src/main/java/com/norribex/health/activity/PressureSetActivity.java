/*
 * Shows the pressure monitoring settings layout under its title. Action-bar events are ignored.
 */
package com.norribex.health.activity;

import android.os.Bundle;
import android.view.View;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;

public class PressureSetActivity extends BaseAcitvity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pressure_set);
        setLeftTitle(R.string.pressureMonitoring);
    }

    @Override
    protected void ActionEvent(ActionBarClickType Type, View v) {

    }
}
