/*
 * Edits the device's near-electricity alarm: an on/off switch, a sensitivity level picked from a
 * popup, and a local vibration switch kept in preferences. The on/off state and the level are read
 * from the SDK's device config at start and whenever an EventElectricitySettingMessage arrives.
 * Each change to the alarm switch or level first goes through DeviceCheckHelp.checkConnect.
 * setNearElectricitySetting then sends the matching ElectricityRang through the SDK. Wherever the
 * code sets the main switch itself, it detaches the checked-change listener first, so syncing the
 * view never sends a setting back.
 */
package com.norribex.health.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventElectricitySettingMessage;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.DeviceCheckHelp;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.unit.NearElectricityTools;
import com.norribex.health.view.ThreeNumberPickerPop;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.type.ElectricityRang;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearElectricityAlarmSettingActivity extends BaseAcitvity implements View.OnClickListener, ThreeNumberPickerPop.OKCallback, CompoundButton.OnCheckedChangeListener {

    private ConstraintLayout mClNearElectricityVibrator;
    private ConstraintLayout mClNearLevel;
    private ThreeNumberPickerPop levelPop;
    /**
     * Picker labels, filled on the first popup; row r is treated as the ElectricityRang whose
     * index is r+1.
     */
    private List<String> levels = new ArrayList<>();

    private Switch mSw_near_electricity;
    private TextView mTvLevel;
    private Switch mSw_near_electricity_vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_electricity_alarm_setting);
        initView();
        loadData();
        // Registered after loadData, so the first screen state comes from the config read there.
        EventBus.getDefault().register(this);
    }

    private void loadData() {
        // The return value of this call is not used; what is shown right after comes from the
        // SDK's device config, and a later EventElectricitySettingMessage updates the screen.
        ZensaTixBleSDK.getInstance().getDeviceElectricityRang();
        final ElectricityRang electricityRang = ZensaTixBleSDK.getInstance().getDevDataConfig().getElectricityRang();
        showData(electricityRang);
    }

    private void showData(final ElectricityRang electricityRang) {
        final int electricityLevel = electricityRang.getValue();
        // The main switch is set in a posted runnable with its listener detached, so setChecked
        // does not run onCheckedChanged and send a setting to the device.
        mSw_near_electricity.post(new Runnable() {
            @Override
            public void run() {
                mSw_near_electricity.setOnCheckedChangeListener(null);
                mSw_near_electricity.setChecked(ZensaTixBleSDK.getInstance().getDevDataConfig().isElectricityRangSwitch());
                mClNearLevel.setVisibility(ZensaTixBleSDK.getInstance().getDevDataConfig().isElectricityRangSwitch() ? View.VISIBLE : View.INVISIBLE);
                mSw_near_electricity.setOnCheckedChangeListener(NearElectricityAlarmSettingActivity.this);
                // The level label is only written while the alarm is on; otherwise it keeps its
                // current text.
                if (ZensaTixBleSDK.getInstance().getDevDataConfig().isElectricityRangSwitch()) {
                    mTvLevel.setText(String.format("%s%s", NearElectricityTools.getElectricityStrByLevel(getApplicationContext(), electricityLevel), getResources().getString(R.string.near_electricity_self_gear)));
                }
            }
        });
        mClNearElectricityVibrator.setVisibility(ZensaTixBleSDK.getInstance().getDevDataConfig().isElectricityRangSwitch() ? View.VISIBLE : View.INVISIBLE);
        boolean nearElectricityVibratorSwitch = PreferencesUtils.getNearElectricityVibratorSwitch();
        // The listener is attached here, so a change of state makes onCheckedChanged store the
        // same value that was just read.
        mSw_near_electricity_vibrator.setChecked(nearElectricityVibratorSwitch);
    }

    private void initView() {
        setLeftTitle(getString(R.string.near_electricity_alarm_setting));

        mSw_near_electricity = findViewById(R.id.switch_near_electricity);
        mSw_near_electricity.setOnCheckedChangeListener(this);
        mClNearLevel = findViewById(R.id.cl_near_electricity_level);
        mClNearLevel.setOnClickListener(this);
        mTvLevel = findViewById(R.id.tv_level);

        mClNearElectricityVibrator = findViewById(R.id.cl_near_electricity_vibrator_switch);
        mSw_near_electricity_vibrator = findViewById(R.id.switch_near_electricity_vibrator);
        mSw_near_electricity_vibrator.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_near_electricity_level:
                // The popup opens only if checkConnect runs the success callback; no failure
                // action is given.
                DeviceCheckHelp.checkConnect(v, () -> showAlcoholFramePop(v), null);
                break;

        }
    }

    private void showAlcoholFramePop(View v) {
        // Labels are built once; later opens reuse both the popup and the levels list.
        if (levelPop == null) {
            String[] nearElectricityLevel = getResources().getStringArray(R.array.near_electricity_level);
            levelPop = new ThreeNumberPickerPop(this);
            String gear = getResources().getString(R.string.near_electricity_gear);
            ElectricityRang[] electricityRangs = ElectricityRang.values();
            // Sorting by index fixes the row order; the first entry after sorting is skipped, so
            // there is one row fewer than there are ElectricityRang values.
            Arrays.sort(electricityRangs, new Comparator<ElectricityRang>() {
                @Override
                public int compare(ElectricityRang o1, ElectricityRang o2) {
                    return o1.getIndex() - o2.getIndex();
                }
            });
            for (int i = 0; i < electricityRangs.length; i++) {
                if (i == 0) continue;
                ElectricityRang electricityRang = electricityRangs[i];
                int value = electricityRang.getValue();
                // A value of n takes entry n-1 of near_electricity_level, the same mapping
                // getElectricityLevel uses on the record list screen.
                levels.add(nearElectricityLevel[value - 1] + gear);
            }
            levelPop.setData(levels);
        }
        if (!levelPop.isShowing()) {
            levelPop.showPop(v, getString(R.string.option_induction_level), this);
        }
        ElectricityRang electricityRang = ZensaTixBleSDK.getInstance().getDevDataConfig().getElectricityRang();
        int index = electricityRang.getIndex();
        log.e("showAlcoholFramePop:" + index);
        // Index 0 has no row, so no selection is made; otherwise index 3, for example, selects row
        // 2, guarded by the list size.
        if (index == 0) {
            return;
        }
        index--;
        if (index < levels.size()) {
            levelPop.setSelect1Index(index);
        }
    }

    /**
     * Only the first wheel is used: m1 is the picked row, checked against the label array length,
     * and mapped to the ElectricityRang with index m1+1, so row 0 maps to index 1.
     */
    @Override
    public void okClick(int m1, int m2, int m3, Object s1, Object s2, Object s3) {
        String[] nearElectricityLevel = getResources().getStringArray(R.array.near_electricity_level);
        if (m1 < 0 || m1 >= nearElectricityLevel.length) {
            return;
        }
        DeviceCheckHelp.checkConnect(mSw_near_electricity, () -> {
            ElectricityRang[] electricityRangs = ElectricityRang.values();
            // Stays 0 when no ElectricityRang has index m1+1, and 0 is then the value
            // setNearElectricitySetting searches for.
            int level = 0;
            for (int i = 0; i < electricityRangs.length; i++) {
                ElectricityRang electricityRang = electricityRangs[i];
                if (electricityRang.getIndex() == m1 + 1) {
                    level = electricityRang.getValue();
                    break;
                }
            }
            String levelStr = NearElectricityTools.getElectricityStrByLevel(getApplicationContext(), level) + getResources().getString(R.string.near_electricity_self_gear);
            mTvLevel.setText(levelStr);
            setNearElectricitySetting(level);
        }, null);
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_near_electricity:
                // The change is applied only when checkConnect runs the first callback. The second
                // callback puts the switch back to its previous state with the listener detached,
                // so undoing it does not re-enter this method.
                DeviceCheckHelp.checkConnect(buttonView, () -> {
                    mClNearLevel.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                    mClNearElectricityVibrator.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                    // Turning the alarm off sends level 0. Turning it on resends the config's
                    // current level only while the config still reports the alarm off; if the
                    // config already reports it on, nothing is sent.
                    if (!isChecked) {
                        setNearElectricitySetting(0);
                    } else if (!ZensaTixBleSDK.getInstance().getDevDataConfig().isElectricityRangSwitch()) {
                        ElectricityRang electricityRang = ZensaTixBleSDK.getInstance().getDevDataConfig().getElectricityRang();
                        int level = electricityRang.getValue();
                        String levelStr = NearElectricityTools.getElectricityStrByLevel(getApplicationContext(), level) + getResources().getString(R.string.near_electricity_self_gear);
                        mTvLevel.setText(levelStr);
                        setNearElectricitySetting(level);
                    }
                }, () -> {
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(NearElectricityAlarmSettingActivity.this);
                });

                break;
            case R.id.switch_near_electricity_vibrator:
                // The vibration switch is only stored locally and needs no connection check.
                PreferencesUtils.setNearElectricityVibratorSwitch(isChecked);
                break;
        }

    }

    /**
     * Sends the first ElectricityRang whose value equals level; if none matches, nothing is sent.
     */
    private void setNearElectricitySetting(int level) {
        ElectricityRang[] electricityRangs = ElectricityRang.values();
        for (int i = 0; i < electricityRangs.length; i++) {
            ElectricityRang electricityRang = electricityRangs[i];
            if (electricityRang.getValue() == level) {
                ZensaTixBleSDK.getInstance().setElectricityRang(electricityRang);
                log.e("设置量程:" + electricityRang.name());
                break;
            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventElectricitySettingMessage(EventElectricitySettingMessage eventElectricitySettingMessage) {
        ElectricityRang electricityRang = eventElectricitySettingMessage.getElectricityRang();
        // A null range is ignored. Otherwise the screen is resynced from the config's switch flag,
        // and the range in the message only feeds the level label.
        if (electricityRang != null) {
            int level = electricityRang.getValue();
            if (!ZensaTixBleSDK.getInstance().getDevDataConfig().isElectricityRangSwitch()) {
                mClNearLevel.setVisibility(View.INVISIBLE);
                mClNearElectricityVibrator.setVisibility(View.INVISIBLE);
                mTvLevel.setText("");
                // Listener detached around setChecked, so mirroring the device state does not send
                // it back.
                mSw_near_electricity.setOnCheckedChangeListener(null);
                mSw_near_electricity.setChecked(false);
                mSw_near_electricity.setOnCheckedChangeListener(NearElectricityAlarmSettingActivity.this);
            } else {
                mClNearLevel.setVisibility(View.VISIBLE);
                mClNearElectricityVibrator.setVisibility(View.VISIBLE);

                String levelStr = NearElectricityTools.getElectricityStrByLevel(getApplicationContext(), level) + getResources().getString(R.string.near_electricity_self_gear);
                mTvLevel.setText(levelStr);

                mSw_near_electricity.setOnCheckedChangeListener(null);
                mSw_near_electricity.setChecked(true);
                mSw_near_electricity.setOnCheckedChangeListener(NearElectricityAlarmSettingActivity.this);

            }
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View back) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
