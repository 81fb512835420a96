/*
 * Shows a settings screen whose buttons open system or manufacturer pages for auto start,
 * sleep/power management, battery-optimisation exemption and drawing over other apps. onCreate
 * first initialises PermissionHelper with the device manufacturer name. initView then asks that
 * helper which sections apply and hides the rest, and initListener wires the buttons. onResume
 * re-reads the battery and overlay states, so the button labels match whatever the user changed in
 * the system screens.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.navigatestrategy.ManufacturerUtils;
import com.norribex.navigatestrategy.PermissionHelper;
import com.norribex.navigatestrategy.PermissionUtil;

public class SportAuthorityActivity extends BaseAcitvity implements View.OnClickListener{
    /**
     * Launches this screen with a plain Intent and no extras, since the screen reads none.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context, SportAuthorityActivity.class));
    }
    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_authority);
        setLeftTitle(getString(R.string.sport_authority_setting));
        // Must run before initView, because initView fetches the PermissionHelper instance and
        // asks it which manufacturer-specific actions exist.
        PermissionHelper.init(getApplication(), ManufacturerUtils.getManufacturer().name());
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUI();
    }

    /**
     * Only rows that initView left visible are relabelled. The label is recomputed on every
     * resume, so an exemption or overlay grant made in system settings shows up when the user
     * comes back. The battery row reads "disabled" when the app is already exempt from
     * optimisation.
     */
    private void refreshUI(){
        if(findViewById(R.id.containerBatteryOpt).getVisibility() == View.VISIBLE) {
            Context context = getApplicationContext();
            boolean powerIgnore = PermissionUtil.checkPowerIgnore(context);
            ((TextView) findViewById(R.id.btnRequireIgnoreBatteryOpt)).setText(getString(powerIgnore ? R.string.battery_opt_disabled : R.string.battery_opt_enabled));
        }
        if(findViewById(R.id.containerFloatWindowPermission).getVisibility() == View.VISIBLE){
            Context context = getApplicationContext();
            ((TextView)findViewById(R.id.btnFloatWindowPermission)).setText(getString(PermissionUtil.checkWindowOverlay(context) ? R.string.float_window_permission_enabled:R.string.float_window_permission_disabled));
        }
    }

    private void initListener(){
        findViewById(R.id.btnBackground).setOnClickListener(this);
        findViewById(R.id.btnSleep).setOnClickListener(this);
        findViewById(R.id.btnOpenGuide).setOnClickListener(this);
        // The battery button gets a listener only on API 23 and above, which matches initView
        // hiding its row below that level.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById(R.id.btnRequireIgnoreBatteryOpt).setOnClickListener(this);
        }
        // This listener is set on every API level, but initView hides the row below API 23, so the
        // button is only reachable from 23 upward.
        findViewById(R.id.btnFloatWindowPermission).setOnClickListener(this);
    }

    /**
     * Each section is shown only when the helper reports a matching action for this manufacturer.
     * The battery row also needs the power-management action and API 23 or later. The two tip
     * texts come from the helper as well.
     */
    private void initView(){
        PermissionHelper helper = PermissionHelper.getInstance(getApplicationContext());
        boolean bkManager = helper.checkSelfStartUpAction();
        setVisibility((LinearLayout) findViewById(R.id.containerBackground),bkManager);
        setVisibility((LinearLayout) findViewById(R.id.containerSleep),helper.checkPowerManagerAction());
        ((TextView)findViewById(R.id.tvBackgroundTip)).setText(helper.getStartTipText());
        ((TextView)findViewById(R.id.tvSleepTip)).setText(helper.getSleepTipText());
        setVisibility((LinearLayout) findViewById(R.id.containerBatteryOpt),helper.checkPowerManagerAction() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
        setVisibility((LinearLayout) findViewById(R.id.containerFloatWindowPermission),Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /**
     * GONE, rather than INVISIBLE, removes a hidden row from the layout so it leaves no empty gap.
     */
    public void setVisibility(View view, boolean show){
        view.setVisibility(show ? View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBackground:
                // A false return means no settings page could be opened, so a toast tells the user
                // instead.
                if(!PermissionHelper.getInstance(getApplicationContext()).startStartUpManager()){
                    Toast.makeText(getApplicationContext(), R.string.open_quick_settings_failed_tip, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnSleep:
                if(!PermissionHelper.getInstance(getApplicationContext()).startPowerManager()){
                    Toast.makeText(getApplicationContext(), R.string.open_quick_settings_failed_tip, Toast.LENGTH_SHORT).show();
                }
                break;
            // The exemption is requested only when it is not already granted; otherwise the
            // current state is just confirmed. The button label itself is updated later, by
            // refreshUI in onResume.
            case R.id.btnRequireIgnoreBatteryOpt:
                Context context = getApplicationContext();
                if(!PermissionUtil.checkPowerIgnore(context)){
                    PermissionUtil.ignoreBattery(this);
                }else {
                    Toast.makeText(context, R.string.battery_opt_disabled, Toast.LENGTH_SHORT).show();
                }
                break;
            // Same pattern as the battery case: the overlay settings open only when the permission
            // is missing, else a toast confirms it is on.
            case R.id.btnFloatWindowPermission:
                Context context1 = getApplicationContext();
                if(!PermissionUtil.checkWindowOverlay(context1)){
                    PermissionUtil.toOpenOverlayPermission(this);
                }else {
                    Toast.makeText(context1, R.string.float_window_permission_enabled, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
