/*
 * Builds a scrollable settings page for a watch-type device and keeps its switches in step with
 * the device's saved configuration. The page stacks three section views, top, center and bottom,
 * in one vertical LinearLayout. It registers itself as the callback for each section and passes
 * every event on to listener fields that the host sets. refreshSetUI reads connection state and
 * per-feature switches from the ZensaTixBleSDK singleton and Android2BleTools. It then redraws
 * each item and enables or disables all three sections together.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.norribex.health.R;
import com.norribex.health.enmutype.DeviceControlType;
import com.norribex.health.unit.Android2BleTools;
import com.norribex.health.view.object.DeviceSetItemObj;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.type.DeviceStatus;
import com.velvonex.notificationlib.MyNotification;

import java.util.ArrayList;
import java.util.List;

/**
 *@description 手表样式页面
 */
public class DeviceWatchView extends NestedScrollView implements ViewDeviceControlCallback, ViewNoBindClickCallback {
    /**
     * The three section views are created once in initView, before any public method can run, so
     * later code calls methods on them without checking for null.
     */
    private DeviceTopItemView mDeviceTopItemView;//头view
    private DeviceCenterItemView mDeviceCenterItemView;//中间view
    private DeviceBottomItemView mDeviceBottomItemView;//底部view

    /**
     * The three host listeners stay null until their setters run; until then, each forwarding
     * method drops the event silently.
     */
    private ViewDeviceControlCallback mViewDeviceControlCallback;//开关操作
    private ViewDeviceClickCallback mViewDeviceClickCallback;//item点击
    private ViewNoBindClickCallback mViewNoBindClickCallback;//未绑定点击
    private float mDownX;
    private float mDownY;
    /**
     * Holds the same three section views in top, center, bottom order, so setDevicePagerEnable can
     * switch them all with one loop.
     */
    private List<View> devicePageList = new ArrayList<>();

    public DeviceWatchView(Context context) {
        this(context, null);
    }

