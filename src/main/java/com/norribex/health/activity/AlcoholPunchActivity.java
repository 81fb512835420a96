/*
 * Runs a pre-work punch-in: the user starts an alcohol test, the reading comes back and is shown,
 * then the result is posted to the server for the group passed in at launch. Start and retry
 * clicks from the two fragments go through sendTestCommand2Device, which picks between a connected
 * mini device, an inserted USB device and the Bluetooth SDK. Readings arrive on the main thread
 * over EventBus, which is registered only when a test command is sent. The fragment currently
 * shown decides how each reading is used, and a successful clock-in response closes the activity.
 */
package com.norribex.health.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventAlcoholRealMessage;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.AlcoholResultFragment;
import com.norribex.health.fragment.AlcoholStartPunchFragment;
import com.norribex.health.fragment.FirstHangoverFragment;
import com.norribex.health.fragment.FirstResultFragment;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.MiniDeviceTools;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevAlcoholInfo;
import com.velvonex.cemhealthble.type.AlcoholStatusType;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.ProPostCLickResult;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlcoholPunchActivity extends BaseAcitvity implements FirstHangoverFragment.FirstTestCallback, FirstResultFragment.ResultClickCallback, RequsetHttpCallback {
    private String mGroupId;
    private FragmentManager fragmentManager;
    private AlcoholStartPunchFragment alcoholStartPunchFragment;
    private AlcoholResultFragment firstResultFragment;
    /**
     * Always one of the two fragments below; onAlcoholRealTimeDataCallback compares it by identity
     * to route each reading, so every fragment switch must update it.
     */
    private Fragment currentFragment;
    private boolean alcoholTestIng = false;
    /**
     * 10 × 60 × 1000 = 600000 ms, ten minutes. toPunch refuses a reading older than this.
     */
    private final long firstOutTime = 10 * 60 * 1000;

    /**
     * The groupId extra is read by initData; without it toPunch never posts the clock-in.
     */
    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, AlcoholPunchActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    private HealthHttp mHealthHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alcohol_punch);
        setLeftTitle(R.string.punch_card_before_work);
        // initData runs first so mGroupId is set before any click can reach toPunch; the USB
        // receiver registered last is removed in onDestroy.
        initData();
        initFragment();
        initHttp();
        registerUsbReceiver();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mGroupId = intent.getStringExtra("groupId");
        }

    }

    private void initHttp() {
        mHealthHttp = new HealthHttp(this);
        mHealthHttp.setOnRequsetHttpCallback(this);
    }

    private void initFragment() {
        alcoholStartPunchFragment = new AlcoholStartPunchFragment();
        alcoholStartPunchFragment.setFirstTestCallback(this);
        firstResultFragment = new AlcoholResultFragment();
        firstResultFragment.setResultClickCallback(this);
        fragmentManager = getSupportFragmentManager();
        // Both fragments go into the same container, the start fragment added last so it lies on
        // top and matches currentFragment.
        fragmentManager.beginTransaction().add(R.id.center_fragment, firstResultFragment)
                .add(R.id.center_fragment, alcoholStartPunchFragment)
                .commitAllowingStateLoss();

        currentFragment = alcoholStartPunchFragment;
    }


    @Override
    public void startClick() {
        // The start fragment enters its testing state only when the command was actually sent, so
        // a refused test leaves it idle.
        if (sendTestCommand2Device(true)) {
            alcoholStartPunchFragment.hangoverTesting();
        }
    }

    @Override
    public void nextCLick(DevAlcoholInfo dev) {
        //下一步
        toPunch(dev);
    }

    private void toPunch(DevAlcoholInfo dev) {
        // Example: a reading stamped 11 minutes ago gives 660000 ms, more than 600000, so only the
        // timeout toast is shown and nothing is posted.
        long startTime = dev.getTime().getTime();
        long currTime = System.currentTimeMillis();
        if (currTime - startTime > firstOutTime) {
            //如果时间过
            ToastUtil.showToast(R.string.hangoverFirstTimeOut, Toast.LENGTH_SHORT);
            return;
        }
        if (mHealthHttp != null && dev != null && !TextUtils.isEmpty(mGroupId)) {
            // The post uses the current time, the reading's alcohol value as float, and a type
            // code of 1 for AlcoholTestType.Standard and 2 for any other type.
            mHealthHttp.pro_postClock(mGroupId, System.currentTimeMillis(), (float) dev.getAlcohol(), dev.getTestType() == AlcoholTestType.Standard ? 1 : 2);
        }
    }

    @Override
    public void againTestClick() {
        if (sendTestCommand2Device(true)) {
            // Only after the command succeeds is the start fragment put back and set to testing; a
            // refused retry keeps the result screen.
            fragmentManager.beginTransaction().replace(R.id.center_fragment, alcoholStartPunchFragment).commit();
            currentFragment = alcoholStartPunchFragment;
            alcoholStartPunchFragment.hangoverTesting();
        }
    }

    private void showFirstResult(DevAlcoholInfo info) {
        // currentFragment is updated here so later readings refresh the shown result instead of
        // driving the start fragment.
        fragmentManager.beginTransaction().replace(R.id.center_fragment, firstResultFragment).commitAllowingStateLoss();
        currentFragment = firstResultFragment;
        firstResultFragment.setResult(info);
    }


    private void registerEventBus() {
        // The isRegistered check lets each test start call this again; EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType clickType, View view) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEventBus();
        unRegisterUsbReceiver();
    }


    /**
     * 发送测量命令给硬件设备
     *
     * @param isStart true先检测酒精状态再开始测试,false直接开始测试
     */
    private boolean sendTestCommand2Device(boolean isStart) {
        // Order matters: a connected mini device wins, then an inserted USB device sends the user
        // to AddMultiTypeDeviceActivity and returns false, and only then is Bluetooth tried.
        if (MiniDeviceTools.checkMiniConnect(getApplicationContext())) {
            return sendMiniCommandDevice(isStart);
        }
        if (MiniDeviceTools.checkUSBInsert(getApplicationContext())) {
            AddMultiTypeDeviceActivity.start(this, 1);
            return false;
        }
        boolean isStartTest = true;
        if (ZensaTixBleSDK.getInstance().isConnect()) {
            registerEventBus();
            // With isStart false the status check is skipped and the test starts at once.
            if (!isStart) {
                ZensaTixBleSDK.getInstance().startAlcoholTest(true);
            } else {
                AlcoholStatusType type = ZensaTixBleSDK.getInstance().devMeasureDrinkStatus(true);
                // The three high or resetting statuses refuse the test with a toast; Err sends the
                // start command; a status not listed returns true with no further call here.
                switch (type) {
                    case AlcoholThan300:
                        ToastUtil.showToast(R.string.ambient_alcohol_high, Toast.LENGTH_SHORT);
                        isStartTest = false;
                        break;
                    case AlcoholResetting:
                        ToastUtil.showToast(R.string.zero_alcohol, Toast.LENGTH_SHORT);
                        isStartTest = false;
                        break;
                    case AlcoholThan300Resetting:
                        ToastUtil.showToast(R.string.zero_alcohol_high, Toast.LENGTH_SHORT);
                        isStartTest = false;
                        break;
                    case Err:
                        ZensaTixBleSDK.getInstance().startAlcoholTest(true);
                        break;
                }
            }
        } else {
            // No Bluetooth link: toast and return false, so callers do not change the screen.
            isStartTest = false;
            ToastUtil.showToast(R.string.check_ble_connect, Toast.LENGTH_SHORT);
        }

        return isStartTest;
    }

    /**
     * Only AlcoholThan300 refuses here; any other status launches MiniHangoverTestActivity and
     * returns true. EventBus is registered even when the test is refused.
     */
    private boolean sendMiniCommandDevice(boolean isStart) {
        boolean isStartTest = true;
        registerEventBus();
        if (isStart) {
            AlcoholStatusType type = CemUsbAlcohol.getInstance().AlcoholStatusType();
            switch (type) {
                case AlcoholThan300:
                    ToastUtil.showToast(R.string.ambient_alcohol_high, Toast.LENGTH_SHORT);
                    isStartTest = false;
                    break;
            }
        }
        if (isStartTest) {
            MiniHangoverTestActivity.start(this, 435, 666);
        }
        return isStartTest;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlcoholRealTimeDataCallback(EventAlcoholRealMessage message) {
        DevAlcoholInfo info = message.getAlcoholInfo();
        // Readings are ignored unless they are non-null and one of the two fragments is current.
        if (currentFragment != null && currentFragment == alcoholStartPunchFragment && info != null) {
            // A time of zero marks the start of a test: the info is rebuilt with the current date,
            // and if the start fragment is testing it restarts its testing display. A nonzero time
            // is a finished result, which ends testing and switches to the result fragment.
            if (info.getTime().getTime() == 0) {
                //start
                info = new DevAlcoholInfo(info.getAlcohol(), info.getMac(), info.getHr(), info.getSpo(), info.getTestType().ordinal(), info.getPressure_pa(), new Date(), 0);
                if (!isFinishing()) {
                    if (alcoholStartPunchFragment.isTesting()) {
                        alcoholStartPunchFragment.hangoverTestAgain();

                    }

                }
            } else {
                //结果
                if (alcoholStartPunchFragment.isTesting()) {
                    alcoholStartPunchFragment.hangoverTestFinish();
                    showFirstResult(info);
                }

            }

        } else if (currentFragment != null && currentFragment == firstResultFragment && info != null) {
            // While the result fragment shows, each new reading replaces the displayed result.
            firstResultFragment.setResult(info);
        }
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType) {
            case ProPostClick:
                ProPostCLickResult resultObj = (ProPostCLickResult) baseServiceObj;
                // Only a successful response with data closes the activity; result 1 shows the
                // success toast, any other value the failure toast. An unsuccessful response
                // leaves the screen open.
                if (resultObj.isSuccess() && resultObj.getData() != null) {

                    if (resultObj.getData().getResult() == 1) {
                        ToastUtil.showToast(getString(R.string.group_punch_success), Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.showToast(getString(R.string.group_punch_failure), Toast.LENGTH_SHORT);
                    }
                    finish();
                }
                break;
        }

    }

    @Override
    public void onFailure(RequestType requestType, int errorNo, String msg) {
        switch (requestType) {
            case ProPostClick:
                // The activity stays open after a failed request, so the user can press next again
                // while the reading is under ten minutes old.
                ToastUtil.showToast(getString(R.string.group_punch_failure_tip), Toast.LENGTH_SHORT);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private UsbReceiver mUsbReceiver;

    private void registerUsbReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED); // 插入
        mFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED); // 拔出
        mUsbReceiver = new UsbReceiver();
        //注册广播
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            registerReceiver(mUsbReceiver, mFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mUsbReceiver, mFilter);

        }
    }

    private void unRegisterUsbReceiver() {
        // Guarded so onDestroy does not unregister a receiver that was never created.
        if (mUsbReceiver != null) {
            unregisterReceiver(mUsbReceiver);
        }
    }

    private class UsbReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
                log.e("ACTION_USB_DEVICE_ATTACHED");

            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
                log.e("ACTION_USB_DEVICE_DETACHED");
                UsbDevice dev = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (dev != null) {
                    int productId = dev.getProductId();
                    log.e("ACTION_USB_DEVICE_DETACHED:productId" + productId + ",vendorId:" + dev.getVendorId());
                    // The mini_pid string resource is parsed as hexadecimal and compared with the
                    // detached device's product id; only that device refreshes the start fragment,
                    // and only while it is visible. Attach events are only logged.
                    if (Integer.parseInt(getString(R.string.mini_pid), 16) == productId) {
                        //微迷你拔出
                        if (alcoholStartPunchFragment != null && alcoholStartPunchFragment.isVisible()) {
                            alcoholStartPunchFragment.refreshTopImage();
                        }
                    }
                }

            }
        }
    }
}
