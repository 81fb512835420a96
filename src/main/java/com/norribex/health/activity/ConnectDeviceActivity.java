/*
 * Runs the pairing screen for one Bluetooth device, whose MAC and name come from the launching
 * intent. After a network check and a phone-state permission grant, it notes the previously
 * connected device and connects with a 30-second timeout timer. Once connected, it waits for
 * version info from the device, polling for it with a retry timer if needed. It then verifies the
 * device against the local database or adds it on the server through HealthHttp. Flags shared
 * across the BLE, timer and HTTP callbacks decide which UI state each event may show. onDestroy
 * either restores the previous device or disconnects.
 */
package com.norribex.health.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.easypermissions.PermissionCallback;
import com.norribex.easypermissions.PermissionsHelper;
import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventDeviceAddedMessage;
import com.norribex.health.EventBusMessage.EventRefreshDeviceUIMessage;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.AppManager;
import com.norribex.health.help.DeviceManager;
import com.norribex.health.help.EventTrackTools;
import com.norribex.health.help.NetCheckUtil;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.Andorid2DbTools;
import com.norribex.health.unit.Android2HttpTools;
import com.norribex.health.view.CircleColorView;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.BleDevBleBaseControlCallback;
import com.velvonex.cemhealthble.BleDevInfoCallback;
import com.velvonex.cemhealthble.BleDeviceStateCallback;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevDeviceVersionInfo;
import com.velvonex.cemhealthble.type.DevBindType;
import com.velvonex.cemhealthble.type.DeviceStatus;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.gaodemap.MyGaoDeLocation;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.UserConnectDevice;
import com.velvonex.httprequestlib.obj.UserDeviceData;
import com.velvonex.httprequestlib.obj.UserDeviceRes;
import com.velvonex.mytimer.MyTimer;
import com.velvonex.mytimer.MyTimerCallback;
import com.velvonex.userdb.UserDeviceDb;

import org.greenrobot.eventbus.EventBus;

