/*
 * Builds one fixed, rounded card listing a device's health-monitoring toggles (sleep, heart rate,
 * blood oxygen, pressure, environmental alcohol, sedentary, drink water) and relays user actions
 * to the host. initView creates each DeviceSetItemView, seeds its state from the SDK's device
 * config or the drink-reminder settings, and stacks the rows in a vertical LinearLayout placed
 * inside the base view. Row taps go to a ViewDeviceClickCallback. Switch changes come back through
 * this class's own ViewDeviceControlCallback and go on to the outer one. Both outer callbacks are
 * optional and set by the host after construction.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norribex.health.R;
import com.norribex.health.enmutype.DeviceControlType;
import com.norribex.health.unit.Android2BleTools;
import com.norribex.health.view.object.DeviceSetItemObj;
import com.norribex.recycler.RecyclerViewType;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own row click listener and switch callback, so each row needs only this instance and
 * the host only wires two callbacks.
 */
public class DeviceCenterItemView extends MainBaseView implements View.OnClickListener, ViewDeviceControlCallback {

    /**
     * Row views, kept as fields so the host can refresh a single row through the getters.
     */
    private DeviceSetItemView mHeartMonitoringView, mDrinkWaterView, mBloodOxygenView, mSitView, mEnvironmentAlcoholView;
    private DeviceSetItemView mSleepMonitoringView, mPressureMonitoringView;
    private LinearLayout mLinearLayout;

    /**
     * Outer listeners; each stays null until its setter is called, and events arriving before then
     * are dropped.
     */
    private ViewDeviceControlCallback mViewDeviceControlCallback;
    private ViewDeviceClickCallback mViewDeviceClickCallback;

    /**
     * Every created row, in creation order, so setEnabled can walk them; stays null until initView
     * runs.
     */
    private List<View> childViews=null;

    /**
     * Each constructor calls initView only after super returns, because initView needs baseView
     * set up by the base class.
     */
    public DeviceCenterItemView(@NonNull Context context) {
        super(context);
        initView(baseView);
    }

    public DeviceCenterItemView(@NonNull Context context, int width, int height) {
        super(context, width, height);
        initView(baseView);
    }

