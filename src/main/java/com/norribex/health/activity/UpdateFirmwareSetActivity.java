/*
 * Only inflates the activity_update_firmware_set layout; it sets no title, registers no listeners
 * and ignores action bar events.
 */
package com.norribex.health.activity;

import android.os.Bundle;
import android.view.View;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;

public class UpdateFirmwareSetActivity extends BaseAcitvity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_firmware_set);
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {
    }
}
