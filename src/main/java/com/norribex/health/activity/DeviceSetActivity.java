/*
 * Device settings screen that mirrors four switches from the BLE SDK's device config and writes
 * switch changes back to the watch. It also offers dialogs that reset or unbind the device. Both
 * dialogs delete the local database row for the last device, ask the server to delete the binding
 * through healthHttp, and post EventRefreshDeviceMessage. Server replies and failures are shown as
 * toasts through the RequsetHttpCallback methods, and pressing back posts
 * EventPushDeviceStatusMessage.
 */
package com.norribex.health.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventPushDeviceStatusMessage;
import com.norribex.health.EventBusMessage.EventRefreshDeviceMessage;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.WatchType;
import com.norribex.health.help.DeviceCheckHelp;
import com.norribex.health.help.DeviceManager;
import com.norribex.health.help.NetCheckUtil;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.Andorid2DbTools;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;

import org.greenrobot.eventbus.EventBus;

public class DeviceSetActivity extends BaseAcitvity implements View.OnClickListener , CompoundButton.OnCheckedChangeListener, RequsetHttpCallback {

    /**
     * Both dialogs are built on first use and reused afterwards; their button handlers refer to
     * these fields to dismiss them.
     */
    private AlertDialog resetDialog;
    private AlertDialog removeBindDialog;
    /**
     * Created in initHttp during onCreate; both dialogs pass it to DeviceManager for the
     * server-side delete, and this activity receives its callbacks.
     */
    private HealthHttp healthHttp;
    private Switch switch_music;
    private Switch switch_blue;
    private Switch switch_bright_screen;
    private Switch switch_double;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_set);
        setLeftTitle(R.string.deviceSet);
        findViewById(R.id.btn_remove_bind).setOnClickListener(this);
        findViewById(R.id.view_reset).setOnClickListener(this);
        switch_music = findViewById(R.id.switch_music);
        switch_blue = findViewById(R.id.switch_blue);
        switch_bright_screen = findViewById(R.id.switch_bright_screen);
        switch_double = findViewById(R.id.switch_double);
        // The switches are filled from the SDK config before the listeners are attached, so
        // setting their initial state does not send commands to the device.
        initData();
        switch_music.setOnCheckedChangeListener(this);
        switch_blue.setOnCheckedChangeListener(this);
        switch_bright_screen.setOnCheckedChangeListener(this);
        switch_double.setOnCheckedChangeListener(this);
        initHttp();
        dismissDoubleClick();
    }

    /**
     * 取消双击亮屏
     */
    private void dismissDoubleClick() {
        // The watch model is derived from the connected device's pid. The double-click row is
        // hidden only for the two listed models and stays visible for all others.
        WatchType type = WatchType.getTypeFromPid(ZensaTixBleSDK.getInstance().getDevDataConfig().getPid());
        if (type == WatchType.RocarM91B || type == WatchType.RocarM91M){
            findViewById(R.id.doubleClickView).setVisibility(View.GONE);
        }
    }

    private void initHttp() {
        healthHttp=new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    private void initData() {
        switch_music.setChecked(ZensaTixBleSDK.getInstance().getDevDataConfig().isMusicSwitch());
        switch_blue.setChecked(ZensaTixBleSDK.getInstance().getDevDataConfig().isDisconnectSwitch());
        switch_bright_screen.setChecked(ZensaTixBleSDK.getInstance().getDevDataConfig().isRaiseWrist());
        switch_double.setChecked(ZensaTixBleSDK.getInstance().getDevDataConfig().isDoubleBrightScreen());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.view_reset) {
            showResetDialog();
        } else if (id == R.id.btn_remove_bind) {
            showBindDialog();
        }
    }

    private void showResetDialog() {
        // The builder runs only once; later clicks reuse the same dialog, and the isShowing check
        // below keeps it from being shown twice.
        if (resetDialog == null) {
            resetDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.reset))
                    .setMessage(getString(R.string.resetHint))
                    .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The reset runs only when checkConnect accepts the connection, and
                            // then only with network access. Null is passed as the not-connected
                            // callback. The order is: device reset, local row deletion, a 200 ms
                            // pause on the calling thread, server deletion, dismiss, and the
                            // refresh event. Unlike unbinding, resetting leaves this screen open.
                            DeviceCheckHelp.checkConnect(switch_music, () -> {//判断蓝牙是否连接
                                if (NetCheckUtil.checkNet(DeviceSetActivity.this)) {
                                    ZensaTixBleSDK.getInstance().setReset();
                                    //删除本地sql数据
                                    Andorid2DbTools.deleteDeviceInfo2Db(HealthNetConfig.getInstance().getUserID(), ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    //删除服务器上绑定的数据
                                    DeviceManager.getInstance().deleteDevice(healthHttp);
                                    //关闭dialog
                                    resetDialog.dismiss();
                                    //发起刷新主界面通知
                                    EventBus.getDefault().post(new EventRefreshDeviceMessage(true));
                                } else {
                                    ToastUtil.showToast(R.string.not_network, Toast.LENGTH_LONG);
                                }
                            }, null);

                        }
                    })
                    .setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            resetDialog.dismiss();
                        }
                    })
                    .create();
        }
        if (!resetDialog.isShowing()) {
            resetDialog.show();
        }
    }

    private void showBindDialog() {
        if (removeBindDialog == null) {
            removeBindDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.remove_bind))
                    .setMessage(getString(R.string.removeBindHint))
                    .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Unbinding checks only the network, not the Bluetooth connection.
                            // Without network nothing is deleted and a toast is shown.
                            if (NetCheckUtil.checkNet(DeviceSetActivity.this)) {
                                //删除本地sql数据
                                Andorid2DbTools.deleteDeviceInfo2Db(HealthNetConfig.getInstance().getUserID(), ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
                                //删除服务器上绑定的数据
                                DeviceManager.getInstance().deleteDevice(healthHttp);
                                //关闭dialog
                                removeBindDialog.dismiss();
                                // The screen is closed before the refresh event is posted; the
                                // server request may still call onResponse or onFailure
                                // afterwards.
                                finish();
                                //发起刷新主界面通知
                                EventBus.getDefault().post(new EventRefreshDeviceMessage(true));
                            } else {
                                ToastUtil.showToast(R.string.not_network, Toast.LENGTH_LONG);
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeBindDialog.dismiss();
                        }
                    })
                    .create();
        }
        if (!removeBindDialog.isShowing()) {
            removeBindDialog.show();
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View convertView) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The first callback sends the new value to the watch, picked by switch id. The second
        // callback runs when checkConnect reports no connection and restores the switch.
        DeviceCheckHelp.checkConnect(compoundButton, () -> {
            switch (compoundButton.getId()) {
                case R.id.switch_music://音乐开关
                    ZensaTixBleSDK.getInstance().setDevMusicSwitch(checked);
                    break;
                case R.id.switch_blue://断连提醒
                    ZensaTixBleSDK.getInstance().setDevDisconnectSwitch(checked);
                    break;
                case R.id.switch_bright_screen:

                    ZensaTixBleSDK.getInstance().setDevRaiseWrist(checked);
                    break;
                case R.id.switch_double:
                    ZensaTixBleSDK.getInstance().setDevDoubleBrightScreen(checked);
                    break;
                default:
                    break;

            }
        },()->{//未连接回复选择框点击状态
            // The listener is removed while the switch is reverted, so setChecked does not call
            // onCheckedChanged again and repeat the connection check; it is reattached afterwards.
            compoundButton.setOnCheckedChangeListener(null);
            compoundButton.setChecked(!checked);
            compoundButton.setOnCheckedChangeListener(this);
        });

    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        // Every server reply, including those from the reset and unbind deletes, is shown only as
        // a toast with the reply's message.
        ToastUtil.showToast(baseServiceObj.getMsg(), Toast.LENGTH_LONG);
    }

    @Override
    public void onFailure(RequestType requestType, int code, String strResult) {
        // On failure the raw result string is shown; the request type and code are not used.
        ToastUtil.showToast(strResult, Toast.LENGTH_LONG);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super.onBackPressed has asked the activity to close, so other screens are
        // told about device status whenever the user leaves with the back key.
        EventBus.getDefault().post(new EventPushDeviceStatusMessage());
    }
}
