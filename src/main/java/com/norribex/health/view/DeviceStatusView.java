/*
 * Shows the paired watch in one card: its icon, its name, whether it is connected, connecting,
 * disconnected or not bound, and its battery level. Callers report connection state through
 * setDeviceState(boolean, boolean), battery through setDeviceState(int, int) and the unbound case
 * through noBindDevice. Each of these posts its work to the UI thread, then shows or hides the
 * same connecting, status, power, reconnect and unbound views and dims the icon and name for
 * states that are not connected. The name and the more-devices link are read again from the BLE
 * SDK's stored last device and from the local database. Reconnect and unbound clicks go to a
 * DeviceStatusCallback; help and more-devices open screens directly.
 */
package com.norribex.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.activity.MoreDevicesActivity;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.help.WatchTypeTool;
import com.norribex.health.unit.ViewTools;
import com.norribex.recycler.RecyclerViewType;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;

public class DeviceStatusView extends MainBaseView implements View.OnClickListener {

    private ImageView iv_device, iv_battery;
    private TextView tv_nobind,tv_deviceName;
    private TextView tv_deviceStatus, dev_Electricity, tv_connect_again,mTv_more_device;
    private View connectingGroup, statusGroup, powerGroup;
    private ImageView iv_blue;

    private ImageView iv_help;
    /**
     * Receives reconnect and unbound clicks. It may be null, and then those clicks only do their
     * local work.
     */
    private DeviceStatusCallback deviceStatusCallback;

    public DeviceStatusCallback getDeviceStatusCallback() {
        return deviceStatusCallback;
    }

    public void setDeviceStatusCallback(DeviceStatusCallback deviceStatusCallback) {
        this.deviceStatusCallback = deviceStatusCallback;
    }

    public DeviceStatusView(Context context) {
        super(context);
    }

    public DeviceStatusView(Context context, int width, int height) {
        super(context, width, height);
    }

    public DeviceStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int loadLayout() {
        return R.layout.device_status_layout;
    }

    /**
     * The card starts in the connected layout, with the status and power groups shown and the
     * connecting, reconnect and unbound views hidden. It stays that way until setDeviceState or
     * noBindDevice says otherwise.
     */
    @Override
    protected void initUI(View view) {
        tv_nobind = (TextView) findViewById(R.id.tv_nobind);
        tv_deviceName = (TextView) findViewById(R.id.tv_deviceName);
        tv_deviceStatus = (TextView) findViewById(R.id.tv_deviceStatus);
        dev_Electricity = (TextView) findViewById(R.id.dev_Electricity);
        iv_battery = (ImageView) findViewById(R.id.iv_battery);

        iv_blue = (ImageView) findViewById(R.id.iv_blue);
        iv_help = findViewById(R.id.iv_help);
        iv_help.setOnClickListener(this);
        // The help icon is hidden when SystemActionHelp reports either foreign or electricity
        // mode, and shown otherwise.
        iv_help.setVisibility(SystemActionHelp.isForeign()||SystemActionHelp.isElectricity()?GONE:VISIBLE);

        iv_device = (ImageView) findViewById(R.id.iv_device);
        connectingGroup = findViewById(R.id.connectingGroup);
        statusGroup = findViewById(R.id.statusGroup);
        powerGroup = findViewById(R.id.powerGroup);
        tv_connect_again = findViewById(R.id.tv_connect_again);
        tv_connect_again.setOnClickListener(this);

        connectingGroup.setVisibility(GONE);
        tv_connect_again.setVisibility(GONE);
        statusGroup.setVisibility(VISIBLE);
        powerGroup.setVisibility(VISIBLE);
        tv_nobind.setVisibility(GONE);

        tv_nobind.setOnClickListener(this);
        mTv_more_device=(TextView)findViewById(R.id.tv_more_device);
        mTv_more_device.setOnClickListener(this);
        configDeviceIcon();
        setDeviceName();
    }
    //配置设备图标
    private void configDeviceIcon(){
        WatchTypeTool.getInstance().setWatchIcon(iv_device);
    }

    /**
     * This is not posted, so it must run on the UI thread. setDeviceState calls it from inside its
     * own posted runnable, and onClick already runs on that thread.
     */
    public void startConnecting() {
        log.e("设备正在连接");
        connectingGroup.setVisibility(VISIBLE);
        tv_connect_again.setVisibility(GONE);
        // INVISIBLE, unlike GONE, keeps the status group's layout space while the connecting group
        // is shown.
        statusGroup.setVisibility(INVISIBLE);
        powerGroup.setVisibility(GONE);
        tv_nobind.setVisibility(GONE);

        iv_device.setAlpha(0.5f);
        tv_deviceName.setAlpha(0.5f);
    }

