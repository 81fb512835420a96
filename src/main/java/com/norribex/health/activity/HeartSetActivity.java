/*
 * Heart-rate monitoring settings screen that mirrors the device configuration held by the BLE SDK
 * singleton and writes user changes back through it. onCreate binds the views and paints them from
 * the SDK config with setUIForData. Only after that does it attach the switch listeners, so the
 * initial setChecked calls send nothing. Switch toggles and picker confirmations go through
 * DeviceCheckHelp.checkConnect, with the write passed as its first callback. The master switch
 * redraws the whole screen, while the high and low switches refresh only their own value rows. The
 * selectId field links onClick, which opens the shared RadioPop, to okClick, which applies the
 * chosen threshold.
 */
package com.norribex.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventPushDeviceStatusMessage;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.DeviceCheckHelp;
import com.norribex.health.view.RadioPop;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

import org.greenrobot.eventbus.EventBus;

public class HeartSetActivity extends BaseAcitvity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, RadioPop.OKCallback {
    /**
     * Display labels for the high-rate picker; index i matches alarmArray2[i], so okClick takes
     * the label and the value sent to the device from the same position.
     */
    private String[] alarmArray = {"100bpm", "110bpm", "120bpm", "130bpm", "140bpm", "150bpm"};
    private int[] alarmArray2 = new int[]{100, 110, 120, 130, 140, 150};
    /**
     * Low-rate picker labels, paired by index with alarmArray2Low in the same way; both low lists
     * run downward from 50 to 40.
     */
    private String[] alarmArrayLow = {"50bpm", "45bpm", "40bpm"};
    private int[] alarmArray2Low = new int[]{50, 45, 40};
    //是否开启心率检测
    private Switch switch_heart;
    //高心率开关
    private Switch switch_heart_height;
    //低心率开关
    private Switch switch_heart_low;
    private TextView tv_height_value, tv_low_value;
    private RadioPop radioPop;
    /**
     * heartValueView and heartLowValueView open the pickers; heartHView and heartLView are the
     * high and low rows that are greyed together with the master switch.
     */
    private View heartLowValueView, heartHView, heartLView, heartValueView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_set);
        setLeftTitle(R.string.heartMonitoring);
        switch_heart = findViewById(R.id.switch_heart);
        switch_heart_height = findViewById(R.id.switch_heart_height);
        switch_heart_low = findViewById(R.id.switch_heart_low);
        tv_height_value = findViewById(R.id.tv_height_value);
        tv_low_value = findViewById(R.id.tv_low_value);
        heartLowValueView = findViewById(R.id.lowView);
        heartLowValueView.setOnClickListener(this);
        heartHView = findViewById(R.id.hight_heartView);
        heartLView = findViewById(R.id.low_heartView);
        heartValueView = findViewById(R.id.alarmView);
        heartValueView.setOnClickListener(this);
        // Runs before the listeners are set below; if the order were reversed, the setChecked
        // calls inside setUIForData would fire onCheckedChanged and send settings back to the
        // device.
        setUIForData();
        switch_heart.setOnCheckedChangeListener(this);
        switch_heart_height.setOnCheckedChangeListener(this);
        switch_heart_low.setOnCheckedChangeListener(this);
    }

    /**
     * 根据设备配置设置界面显示
     */
    private void setUIForData() {
        // Both branches write the two threshold texts from the config. Only the enabled branch
        // restores the sub-switch states from the config; the disabled branch unchecks them and
        // dims every row, text and switch.
        float alpha;
        boolean onoff = ZensaTixBleSDK.getInstance().getDevDataConfig().ishRSwitch();
        switch_heart.setChecked(onoff);
        if (onoff) {
            switch_heart_height.setChecked(ZensaTixBleSDK.getInstance().getDevDataConfig().ishRHighEnable());
            switch_heart_low.setChecked(ZensaTixBleSDK.getInstance().getDevDataConfig().ishRLowEnable());
            tv_height_value.setText(ZensaTixBleSDK.getInstance().getDevDataConfig().gethRHighValue() + getString(R.string.unit_heart));
            tv_low_value.setText(ZensaTixBleSDK.getInstance().getDevDataConfig().gethRLowValue() + getString(R.string.unit_heart));
            alpha = 1.0f;
            heartHView.setEnabled(true);
            heartHView.setBackgroundColor(getResources().getColor(R.color.white_back));
            heartLView.setEnabled(true);
            heartLView.setBackgroundColor(getResources().getColor(R.color.white_back));
            switch_heart_height.setEnabled(true);
            switch_heart_low.setEnabled(true);
            // The picker rows depend on each sub-switch, so their enabled state is left to
            // checkHeightSwitch and checkLowSwitch rather than set in this branch.
            checkHeightSwitch();
            checkLowSwitch();
        } else {
            switch_heart_height.setChecked(false);
            switch_heart_low.setChecked(false);
            alpha = 0.5f;
            tv_height_value.setText(ZensaTixBleSDK.getInstance().getDevDataConfig().gethRHighValue() + getString(R.string.unit_heart));
            tv_low_value.setText(ZensaTixBleSDK.getInstance().getDevDataConfig().gethRLowValue() + getString(R.string.unit_heart));
            heartHView.setEnabled(false);
            heartHView.setBackgroundColor(getResources().getColor(R.color.unEnable_color));
            heartLView.setEnabled(false);
            heartLView.setBackgroundColor(getResources().getColor(R.color.unEnable_color));
            switch_heart_height.setEnabled(false);
            switch_heart_low.setEnabled(false);
            heartValueView.setEnabled(false);
            heartValueView.setBackgroundColor(getResources().getColor(R.color.unEnable_color));
            findViewById(R.id.tv_alarm).setAlpha(0.5f);
            tv_height_value.setAlpha(0.5f);
            heartLowValueView.setEnabled(false);
            heartLowValueView.setBackgroundColor(getResources().getColor(R.color.unEnable_color));
            findViewById(R.id.tv_low).setAlpha(0.5f);
            tv_low_value.setAlpha(0.5f);
        }
        // Titles, hints and sub-switches share one alpha: 1.0 when monitoring is on, 0.5 when it
        // is off.
        findViewById(R.id.tv_height_title).setAlpha(alpha);
        switch_heart_height.setAlpha(alpha);
        findViewById(R.id.tv_height_hint).setAlpha(alpha);
        findViewById(R.id.tv_low_title).setAlpha(alpha);
        switch_heart_low.setAlpha(alpha);
        findViewById(R.id.tv_low_hint).setAlpha(alpha);
    }

    /**
     * Enables the high-threshold picker row only when the SDK config reports the high alarm on;
     * otherwise it disables the row and dims its label and value to 0.5. It reads the SDK config,
     * not the switch state.
     */
    private void checkHeightSwitch() {
        float alpha = 1f;
        if (ZensaTixBleSDK.getInstance().getDevDataConfig().ishRHighEnable()) {
            heartValueView.setEnabled(true);
            heartValueView.setBackgroundColor(getResources().getColor(R.color.white_back));
        } else {
            heartValueView.setEnabled(false);
            heartValueView.setBackgroundColor(getResources().getColor(R.color.unEnable_color));
            alpha = 0.5f;
        }
        findViewById(R.id.tv_alarm).setAlpha(alpha);
        tv_height_value.setAlpha(alpha);
    }

    /**
     * Same as checkHeightSwitch for the low-threshold row, driven by ishRLowEnable.
     */
    private void checkLowSwitch() {
        float alpha = 1f;
        if (ZensaTixBleSDK.getInstance().getDevDataConfig().ishRLowEnable()) {
            heartLowValueView.setEnabled(true);
            heartLowValueView.setBackgroundColor(getResources().getColor(R.color.white_back));
        } else {
            heartLowValueView.setEnabled(false);
            heartLowValueView.setBackgroundColor(getResources().getColor(R.color.unEnable_color));
            alpha = 0.5f;
        }
        findViewById(R.id.tv_low).setAlpha(alpha);
        tv_low_value.setAlpha(alpha);
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The first callback performs the write for whichever switch was toggled; the second
        // callback puts the switch back to its previous state.
        DeviceCheckHelp.checkConnect(buttonView, () -> {
            switch (buttonView.getId()) {
                case R.id.switch_heart:
                    log.e("心率开关" + isChecked);
                    ZensaTixBleSDK.getInstance().setDevHRSwitch(isChecked);
                    setUIForData();
                    break;
                case R.id.switch_heart_height:
                    // Sub-switch writes are skipped while master monitoring is off in the config;
                    // the current threshold value is resent unchanged together with the new enable
                    // flag.
                    if (ZensaTixBleSDK.getInstance().getDevDataConfig().ishRSwitch()) {
                        int val = ZensaTixBleSDK.getInstance().getDevDataConfig().gethRHighValue();
                        ZensaTixBleSDK.getInstance().setDevHRHigh(isChecked, val);
                        checkHeightSwitch();
                    }
                    break;
                case R.id.switch_heart_low:
                    if (ZensaTixBleSDK.getInstance().getDevDataConfig().ishRSwitch()) {
                        int val = ZensaTixBleSDK.getInstance().getDevDataConfig().gethRLowValue();
                        ZensaTixBleSDK.getInstance().setDevHRLow(isChecked, val);
                        checkLowSwitch();
                    }
                    break;
            }
        }, () -> {
            //断开状态还原按钮
            buttonView.setOnCheckedChangeListener(null);
            // The listener is removed around this call so that reverting the switch does not
            // re-enter onCheckedChanged and issue another write.
            buttonView.setChecked(!isChecked);
            buttonView.setOnCheckedChangeListener(this);
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lazily creates one RadioPop and reuses it; a click while it is already showing is ignored.
     * The activity is passed as the OK callback, so a confirmed choice lands in okClick.
     */
    private void showRadioPop(View v, String[] array, String title, int defaultOpt) {
        if (radioPop == null) {
            radioPop = new RadioPop(this);
        }
        if (!radioPop.isShowing()) {
            radioPop.showPop(v, title, array, defaultOpt, this);
        }
    }

    /**
     * Id of the row that opened the picker; okClick switches on it to tell the high threshold from
     * the low one.
     */
    private int selectId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarmView:
                selectId = v.getId();
                // The preselected option is the index of the device's current high value; for
                // example, 130 gives index 3.
                showRadioPop(v, alarmArray, getString(R.string.hight_heart), getCheckedIndex(alarmArray2, ZensaTixBleSDK.getInstance().getDevDataConfig().gethRHighValue()));
                break;
            case R.id.lowView:
                selectId = v.getId();
                showRadioPop(v, alarmArrayLow, getString(R.string.low_heart), getCheckedIndex(alarmArray2Low, ZensaTixBleSDK.getInstance().getDevDataConfig().gethRLowValue()));
                break;
        }
    }

    /**
     * Linear search for devValue; a value not in the list, such as 105, falls back to index 0, the
     * first option.
     */
    private int getCheckedIndex(int[] alarmArray2, int devValue) {
        for (int i = 0; i < alarmArray2.length; i++) {
            if (alarmArray2[i] == devValue) return i;
        }
        return 0;
    }

    @Override
    public void okClick(int position) {
        switch (selectId) {
            case R.id.alarmView:
                // Both branches check the connection against switch_heart and pass no fallback.
                // Label and value come from the same index, so position 2 gives "120bpm" and 120.
                // The enable flag is read from the switch as it currently stands.
                DeviceCheckHelp.checkConnect(switch_heart, () -> {
                    tv_height_value.setText(alarmArray[position]);
                    ZensaTixBleSDK.getInstance().setDevHRHigh(switch_heart_height.isChecked(), alarmArray2[position]);
                },null);

                break;
            case R.id.lowView:
                DeviceCheckHelp.checkConnect(switch_heart, () -> {
                    tv_low_value.setText(alarmArrayLow[position]);
                    ZensaTixBleSDK.getInstance().setDevHRLow(switch_heart_low.isChecked(), alarmArray2Low[position]);
                },null);

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, posts an EventPushDeviceStatusMessage on the default
        // EventBus for subscribers elsewhere.
        EventBus.getDefault().post(new EventPushDeviceStatusMessage());
    }
}