public class ConnectDeviceActivity extends BaseAcitvity implements View.OnClickListener, PermissionCallback, BleDeviceStateCallback, RequsetHttpCallback,
        BleDevInfoCallback, MyTimerCallback, BleDevBleBaseControlCallback {

    /**
     * Intent extra key for the MAC to pair; every BLE callback compares its address with this
     * value and ignores other devices.
     */
    public static final String DeviceMac = "deviceMac";
    public static final String DeviceName = "deviceName";
    private Button btn_action;
    private ImageView iv_circle;
    private ImageView iv_result;
    private String mac;
    private String devName;
    private HealthHttp healthHttp;
    private DevDeviceVersionInfo devinfo;
    private MyTimer myTimer;
    private final String TimerName = "checkDeviceInfo";
    private ValueAnimator connectAnimator;
    private LinearLayout center_circle_view;
    private CircleColorView point1;
    private CircleColorView point2;
    private TextView tv_matching_status;
    private ImageView iv_right;
    private TextView tv_matchingr_hint;
    private TextView tv_matching_again;
    /**
     * Used as the poll interval for myTimer and as the extra wait after its last tick before
     * failure is declared.
     */
    private long delayTime = 1500;
    private PermissionsHelper permissionsHelper;
    /**
     * Set by verifyDevice and cleared when connectBleDevice starts a new attempt; while true,
     * Connected, Connecting, Disconnect and UBind events leave the UI alone.
     */
    private boolean isVerify;
    /**
     * True once the server accepted the device or a local record was found; onDestroy then keeps
     * the BLE connection instead of disconnecting.
     */
    private boolean isHttpVerifyDev = false;
    /**
     * Set only by the local-database path of verifyDevice, so a later ConnectSuccessUI records
     * pairSucceed without replacing the success screen.
     */
    private boolean isJumpVerify = false;
    /**
     * Blocks onBackPressed while verification runs; cleared by both verify UIs and by
     * ConnectFailedUI.
     */
    private boolean isVerifying = false;
    private int retryCount = 3;
    private int count = 0;
    /**
     * Set by ConnectSuccessUI and cleared by ConnectFailedUI; delayed verifications run only while
     * it is still true, and the retry button branches on it.
     */
    private boolean pairSucceed = false;
    /**
     * Timeout in milliseconds for one connect attempt, run by connectTimer.
     */
    private long connectTime = 30000;
    private MyTimer connectTimer;
    private final String ConnectTimeOut = "ConnectTimeOut";
    /**
     * Set when connectTimer fires; until connectBleDevice resets it, late Connected events are
     * dropped and version info does not move the screen to success.
     */
    private boolean isConnectTimeOut = false;
    /**
     * Snapshot of the previously connected device, taken when permission is granted and before
     * connecting; onDestroy restores it if this pairing did not verify.
     */
    private String mLastDeviceName;
    private String mLastDevice;
    /**
     * Read by onBackPressed and onDestroy to decide between closing the add-device screens and
     * restoring the previous device.
     */
    private boolean isVerifySuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_device);
        // Timers are built first because onDestroy stops both without null checks, and onDestroy
        // still runs when the no-network branch below finishes early.
        initTimer();
        mac = getIntent().getStringExtra(DeviceMac);
        devName = getIntent().getStringExtra(DeviceName);
        setLeftTitle(R.string.connect_device);
        initView();
        initHttp();
        // Registers this activity for state, info and bind callbacks from the SDK singleton;
        // onDestroy clears all three with null.
        ZensaTixBleSDK.getInstance().setDeviceStateCallback2(this);
        ZensaTixBleSDK.getInstance().setOnDevInfoCallback2(this);
        ZensaTixBleSDK.getInstance().setBleDevBleBaseControlCallback(this);
        // Without network the screen closes before any connect or permission request is made.
        if (!NetCheckUtil.checkNet(this)) {
            ToastUtil.showToast(R.string.not_network, Toast.LENGTH_LONG);
            finish();
            return;
        }
        startConnectUI();
        // Nothing connects here; connecting starts in permissionCallback once request code 10 is
        // granted.
        permissionsHelper = PermissionsHelper.with(this).addPermissionCallback(this)
                .addPermission("android.permission.READ_PHONE_STATE").requestCode(10).request();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a verification is in progress.
        if (isVerifying) {
            return;
        }
        // After a successful verification, back also closes the add-device screens, the same as
        // the OK button.
        if (isVerifySuccess) {
            AppManager.finishActivity(AddDeviceActivity.class);
            AppManager.finishActivity(AddMultiTypeDeviceActivity.class);
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    private void initTimer() {
        // Both timers report to OnTimeTick, which tells them apart by name: myTimer polls device
        // info every delayTime, and connectTimer, built with a count of 1, signals the connect
        // timeout.
        myTimer = new MyTimer(delayTime, retryCount);
        myTimer.setTimerName(TimerName);
        myTimer.setOnTimeCallback(this);
        connectTimer = new MyTimer(connectTime, 1);
        connectTimer.setTimerName(ConnectTimeOut);
        connectTimer.setOnTimeCallback(this);
    }

    private void connectBleDevice() {
        // When Bluetooth is off, the same steps run after 2 seconds, but only if openBle returns
        // true; otherwise no attempt starts. Resetting isVerify and isConnectTimeOut lets BLE
        // events drive the UI again for this attempt.
        if (SystemActionHelp.isOpenBle()) {
            isVerify = false;
            isConnectTimeOut = false;
            connectTimer.StartTimer();
            ZensaTixBleSDK.getInstance().connectDev(mac, devName, true);
        } else {
            if (SystemActionHelp.openBle(this)) {
                tv_matching_status.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isVerify = false;
                        isConnectTimeOut = false;
                        connectTimer.StartTimer();
                        ZensaTixBleSDK.getInstance().connectDev(mac, devName, true);
                    }
                }, 2000);
            }
        }
    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    private void initView() {
        tv_matching_status = findViewById(R.id.tv_matching_status);
        tv_matchingr_hint = findViewById(R.id.tv_matchingr_hint);
        tv_matching_again = findViewById(R.id.tv_matching_again);
        btn_action = findViewById(R.id.btn_action);
        iv_result = findViewById(R.id.iv_result);
        center_circle_view = findViewById(R.id.center_circle_view);
        point1 = findViewById(R.id.point1);
        point2 = findViewById(R.id.point2);
        iv_right = findViewById(R.id.iv_right);
        btn_action.setOnClickListener(this);

        iv_circle = findViewById(R.id.iv_circle);
        // Posting waits until layout is done so getWidth is measured; setting the height to the
        // width makes the image square.
        iv_circle.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = iv_circle.getLayoutParams();
                layoutParams.width = iv_circle.getWidth();
                layoutParams.height = iv_circle.getWidth();
                iv_circle.setLayoutParams(layoutParams);
            }
        });
    }

    private void startConnectUI() {
        // Wrapped in runOnUiThread so the SDK callbacks can call it directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_right.setImageResource(R.mipmap.bracelet);
                tv_matching_status.setText(R.string.matching);
                tv_matchingr_hint.setVisibility(View.VISIBLE);
                tv_matching_again.setVisibility(View.GONE);
                iv_result.setVisibility(View.INVISIBLE);
                center_circle_view.setVisibility(View.VISIBLE);
                startConnectAnimal();
                btn_action.setVisibility(View.VISIBLE);
                btn_action.setText(R.string.btn_cancel);
                btn_action.setBackgroundResource(R.drawable.btn_cancel_back);
            }
        });
    }

    private void startverifyHttp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the back image and the cancel button while the server request runs, so the
                // user cannot leave mid-verification.
                setLeftImageVisible(View.INVISIBLE);
                iv_right.setImageResource(R.mipmap.yun);
                tv_matching_status.setText(R.string.verify);
                tv_matchingr_hint.setVisibility(View.GONE);
                tv_matching_again.setVisibility(View.GONE);
                iv_result.setVisibility(View.INVISIBLE);
                center_circle_view.setVisibility(View.VISIBLE);
                startConnectAnimal();
                btn_action.setText(R.string.btn_cancel);
                btn_action.setVisibility(View.INVISIBLE);
                btn_action.setBackgroundResource(R.drawable.btn_cancel_back);
            }
        });
    }

    private void VerifySuccessUI() {
        // Flags are set before the UI post so onBackPressed and onDestroy see the result at once.
        isVerifySuccess = true;
        isVerifying = false;
        setLeftImageVisible(View.VISIBLE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_right.setImageResource(R.mipmap.yun);
                tv_matching_status.setText(R.string.verifySuccess);
                tv_matchingr_hint.setVisibility(View.GONE);
                tv_matching_again.setVisibility(View.GONE);
                iv_result.setVisibility(View.VISIBLE);
                iv_result.setImageResource(R.mipmap.connect_success);
                center_circle_view.setVisibility(View.GONE);
                stopConnectAnimal();
                btn_action.setText(R.string.btn_ok);
                btn_action.setVisibility(View.VISIBLE);
                btn_action.setBackgroundResource(R.drawable.bg_bt_blue_shape);
            }
        });
    }

    /**
     * unRegister or hidebtn selects verifyFail, otherwise serviceBusy. For example, error
     * E_0004_0017 passes (true, false), giving verifyFail with a retry button; missing SN or key
     * passes (false, true), giving verifyFail with the button hidden; a network failure passes
     * (false, false), giving serviceBusy with a retry button.
     */
    private void VerifyFailedUI(boolean unRegister, boolean hidebtn) {
        isVerifying = false;
        setLeftImageVisible(View.VISIBLE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_right.setImageResource(R.mipmap.yun);
                tv_matching_status.setText(unRegister || hidebtn ? R.string.verifyFail : R.string.serviceBusy);
                tv_matchingr_hint.setVisibility(View.GONE);
                tv_matching_again.setVisibility(View.GONE);
                iv_result.setVisibility(View.VISIBLE);
                iv_result.setImageResource(R.mipmap.connect_failed);
                center_circle_view.setVisibility(View.GONE);
                stopConnectAnimal();
                btn_action.setText(R.string.btn_again);
                btn_action.setBackgroundResource(R.drawable.bg_bt_blue_shape);
                btn_action.setVisibility(hidebtn ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    private void startConnectAnimal() {
        if (connectAnimator == null) {
            // Built once and reused. The value runs 0 to 2 over 1 second, forever, with linear
            // timing; integer evaluation gives 0 in the first half and 1 after it, so the two dots
            // swap colours every half second.
            connectAnimator = ValueAnimator.ofInt(0, 2);
            connectAnimator.setDuration(1000);
            connectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            connectAnimator.setInterpolator(new LinearInterpolator());
            connectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    if (value == 0) {
                        point1.setFillColor(getResources().getColor(R.color.connect_point1));
                        point2.setFillColor(getResources().getColor(R.color.connect_point2));
                    } else {
                        point1.setFillColor(getResources().getColor(R.color.connect_point2));
                        point2.setFillColor(getResources().getColor(R.color.connect_point1));
                    }
                }
            });
        }
        if (!connectAnimator.isRunning()) {
            connectAnimator.cancel();
        }
        connectAnimator.start();
    }

    private void stopConnectAnimal() {
        if (connectAnimator != null && connectAnimator.isRunning()) {
            connectAnimator.cancel();
        }
    }

    private void cancelConnectUI() {
        stopConnectAnimal();
    }

    private void ConnectSuccessUI() {
        // pairSucceed is recorded even when the screen is not redrawn, because the delayed
        // verification checks it. The button is hidden because verification follows automatically.
        pairSucceed = true;
        if (isJumpVerify) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLeftImageVisible(View.INVISIBLE);
                iv_right.setImageResource(R.mipmap.bracelet);
                stopConnectAnimal();
                center_circle_view.setVisibility(View.GONE);
                tv_matching_status.setText(R.string.connect_success);
                iv_result.setImageResource(R.mipmap.connect_success);
                tv_matchingr_hint.setVisibility(View.GONE);
                tv_matching_again.setVisibility(View.GONE);
                iv_result.setVisibility(View.VISIBLE);
                btn_action.setText(R.string.btn_cancel);
                btn_action.setVisibility(View.INVISIBLE);
                btn_action.setBackgroundResource(R.drawable.btn_cancel_back);
            }
        });

    }

    private void ConnectFailedUI() {
        // Clearing pairSucceed sends the next retry down the reconnect branch of onClick and stops
        // any pending delayed verification.
        isVerifying = false;
        pairSucceed = false;
        setLeftImageVisible(View.VISIBLE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_right.setImageResource(R.mipmap.bracelet);
                tv_matching_status.setText(R.string.connect_failed);
                tv_matchingr_hint.setVisibility(View.GONE);
                tv_matching_again.setVisibility(View.VISIBLE);
                iv_result.setVisibility(View.VISIBLE);
                iv_result.setImageResource(R.mipmap.connect_failed);
                center_circle_view.setVisibility(View.GONE);
                stopConnectAnimal();
                btn_action.setText(R.string.btn_again);
                btn_action.setVisibility(View.VISIBLE);
                btn_action.setBackgroundResource(R.drawable.bg_bt_blue_shape);
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_action) {
            // The label set by the UI methods is the state here: retry, OK and cancel each map to
            // one action.
            String text = btn_action.getText().toString();
            // Polling stops first so an older info request cannot complete the retry.
            stopTimer();
            if (text.equals(getString(R.string.btn_again))) {
                // The device already paired: retry re-polls for info if none arrived, otherwise
                // re-verifies, and it proceeds only when openBle returns true.
                if (pairSucceed) {
                    // 如果没有连接网络，则提示
                    if (!NetCheckUtil.checkNet(getApplicationContext())) {
                        ToastUtil.showToast(R.string.not_network, Toast.LENGTH_SHORT);
                        return;
                    }
                    if (SystemActionHelp.openBle(this)) {
                        if (devinfo == null) {
                            // 配对成功获取信息超时 重试
                            startConnectUI();
                            if (myTimer == null) {
                                myTimer = new MyTimer(delayTime, retryCount);
                            }
                            myTimer.StartTimer();
                            return;
                        } else {
                            // 配对成功，重新校验设备
                            verifyDevice();
                        }
                    }
                } else {
                    // Not paired: reconnect if the SDK reports no link, otherwise poll for info or
                    // re-verify, as in the paired branch.
                    if (!ZensaTixBleSDK.getInstance().isConnect()) {
                        // 如果设备未连接 重连
                        connectBleDevice();
                    } else {
                        if (devinfo == null) {
                            // 设备连接成功后，需要再次判断 是配对成功获取信息超时 重试
                            startConnectUI();
                            if (myTimer == null) {
                                myTimer = new MyTimer(delayTime, retryCount);
                            }
                            myTimer.StartTimer();
                        } else {
                            // 设备校验失败
                            verifyDevice();
                        }
                    }
                }
            } else if (text.equals(getString(R.string.btn_ok))) {
                // Closes the add-device screens too, so the user lands past the whole add flow.
                AppManager.finishActivity(AddDeviceActivity.class);
                AppManager.finishActivity(AddMultiTypeDeviceActivity.class);
                finish();
            } else if (text.equals(getString(R.string.btn_cancel))) {
                finish();
            }
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType comeBack, View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK callbacks are cleared so this finished activity gets no more events.
        PermissionsHelper.recycle(this);
        ZensaTixBleSDK.getInstance().setDeviceStateCallback2(null);
        ZensaTixBleSDK.getInstance().setOnDevInfoCallback2(null);
        ZensaTixBleSDK.getInstance().setBleDevBleBaseControlCallback(null);
        stopTimer();
        connectTimer.StopTimer();
        // Verification failed and a previous device was captured: make it the last device again,
        // save it, refresh other screens and reconnect to it.
        if (!isVerifySuccess && !TextUtils.isEmpty(mLastDevice) && !TextUtils.isEmpty(mLastDeviceName)) {
            log.i("===>recover:当前未成功连接设备,恢复连接之前的设备信息");
            ZensaTixBleSDK.getInstance().getDevDataConfig().setLastDevice(mLastDevice);
            ZensaTixBleSDK.getInstance().getDevDataConfig().setLastDeviceName(mLastDeviceName);
            ZensaTixBleSDK.getInstance().getDevDataConfig().saveLastConnectDeviceInfo();
            EventBus.getDefault().post(new EventRefreshDeviceUIMessage());
            ZensaTixBleSDK.getInstance().connectDev(mLastDevice);
        } else {
            // No IoT id in the network config means no device is registered, so the device record
            // is deleted.
            if (TextUtils.isEmpty(HealthNetConfig.getInstance().getDeviceIotId())) {
                log.i("===>deleteDevice");
                DeviceManager.getInstance().deleteDevice(null);
            }
            // Unless verification succeeded, this device's link is dropped and listeners refresh.
            if (!isHttpVerifyDev) {
                log.i("===>disConnect");
                ZensaTixBleSDK.getInstance().disConnect();
                EventBus.getDefault().post(new EventRefreshDeviceUIMessage());
            }
        }
    }

    @Override
    public void permissionCallback(String[] permissions, int type, int requestCode) {
        // On grant, the previous device is captured before connecting so onDestroy can restore it.
        // Any other result except never-accept asks again, so a plain denial keeps prompting;
        // never-accept leaves the matching screen without a connection.
        if (type == PermissionsHelper.PERMISSION_SUCCESS && requestCode == 10) {
            mLastDeviceName = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDeviceName();
            mLastDevice = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice();
            connectBleDevice();
        } else if (type != PermissionsHelper.PERMISSION_NEVERACCEPT) {
            permissionsHelper.request();
        }
    }

    @Override
    public void BleStatus(DeviceStatus bleStatus, String macaddr) {
        log.e("deviceTest:" + bleStatus);
        switch (bleStatus) {
            // The timeout is stopped on any Connected event; if it already fired, the failure
            // screen stays and this event is dropped.
            case Connected:
                if (connectTimer.isRunning()) {
                    connectTimer.StopTimer();
                }
                if (isConnectTimeOut) {
                    return;
                }
                if (mac.equals(macaddr)) {
                    log.e("设备连接成功");
                    if (!ZensaTixBleSDK.getInstance().isBluetoothEnable()) {
                        log.e("系统蓝牙已关闭");
                        return;
                    }
                    // Sets the device language on every connect of the target device, before the
                    // isVerify check.
                    DeviceManager.getInstance().setDeviceLanguage();
                    if (isVerify) {
                        return;
                    }
                    // Info is already known from an earlier connect, so success is shown and
                    // verification starts after 1 second if the pairing still holds.
                    if (devinfo != null) {
                        ConnectSuccessUI();
                        // 已有设备信息，延时后校验设备
                        iv_right.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (pairSucceed) {
                                    verifyDevice();
                                }
                            }
                        }, 1000);
                        return;
                    }
                    // Gives the device 1 second to send its info unprompted, and starts polling
                    // only if it has not arrived.
                    btn_action.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (devinfo == null) {
                                myTimer.StartTimer();
                            }
                        }
                    }, 1000);
                }
                break;
            case Disconnect:
                DevDisConnect(macaddr);
                break;
            // Connecting shows the matching screen again unless verification has begun.
            case Connecting:
                if (mac.equals(macaddr)) {
                    log.e("连接设备中");
                    if (!isVerify) {
                        startConnectUI();
                    }
                }
                break;
        }
    }

    /**
     * Handles both real disconnects and the connect timeout; the failure screen is skipped once
     * verification has started.
     */
    private void DevDisConnect(String macaddr) {
        if (mac.equals(macaddr)) {
            log.e("设备连接失败 isVerify:" + isVerify);
            ZensaTixBleSDK.getInstance().disConnect(mac);
            if (!isVerify) {
                ConnectFailedUI();
            }
        }
    }

    /**
     * When addDevice returns true, success is reported here at once with the deviceExist toast;
     * when it returns false, this method changes nothing.
     */
    private void addDevice() {
        GaoDeGpsLocation locationByGaode = MyGaoDeLocation.getInstance().getLastLocation();
        boolean addDevice = Android2HttpTools.addDevice(healthHttp, locationByGaode);
        if (addDevice) {
            VerifySuccessUI();
            EventBus.getDefault().post(new EventDeviceAddedMessage());
            ToastUtil.showToast(R.string.deviceExist, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj ansycHttpRequestObj) {
        switch (requestType) {
            // Server accepted the device: mark it verified, save the SDK's last-device data,
            // notify listeners and, if data came back, store a row combining SDK config with the
            // server's device id and IoT id. The next verifyDevice for this MAC then takes the
            // local path.
            case AddDevice:
                if (ansycHttpRequestObj.isSuccess()) {
                    isHttpVerifyDev = true;
                    VerifySuccessUI();
                    final UserDeviceRes obj = (UserDeviceRes) ansycHttpRequestObj;
                    ZensaTixBleSDK.getInstance().getDevDataConfig().saveLastConnectDeviceInfo();
                    EventBus.getDefault().post(new EventDeviceAddedMessage());
                    UserDeviceData data = obj.getData();
                    if (data != null) {
                        UserDeviceDb userConnectDevice = new UserDeviceDb();
                        userConnectDevice.setMac(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
                        userConnectDevice.setDeviceName(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDeviceName());
                        userConnectDevice.setTime(System.currentTimeMillis());

                        userConnectDevice.setSn(ZensaTixBleSDK.getInstance().getDevDataConfig().getDevSN());
                        userConnectDevice.setKey(ZensaTixBleSDK.getInstance().getDevDataConfig().getDevKey());
                        userConnectDevice.setDeviceId(data.getDeviceId());
                        userConnectDevice.setDeviceType(ZensaTixBleSDK.getInstance().getDevDataConfig().getDevMode());
                        userConnectDevice.setDeviceIotId(data.getDeviceIotId());
                        userConnectDevice.setUserId(HealthNetConfig.getInstance().getUserID());
                        userConnectDevice.setPid(ZensaTixBleSDK.getInstance().getDevDataConfig().getPid());
                        userConnectDevice.setVid(ZensaTixBleSDK.getInstance().getDevDataConfig().getVid());
                        Andorid2DbTools.saveDeviceInfo2Db(userConnectDevice);

                        EventTrackTools.getInstance().addAddDeviceEvent(HealthNetConfig.getInstance().getmDeviceID(),
                                HealthNetConfig.getInstance().getmDeviceSN());
                    }
                } else {
                    // For this code the device is deleted and devinfo cleared, so a retry re-polls
                    // for info before verifying again; other codes show serviceBusy plus a toast
                    // with code and message.
                    if (ansycHttpRequestObj.getCode().equals("E_0004_0017")) {
                        VerifyFailedUI(true, false);
                        DeviceManager.getInstance().deleteDevice(null);
                        devinfo = null;
                    } else {
                        VerifyFailedUI(false, false);
                        ToastUtil.showToast("code: " + ansycHttpRequestObj.getCode() + " " + ansycHttpRequestObj.getMsg(), Toast.LENGTH_LONG);
                    }
                }
                break;
            // Only a failed GetDevice changes the UI; success is ignored here.
            case GetDevice:
                if (!ansycHttpRequestObj.isSuccess()) {
                    VerifyFailedUI(false, false);
                    ToastUtil.showToast(ansycHttpRequestObj.getMsg(), Toast.LENGTH_LONG);
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int errorCode, String errMsg) {
        // Both request types fall back to the service-busy screen with retry; the error toast
        // shows for any request type.
        switch (requestType) {
            case AddDevice:
            case GetDevice:
                VerifyFailedUI(false, false);
                break;
        }
        ToastUtil.showToast(errMsg, Toast.LENGTH_LONG);
    }

    @Override
    public void onDeviceVersionInfo(DevDeviceVersionInfo info) {
        // Only the first info is used; later callbacks just stop polling.
        if (devinfo != null) {
            stopTimer();
            return;
        }
        count++;
        // Stored even after a timeout or when null; after a timeout the screen stays on failure,
        // but a later retry finds devinfo and goes straight to verification.
        this.devinfo = info;
        if (info != null && !isConnectTimeOut) {
            log.e("deviceTest:配对成功");
            //  获取到设备信息说明连接设备成功
            ConnectSuccessUI();
            // The 1-second delay lets the paired screen show first; the pairSucceed check skips
            // verification if a failure cleared it meanwhile.
            iv_right.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pairSucceed) {
                        verifyDevice();
                    }
                }
            }, 1000);
            stopTimer();
        }
    }

    private void stopTimer() {
        if (myTimer.isRunning()) {
            myTimer.StopTimer();
        }
    }

    private void verifyDevice() {
        // Both flags are set before any work so BLE callbacks during verification leave the screen
        // alone and back stays blocked.
        isVerifying = true;
        isVerify = true;
        // 从本地库中查找
        UserDeviceDb connectDeviceByMac =
                DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(), mac);
        // A stored record for this user and MAC counts as verified without the server: it feeds
        // DeviceManager, saves the last device, reports this connection with time and any known
        // location, and refreshes the record's time.
        if (connectDeviceByMac != null) {
            isHttpVerifyDev = true;
            isJumpVerify = true;
            VerifySuccessUI();
            UserDeviceData data = new UserDeviceData();
            data.setDeviceIotId(connectDeviceByMac.getDeviceIotId());
            data.setDeviceId(connectDeviceByMac.getDeviceId());
            data.setDeviceName(connectDeviceByMac.getDeviceName());
            data.setMac(connectDeviceByMac.getMac());
            data.setKey(connectDeviceByMac.getKey());
            data.setSn(connectDeviceByMac.getSn());
            DeviceManager.getInstance().setDevice(data);
            ZensaTixBleSDK.getInstance().getDevDataConfig().saveLastConnectDeviceInfo();
            EventBus.getDefault().post(new EventDeviceAddedMessage());
            long mCurrentTime = System.currentTimeMillis();
            GaoDeGpsLocation locationByGaode = MyGaoDeLocation.getInstance().getLastLocation();
            UserConnectDevice connectDevice = new UserConnectDevice();
            connectDevice.setDeviceName(connectDeviceByMac.getDeviceName());
            connectDevice.setDeviceId(connectDeviceByMac.getDeviceId());
            connectDevice.setDeviceType(connectDeviceByMac.getDeviceType());
            connectDevice.setSn(connectDeviceByMac.getSn());
            connectDevice.setTime(mCurrentTime);
            if (locationByGaode != null) {
                connectDevice.setLat(locationByGaode.getLatitude() + "");
                connectDevice.setLon(locationByGaode.getLongitude() + "");
            }
            // 上报本次设备连接信息
            healthHttp.connectDevice(connectDevice);
            isVerifying = false;
            connectDeviceByMac.setTime(mCurrentTime);
            DaoHelp.getInstance().updateUserConnectDevice(connectDeviceByMac);
        } else {
            // Without a local record, the device info must have a non-empty SN and a non-null key
            // before it is added on the server.
            if (devinfo != null && devinfo.getSn() != null && devinfo.getSn().length() > 0 &&
                    devinfo.getDeviceKey() != null) {
                startverifyHttp();
                addDevice();
            } else {
                log.e("校验失败，设备信息" + (devinfo == null ? "null" : devinfo.toString()));
                // Verification fails with the retry button hidden, and the device record is
                // deleted.
                VerifyFailedUI(false, true);
                ToastUtil.showToast(getString(R.string.devcheck2_err), Toast.LENGTH_LONG);
                // 配对成功，蓝牙信息获取失败，就把此条记录删除
                DeviceManager.getInstance().deleteDevice(null);
            }
        }
    }

    @Override
    public void onPowerData(int battery, int curStatus) {

    }

    @Override
    public void OnTimeTick(String timerName, long millisUntilFinished, boolean isLastTick) {
        switch (timerName) {
            // The flag is set before DevDisConnect so a Connected event that arrives later is
            // ignored.
            case ConnectTimeOut:
                log.e("deviceTest:连接超时");
                isConnectTimeOut = true;
                DevDisConnect(mac);
                break;
            // Each tick asks the device for its info, and the reply arrives in
            // onDeviceVersionInfo. After the last tick the code waits one more delayTime, 1500 ms,
            // and shows connect failure if no info came.
            case TimerName: {
                log.e("手动获取设备信息" + millisUntilFinished + isLastTick);
                ZensaTixBleSDK.getInstance().getDeviceInfo();
                if (isLastTick) {
                    btn_action.postDelayed(() -> {
                        if (devinfo == null) {
                            ConnectFailedUI();
                        }
                    }, delayTime);
                }
            }
            break;
        }
    }

    @Override
    public void onConnectResultCallback(DevBindType devBindType) {
        // UBind is treated as a connect failure unless verification has started; other bind
        // results are ignored.
        switch (devBindType) {
            case UBind:
                log.e("设备连接失败");
                if (!isVerify) {
                    ConnectFailedUI();
                }
                break;
        }
    }
}