    public DeviceCenterItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(baseView);
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        // Reports this item as fixed to the recycler layer.
        return RecyclerViewType.Fixed;
    }

    @Override
    protected int loadLayout() {
        // Only an empty container; every row is built in code by initView rather than declared in
        // this layout.
        return R.layout.layout_device_empty_container;
    }

    @Override
    protected void initUI(View multipleItemView) {

    }

    /**
     * Creates the card, then each row with the same pattern (type, id, click listener, flat
     * non-card style, initial state, icon), then adds them to the card. Each initial state is read
     * once here and does not follow later config changes.
     */
    private void initView(View multipleItemView) {
        childViews=new ArrayList<>();
        mLinearLayout = new LinearLayout(getContext());
        mLinearLayout.setId(R.id.device_top_item_container);
        // Full width, content height, with deviceMargin on the left and right so the card is inset
        // from the screen edges.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin=(int) getResources().getDimension(R.dimen.deviceMargin);
        params.rightMargin=(int) getResources().getDimension(R.dimen.deviceMargin);
        mLinearLayout.setLayoutParams(params);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setBackgroundResource(R.drawable.bg_mine_info_white_radius_shape);

        // Row ids such as device_item_sleep let onClick's receiver tell rows apart via
        // view.getId().
        mSleepMonitoringView = createDeviceSetItem(DeviceControlType.Sleep);
        mSleepMonitoringView.setId(R.id.device_item_sleep);
        mSleepMonitoringView.setOnClickListener(this);
        mSleepMonitoringView.setRound(0);
        mSleepMonitoringView.setCardStyle(false);
        // Style 2 rows pass a title, a hint and empty status text, with the switch state as the
        // last argument taken from the SDK device config.
        mSleepMonitoringView.setItemStyle(new DeviceSetItemObj(2,
                getContext().getString(R.string.sleepMonitoring), getContext().getString(R.string.sleepMonitoringHint), "", ZensaTixBleSDK.getInstance().getDevDataConfig().isSleepSwitch()));
        mSleepMonitoringView.setOnDeviceControlCallback(this);
        mSleepMonitoringView.setLeftIcon(R.mipmap.ic_device_sleep);
        childViews.add(mSleepMonitoringView);

        mHeartMonitoringView = createDeviceSetItem(DeviceControlType.HealthRate);
        mHeartMonitoringView.setId(R.id.device_item_heart);
        mHeartMonitoringView.setOnClickListener(this);
        mHeartMonitoringView.setRound(0);
        mHeartMonitoringView.setCardStyle(false);
        // Style 3 rows pass no hint and show the state as enable/unenable text instead; their last
        // argument is always false.
        mHeartMonitoringView.setItemStyle(new DeviceSetItemObj(3,
                getContext().getString(R.string.heartMonitoring), "", ZensaTixBleSDK.getInstance().getDevDataConfig().ishRSwitch() ? getContext().getString(R.string.enable) : getContext().getString(R.string.unenable), false));
        mHeartMonitoringView.setOnDeviceControlCallback(this);
        mHeartMonitoringView.setLeftIcon(R.mipmap.ic_device_heart);
        childViews.add(mHeartMonitoringView);

        mBloodOxygenView = createDeviceSetItem(DeviceControlType.BloodOxygen);
        mBloodOxygenView.setId(R.id.device_item_blood);
        mBloodOxygenView.setOnClickListener(this);
        mBloodOxygenView.setRound(0);
        mBloodOxygenView.setCardStyle(false);
        mBloodOxygenView.setItemStyle(new DeviceSetItemObj(2,
                getContext().getString(R.string.bloodMonitoring), getContext().getString(R.string.bloodHint), "", ZensaTixBleSDK.getInstance().getDevDataConfig().isBloodSugarSwitch()));
        mBloodOxygenView.setOnDeviceControlCallback(this);
        mBloodOxygenView.setLeftIcon(R.mipmap.ic_device_blood);
        childViews.add(mBloodOxygenView);

        mPressureMonitoringView = createDeviceSetItem(DeviceControlType.Pressure);
        mPressureMonitoringView.setId(R.id.device_item_pressure);
        mPressureMonitoringView.setOnClickListener(this);
        mPressureMonitoringView.setRound(0);
        mPressureMonitoringView.setCardStyle(false);
        mPressureMonitoringView.setItemStyle(new DeviceSetItemObj(2,
                getContext().getString(R.string.pressureMonitoring), getContext().getString(R.string.pressureMonitoringHint), "", ZensaTixBleSDK.getInstance().getDevDataConfig().isPressureSwitch()));
        mPressureMonitoringView.setOnDeviceControlCallback(this);
        mPressureMonitoringView.setLeftIcon(R.mipmap.ic_device_pressure);
        childViews.add(mPressureMonitoringView);

        mEnvironmentAlcoholView = createDeviceSetItem(DeviceControlType.EnvironmentAlcohol);
        mEnvironmentAlcoholView.setId(R.id.device_item_environmentAlcohol);
        mEnvironmentAlcoholView.setOnClickListener(this);
        mEnvironmentAlcoholView.setRound(0);
        mEnvironmentAlcoholView.setCardStyle(false);
        mEnvironmentAlcoholView.setItemStyle(new DeviceSetItemObj(3,
                getContext().getString(R.string.environmentAlcohol), "", ZensaTixBleSDK.getInstance().getDevDataConfig().isEnvironmentalAlcoholSwitch() ? getContext().getString(R.string.enable) : getContext().getString(R.string.unenable), false));
        mEnvironmentAlcoholView.setOnDeviceControlCallback(this);
        mEnvironmentAlcoholView.setLeftIcon(R.mipmap.ic_device_environment_alcohol);
        // Built and added like the others but starts GONE; a caller must make it visible through
        // getEnvironmentAlcoholView.
        mEnvironmentAlcoholView.setVisibility(GONE);
        childViews.add(mEnvironmentAlcoholView);

        // No id or click listener is set on this row, so only its switch reaches the callbacks,
        // through setOnDeviceControlCallback.
        mSitView = createDeviceSetItem(DeviceControlType.Sedentary);
        mSitView.setRound(0);
        mSitView.setCardStyle(false);
        mSitView.setItemStyle(new DeviceSetItemObj(2,
                getContext().getString(R.string.sitMonitoring), getContext().getString(R.string.sitMonitoringHint), "", ZensaTixBleSDK.getInstance().getDevDataConfig().isSitRemind()));
        mSitView.setOnDeviceControlCallback(this);
        mSitView.setLeftIcon(R.mipmap.ic_device_sit);
        childViews.add(mSitView);

        mDrinkWaterView = createDeviceSetItem(DeviceControlType.DrinkWater);
        mDrinkWaterView.setId(R.id.device_item_drink);
        mDrinkWaterView.setOnClickListener(this);
        mDrinkWaterView.setRound(0);
        mDrinkWaterView.setCardStyle(false);
        // Unlike the other rows, the state comes from Android2BleTools.getDevDrinkRemind() rather
        // than the SDK device config.
        mDrinkWaterView.setItemStyle(new DeviceSetItemObj(3,
                getContext().getString(R.string.drinkWaterMonitoring), "", Android2BleTools.getDevDrinkRemind().isEnable() ? getContext().getString(R.string.enable) : getContext().getString(R.string.unenable), false));
        mDrinkWaterView.setOnDeviceControlCallback(this);
        // Only the last row gets a bottom line.
        mDrinkWaterView.setBottomLine(true);
        mDrinkWaterView.setLeftIcon(R.mipmap.ic_drink_water);
        childViews.add(mDrinkWaterView);

        // The order of addView is the top-to-bottom order on screen; a hidden row keeps its place
        // for when it is shown.
        mLinearLayout.addView(mSleepMonitoringView);
        mLinearLayout.addView(mHeartMonitoringView);
        mLinearLayout.addView(mBloodOxygenView);
        mLinearLayout.addView(mPressureMonitoringView);
        mLinearLayout.addView(mEnvironmentAlcoholView);
        mLinearLayout.addView(mSitView);
        mLinearLayout.addView(mDrinkWaterView);
        // baseView supplied by MainBaseView must be a FrameLayout here, or this cast throws
        // ClassCastException.
        FrameLayout frameLayout = (FrameLayout) multipleItemView;
        frameLayout.addView(mLinearLayout);
    }

    private DeviceSetItemView createDeviceSetItem(DeviceControlType deviceItemType) {
        // Every row fills the width, wraps its height and is typed by deviceItemType, which that
        // row passes back in onViewCheckedChanged.
        DeviceSetItemView mItemView = new DeviceSetItemView(getContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, deviceItemType);
        // A minimum height of setItemHeight keeps rows the same height even when one has no hint
        // text.
        mItemView.setMinimumHeight((int) getResources().getDimension(R.dimen.setItemHeight));
        return mItemView;
    }

    @Override
    public void onClick(View view) {
        // Forwards the tapped row itself; receivers switch on its id (device_item_sleep,
        // device_item_heart and so on).
        if (mViewDeviceClickCallback != null) {
            mViewDeviceClickCallback.onDeviceClick(view);
        }
    }

    @Override
    public void onViewCheckedChanged(boolean checkedValue, DeviceControlType deviceControlType) {
        // Relays a row's new switch value and type unchanged; if no outer callback is set, the
        // change is not passed on.
        if (mViewDeviceControlCallback != null) {
            mViewDeviceControlCallback.onViewCheckedChanged(checkedValue, deviceControlType);
        }
    }

    public void setViewDeviceControlCallback(ViewDeviceControlCallback mViewDeviceControlCallback) {
        this.mViewDeviceControlCallback = mViewDeviceControlCallback;
    }

    public void setViewDeviceClickCallback(ViewDeviceClickCallback mViewDeviceClickCallback) {
        this.mViewDeviceClickCallback = mViewDeviceClickCallback;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Besides disabling this view, walks childViews and applies the same enabled state to each
        // row.
        super.setEnabled(enabled);
        // The guard covers calls made before initView has built the list.
        if(childViews!=null&&childViews.size()>0){
            for(int i=0;i<childViews.size();i++){
                View childView=childViews.get(i);
                // Sets the not-enabled colour to transparent for any row that is a MainBaseView,
                // before the enabled state is applied.
                if(childView instanceof MainBaseView){
                    ((MainBaseView)childView).setNotEnableColor(R.color.transparent_color);
                }
                childView.setEnabled(enabled);
            }
        }
    }

    /**
     * Getters return the same row instances created in initView.
     */
    public DeviceSetItemView getHeartMonitoringView() {
        return mHeartMonitoringView;
    }

    public DeviceSetItemView getDrinkWaterView() {
        return mDrinkWaterView;
    }

    public DeviceSetItemView getSleepMonitoringView() {
        return mSleepMonitoringView;
    }

    public DeviceSetItemView getBloodOxygenView() {
        return mBloodOxygenView;
    }

    public DeviceSetItemView getPressureMonitoringView() {
        return mPressureMonitoringView;
    }

    public DeviceSetItemView getSitView() {
        return mSitView;
    }

    public DeviceSetItemView getEnvironmentAlcoholView() {
        return mEnvironmentAlcoholView;
    }
}