    /**
     * Shows the bare label when no last device is stored or its stored name is null. Otherwise it
     * appends the stored name: label "Device" and name "W1" give "Device W1".
     */
    private void setDeviceName() {
        String deviceMac=ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDeviceName();
        if (TextUtils.isEmpty(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice()) ||deviceMac == null) {
            tv_deviceName.setText(getResources().getString(R.string.deviceName));
            mTv_more_device.setVisibility(INVISIBLE);
        } else {

            tv_deviceName.setText(getResources().getString(R.string.deviceName) + " " +deviceMac);
            // The more-devices link appears only when the database holds more than one watch for
            // this user and this watch pid. With exactly one watch it stays hidden.
            if(DaoHelp.getInstance().getUserAllWatchDevice(HealthNetConfig.getInstance().getUserID(),getContext().getString(R.string.watch_pid)).size()>1){
                mTv_more_device.setVisibility(VISIBLE);
            }else {
               mTv_more_device.setVisibility(INVISIBLE);
            }
        }
        // The resize is posted so it reads the text that was just set and runs after the current
        // UI work.
        tv_deviceName.post(new Runnable() {
            @Override
            public void run() {
                String content = tv_deviceName.getText().toString();
                ViewTools.refitSpannableString(content, tv_deviceName, 18);
            }
        });
        // The icon is set again on every name refresh so it follows the current watch type.
        configDeviceIcon();
    }

    /**
     * connect takes precedence over isConnecting. When both are false the card shows the
     * disconnected text, the reconnect link and the dimmed status. View.post lets a non-UI thread
     * call this safely.
     */
    public void setDeviceState(boolean connect,boolean isConnecting) {
        tv_deviceStatus.post(new Runnable() {
            @Override
            public void run() {
                log.e("是否连接设备： connect:" + connect + ",isConnecting:"+isConnecting+",Zensatix:" + ZensaTixBleSDK.getInstance().getBleConnectStatus());
                if (connect) {
                    connectingGroup.setVisibility(GONE);
                    tv_connect_again.setVisibility(GONE);
                    statusGroup.setVisibility(VISIBLE);
                    powerGroup.setVisibility(VISIBLE);
                    tv_nobind.setVisibility(GONE);

                    tv_deviceStatus.setText(R.string.deviceConnected);
                    iv_device.setAlpha(1f);
                    tv_deviceName.setAlpha(1f);
                    // The disconnected branch dims statusGroup to half, so full alpha must be
                    // restored here.
                    statusGroup.setAlpha(1f);
                    iv_blue.setImageResource(R.mipmap.ic_blue_connected);
                } else if(isConnecting){
                    startConnecting();
                }else {
                    connectingGroup.setVisibility(GONE);
                    tv_connect_again.setVisibility(VISIBLE);
                    statusGroup.setVisibility(VISIBLE);
                    powerGroup.setVisibility(GONE);
                    tv_nobind.setVisibility(GONE);

                    tv_deviceStatus.setText(R.string.disdeviceConnect);
                    iv_device.setAlpha(0.5f);
                    tv_deviceName.setAlpha(0.5f);
                    statusGroup.setAlpha(0.5f);
                    iv_blue.setImageResource(R.mipmap.ic_blue_disconnected);
                }
                // The name and the more-devices link are refreshed in every state, including
                // connecting.
                setDeviceName();
            }
        });
    }

    /**
     * electricity is shown as a percentage and also used as the image level. When charge equals 1
     * the level is forced to 101 instead. For example, 37 with charge 0 gives "37%" and level 37;
     * 37 with charge 1 gives "37%" and level 101.
     */
    public void setDeviceState(final int electricity,final int charge) {
        dev_Electricity.post(new Runnable() {
            @Override
            public void run() {
                dev_Electricity.setText(electricity + "%");
                // The battery drawable is set again before the level so the level applies to it.
                iv_battery.setImageResource(R.drawable.bg_battery_icon);
                if(charge==1){
                    iv_battery.setImageLevel(101);
                }else {
                    iv_battery.setImageLevel(electricity);
                }
            }
        });
    }

    /**
     * Does nothing when a last device is stored. Only with no stored device does the card switch
     * to the unbound link and dim the icon and name.
     */
    public void noBindDevice() {
        tv_connect_again.post(new Runnable() {
            @Override
            public void run() {
                log.e("设备未绑定");
                if (!TextUtils.isEmpty(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice())) {
                    return;
                }
                connectingGroup.setVisibility(GONE);
                tv_connect_again.setVisibility(GONE);
                statusGroup.setVisibility(INVISIBLE);
                powerGroup.setVisibility(GONE);
                tv_nobind.setVisibility(VISIBLE);

                iv_device.setAlpha(0.5f);
                tv_deviceName.setAlpha(0.5f);
                setDeviceName();
            }
        });
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Fixed;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_connect_again:
                // connectDev runs whether or not openBle returns true. The connecting layout is
                // shown only when it does. The address is read before the callback runs.
                String lastDevice = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice();
                if (SystemActionHelp.openBle(view.getContext())) {
                    startConnecting();
                }
                if (deviceStatusCallback != null) deviceStatusCallback.onReconnectClick();
                ZensaTixBleSDK.getInstance().connectDev(lastDevice, true);
                break;
            case R.id.tv_nobind:
                 if(deviceStatusCallback != null) deviceStatusCallback.noBindClick();
                 break;
            case R.id.tv_more_device:
                MoreDevicesActivity.start(getContext());
                break;
            case R.id.iv_help:
                WatchTypeTool.getInstance().toH5HelpWeb(getContext());
                break;
        }
    }

    /**
     * Implemented by the host. DeviceTopItemView implements it and passes both clicks on to its
     * own listener.
     */
    public interface DeviceStatusCallback {
        void onReconnectClick();
        void noBindClick();
    }
}