    public DeviceWatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceWatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout linearLayout= new LinearLayout(context);
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mDeviceTopItemView = new DeviceTopItemView(context, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mDeviceTopItemView.setCardStyle(false);
        mDeviceTopItemView.setViewDeviceControlCallback(this);
        // The method reference binds to the private onClick(View) below, not to the anonymous
        // listener added at the end of initView.
        mDeviceTopItemView.setViewDeviceClickCallback(this::onClick);
        // Only the top section gets the no-bind callback, so noBindClick and onReconnectClick can
        // only arrive from there.
        mDeviceTopItemView.setViewNoBindClickCallback(this);
        mDeviceTopItemView.setNotEnableColor(R.color.transparent_color);
        devicePageList.add(mDeviceTopItemView);
        mDeviceCenterItemView = new DeviceCenterItemView(context, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mDeviceCenterItemView.setCardStyle(false);
        // The center section gets a top margin only. The bottom section gets the same dimension
        // above and below, so the scroll content ends with spacing.
        mDeviceCenterItemView.setMargin(0, getResources().getDimension(R.dimen.deviceTopMargin),0,0);
        mDeviceCenterItemView.setViewDeviceControlCallback(this);
        mDeviceCenterItemView.setViewDeviceClickCallback(this::onClick);
        mDeviceCenterItemView.setNotEnableColor(R.color.transparent_color);
        devicePageList.add(mDeviceCenterItemView);
        mDeviceBottomItemView = new DeviceBottomItemView(context, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mDeviceBottomItemView.setCardStyle(false);
        mDeviceBottomItemView.setMargin(0, getResources().getDimension(R.dimen.deviceTopMargin),0, getResources().getDimension(R.dimen.deviceTopMargin));
        mDeviceBottomItemView.setViewDeviceControlCallback(this);
        mDeviceBottomItemView.setViewDeviceClickCallback(this::onClick);
        mDeviceBottomItemView.setNotEnableColor(R.color.transparent_color);
        devicePageList.add(mDeviceBottomItemView);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(mDeviceTopItemView);
        linearLayout.addView(mDeviceCenterItemView);
        linearLayout.addView(mDeviceBottomItemView);
        // NestedScrollView takes a single direct child, which is why the three sections are
        // wrapped in one LinearLayout.
        addView(linearLayout);

        // Clicking the container only logs its measured height; the click does not reach the host.
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                log.e("measuredHeight:" + linearLayout.getMeasuredHeight());
            }
        });
    }

    /**
     * Forwards item clicks from all three sections to the host with the clicked view unchanged;
     * does nothing if no click callback is set.
     */
    private void onClick(View view) {
        if (mViewDeviceClickCallback != null) {
            mViewDeviceClickCallback.onDeviceClick(view);
        }
    }

    /**
     * Switch toggles from any section arrive here, because this view is each section's control
     * callback, and go to the host with the same flag and control type.
     */
    @Override
    public void onViewCheckedChanged(boolean b, DeviceControlType controlType) {
        if (mViewDeviceControlCallback != null) {
            mViewDeviceControlCallback.onViewCheckedChanged(b, controlType);
        }
    }

    @Override
    public void noBindClick() {
        if (mViewNoBindClickCallback != null) {
            mViewNoBindClickCallback.noBindClick();
        }
    }

    @Override
    public void onReconnectClick() {
        if (mViewNoBindClickCallback != null) {
            mViewNoBindClickCallback.onReconnectClick();
        }
    }

    /**
     * Both touch overrides hand the event straight to NestedScrollView, so scrolling and intercept
     * behave as the base class defines.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    //item点击
    public void setViewDeviceClickCallback(ViewDeviceClickCallback viewDeviceClickCallback) {
        mViewDeviceClickCallback = viewDeviceClickCallback;
    }

    //开关操作
    public void setViewDeviceControlCallback(ViewDeviceControlCallback controlCallback) {
        mViewDeviceControlCallback = controlCallback;
    }

    //未绑定设备点击
    public void setViewNoBindClickCallback(ViewNoBindClickCallback viewNoBindClickCallback) {
        mViewNoBindClickCallback = viewNoBindClickCallback;
    }

    /**
     * Redraws the device status and every setting item. Only the status view and the enabled state
     * depend on bandState; the feature items always refresh from the SDK config. Example: bound
     * but not connected gives setDeviceState(false, status == Connecting) and disables all three
     * sections, while unbound shows noBindDevice and disables them as well.
     */
    public void refreshSetUI(boolean bandState) {
        if (bandState) {//绑定设备
            // The connecting flag passed below comes from getBleConnectStatus, which is read
            // separately from isConnect.
            boolean connect = ZensaTixBleSDK.getInstance().isConnect();//是否链接
            log.i("getBleConnectStatus:" + ZensaTixBleSDK.getInstance().getBleConnectStatus());
            if (mDeviceTopItemView.getDeviceStatusView() != null) {
                mDeviceTopItemView.getDeviceStatusView().setDeviceState(connect, ZensaTixBleSDK.getInstance().getBleConnectStatus() == DeviceStatus.Connecting);
            }
            setDevicePagerEnable(connect);
        } else {//未绑定设备
            if (mDeviceTopItemView.getDeviceStatusView() != null) {
                mDeviceTopItemView.getDeviceStatusView().noBindDevice();
            }
            setDevicePagerEnable( false);
        }

        //消息提醒
        boolean isSelect = MyNotification.isOpenNotification(getContext()) && ZensaTixBleSDK.getInstance().getDevDataConfig().isMeeageSwitch();
        if (mDeviceTopItemView.getNoticeView() != null){
            // Items of kind 3 take an empty hint and put the enable or unenable label in the
            // fourth argument, next to the boolean state.
            mDeviceTopItemView.getNoticeView().setItemStyle(new DeviceSetItemObj(3, getContext().getString(R.string.notice), "", isSelect ? getContext().getString(R.string.enable) : getContext().getString(R.string.unenable), isSelect));
        }

        boolean ishRSwitch = ZensaTixBleSDK.getInstance().getDevDataConfig().ishRSwitch();//心率监测
        if (mDeviceCenterItemView.getHeartMonitoringView() != null){
            mDeviceCenterItemView.getHeartMonitoringView().setItemStyle(new DeviceSetItemObj(3, getContext().getString(R.string.heartMonitoring), "", ishRSwitch==true ? getContext().getString(R.string.enable) : getContext().getString(R.string.unenable), ishRSwitch));
        }

        // The drink reminder state comes from Android2BleTools rather than from the SDK's device
        // config, unlike the other items.
        boolean isWaterClose = Android2BleTools.getDevDrinkRemind().isEnable();
        if (mDeviceCenterItemView.getDrinkWaterView() != null){
            mDeviceCenterItemView.getDrinkWaterView().setItemStyle(new DeviceSetItemObj(3, getContext().getString(R.string.drinkWaterMonitoring), "", isWaterClose==true ? getContext().getString(R.string.enable) : getContext().getString(R.string.unenable), isWaterClose));
        }
        //天气推送
        if (mDeviceTopItemView.getPushView() != null) {
            boolean isWeather = ZensaTixBleSDK.getInstance().getDevDataConfig().isWeatherSwitch();
            // Kind 4 leaves both text fields empty and passes only the title and the switch state.
            mDeviceTopItemView.getPushView().setItemStyle(new DeviceSetItemObj(4, getContext().getString(R.string.weatherPush), "", "", isWeather));
        }
        //睡眠监测
        if (mDeviceCenterItemView.getSleepMonitoringView() != null) {
            // Kind 2 items put a hint string third and leave the label empty; their state is read
            // inline from the SDK config.
            mDeviceCenterItemView.getSleepMonitoringView().setItemStyle(new DeviceSetItemObj(2, getContext().getString(R.string.sleepMonitoring), getContext().getString(R.string.sleepMonitoringHint), "", ZensaTixBleSDK.getInstance().getDevDataConfig().isSleepSwitch()));
        }

        //血氧监测
        if (mDeviceCenterItemView.getBloodOxygenView() != null) {
            mDeviceCenterItemView.getBloodOxygenView().setItemStyle(new DeviceSetItemObj(2, getContext().getString(R.string.bloodMonitoring), getContext().getString(R.string.bloodHint), "", ZensaTixBleSDK.getInstance().getDevDataConfig().isBloodSugarSwitch()));
        }
        //压力监测
        if (mDeviceCenterItemView.getPressureMonitoringView() != null){
            mDeviceCenterItemView.getPressureMonitoringView().setItemStyle(new DeviceSetItemObj(2, getContext().getString(R.string.pressureMonitoring), getContext().getString(R.string.pressureMonitoringHint), "", ZensaTixBleSDK.getInstance().getDevDataConfig().isPressureSwitch()));
        }
        //久坐提醒
        if (mDeviceCenterItemView.getSitView() != null) {
            mDeviceCenterItemView.getSitView().setItemStyle(new DeviceSetItemObj(2, getContext().getString(R.string.sitMonitoring), getContext().getString(R.string.sitMonitoringHint), "", ZensaTixBleSDK.getInstance().getDevDataConfig().isSitRemind()));
        }

        //环境酒精检测
        boolean isEnable = ZensaTixBleSDK.getInstance().getDevDataConfig().isEnvironmentalAlcoholSwitch();
        if (mDeviceCenterItemView.getEnvironmentAlcoholView() != null) {
            mDeviceCenterItemView.getEnvironmentAlcoholView().setItemStyle(new DeviceSetItemObj(3,
                    getContext().getString(R.string.environmentAlcohol), "",
                    isEnable ? getContext().getString(R.string.enable) :
                            getContext().getString(R.string.unenable), isEnable));
        }

    }
    /**
     * Applies the same enabled flag to each section view in devicePageList, in list order.
     */
    private void setDevicePagerEnable( boolean enable){
        for(int i=0;i<devicePageList.size();i++){
            devicePageList.get(i).setEnabled(enable);
        }
    }
    /**
     * Passes number and state to the top section's status view unchanged; does nothing if that
     * view is absent.
     */
    public void setWatchDeviceState(int number, int state){
        if(mDeviceTopItemView != null && mDeviceTopItemView.getDeviceStatusView() != null){
            mDeviceTopItemView.getDeviceStatusView().setDeviceState(number,state);
        }
    }

    /**
     * Starts the connecting display on the top section's status view, if it exists.
     */
    public void startConnectingWatch() {
        if(mDeviceTopItemView != null && mDeviceTopItemView.getDeviceStatusView() != null){
            mDeviceTopItemView.getDeviceStatusView().startConnecting();
        }
    }
    /**
     * Passes the new-firmware flag to the bottom section, which is the only section that receives
     * it.
     */
    public void haveNewFirmware(boolean b) {
        if(mDeviceBottomItemView != null){
            mDeviceBottomItemView.haveNewFirmware(b);
        }
    }
}
