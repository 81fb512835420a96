/*
 * Decides what to do when a MINI USB device is inserted. If the add-device screen is on top, it
 * hands the insert to that screen; if MineInfoActivity is open, it simply closes. Otherwise it
 * needs a stored user ID, access token and cached user info, or it goes to login. With a login it
 * refreshes the device caches and connects the first attached USB device through the shared
 * CemUsbAlcohol instance, then waits for the status callback. On Connected, a device with no local
 * match opens the add screen, while a known one has its time updated and opens MainActivity.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventMiniDeviceStateMessage;
import com.norribex.health.EventBusMessage.EventMiniInsertMessage;
import com.norribex.health.LoginActivity;
import com.norribex.health.MainActivity;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.AppManager;
import com.norribex.health.help.DeviceManager;
import com.norribex.health.help.HealthLoginUtils;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.Andorid2DbTools;
import com.norribex.health.unit.AppCheckTool;
import com.norribex.health.unit.MiniDeviceTools;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.cemhealthusb.USBDeviceStatusCallback;
import com.velvonex.cemhealthusb.obj.UsbDeviceInfo;
import com.velvonex.cemhealthusb.type.UsbDeviceStatus;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseResObj;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.userdb.UserDeviceDb;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * MINI插入时，检测当前设备是否已添加，未添加则去配对
 */
public class CheckMiniDeviceActivity extends BaseAcitvity implements RequsetHttpCallback {


    /**
     * Shared USB tool instance, assigned in checkBind; onDestroy removes the status callback only
     * when this has been set.
     */
    private CemUsbAlcohol mCemUsbAlcohol;
    /**
     * Created by initHttp before checkLogin runs, so it is already set when the USB callback
     * passes it to DeviceManager.refreshDeviceTime.
     */
    private HealthHttp mHealthHttp;
    /**
     * Set only when a TokenRefresh request fails with error code -99; intentActivity then goes to
     * login whatever credentials are stored.
     */
    private boolean isToLogin;

    /**
     * Set to true each time a token response or a request failure is handled, just before
     * intentActivity runs.
     */
    private boolean getUserInfo = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_mini_device);
        checkState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        log.e("onResume");
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void checkState(){
        // Compares the activity AppManager returns for index 1 by simple class name; a null result
        // gives an empty name, which matches no class.
        AppCompatActivity indexActivity = AppManager.getIndexActivity(1);
        String simpleName = indexActivity != null ? indexActivity.getClass().getSimpleName() : "";
        log.e("indexActivity:"+simpleName);

        //当前有添加MINI界面
        boolean foundActivity = AppManager.foundActivity(MineInfoActivity.class);
        // If that activity is AddMultiTypeDeviceActivity, this screen closes and posts
        // EventMiniInsertMessage so the open add screen handles the insert. If MineInfoActivity is
        // anywhere in the stack, it only closes. Neither case touches login or USB.
        if(indexActivity!=null&& (AddMultiTypeDeviceActivity.class.getSimpleName().equals(indexActivity.getClass().getSimpleName()))){
            finish();
            log.e("EventMiniInsertMessage");
            EventBus.getDefault().post(new EventMiniInsertMessage());
            return;
        }else if(foundActivity){
            finish();
            return;
        }
        // initHttp must come before checkLogin, because the USB callback started from checkBind
        // later uses mHealthHttp.
        initHttp();
        checkLogin();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        log.e("onNewIntent");
        // A new insert event sent to the existing instance runs the whole checkState decision
        // again.
        checkState();
    }


    private void initHttp() {
        mHealthHttp = new HealthHttp(this);
        mHealthHttp.setOnRequsetHttpCallback(this);
    }


    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }


    private void checkLogin(){
        // A missing user ID, a missing access token, or no cached user info for that ID sends the
        // user to login. Otherwise the watch and mini device caches are checked before the USB
        // connection is made.
        if (TextUtils.isEmpty(HealthNetConfig.getInstance().getUserID())
                || TextUtils.isEmpty(HealthNetConfig.getInstance().getAccess_token())
                || DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID()) == null) {
            toLogin();
        } else {
            AppCheckTool.checkWatchDeviceInfoCache(getApplicationContext());
            AppCheckTool.checkMiniDeviceInfoCache(getApplicationContext());
            checkBind();
        }
    }


    private void intentActivity() {
        // Re-entry point after token verification or refresh. It is stricter than checkLogin: it
        // honours isToLogin and also needs cached base info for the user before it goes on to
        // checkBind.
        String userID = HealthNetConfig.getInstance().getUserID();
        if (isToLogin
                || TextUtils.isEmpty(userID)
                || TextUtils.isEmpty(HealthNetConfig.getInstance().getAccess_token())
                || DaoHelp.getInstance().getUserInfo(userID) == null) {
            toLogin();
        } else {
            if (DaoHelp.getInstance().getUserBaseInfo(userID) == null) {
                toLogin();
            } else {
                checkBind();
            }
        }
    }

    /**
     * Starts the given screen and finishes this one. It returns early once the activity is
     * finishing, so a late callback can't start a second screen.
     */
    private void startActivity(Class activityClass) {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, activityClass);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResponse(RequestType methodType, BaseServiceObj baseObj) {
        // TokenVerify success with data true continues the check. Success with data false goes to
        // login for code E_0000_0021 and otherwise asks for a token refresh. A failed response
        // still continues and shows the server message.
        if (methodType == RequestType.TokenVerify) {
            BaseResObj baseResObj = (BaseResObj) baseObj;
            if (baseObj.isSuccess()) {
                if (baseResObj.isData()) {
                    getUserInfo = true;
                    intentActivity();
                } else {
                    if ("E_0000_0021".equals(baseObj.getCode())){
                        toLogin();
                    }else{
                        mHealthHttp.refreshToken();
                    }
                }
            } else {
                getUserInfo = true;
                intentActivity();
                ToastUtil.showToast(baseResObj.getMsg(), Toast.LENGTH_LONG);
            }
        } else if (methodType == RequestType.TokenRefresh) {
            // A failed refresh with one of the three listed codes goes to login. Any other failure
            // only shows its message, and then the check continues through intentActivity.
            if (!baseObj.isSuccess()) {
                if (baseObj.getCode().equals("E_0000_0402") || baseObj.getCode().equals("E_0000_0022") || baseObj.getCode().equals("E_0000_0021")) {
                    toLogin();
                    return;
                }
                ToastUtil.showToast(baseObj.getMsg(), Toast.LENGTH_LONG);
            }
            getUserInfo = true;
            intentActivity();//刷新后直接结束验证
        }
    }

    @Override
    public void onFailure(RequestType methodType, int errorCode, String message) {
        // The isToLogin flag must be set before intentActivity below reads it.
        if (methodType == RequestType.TokenRefresh && errorCode == -99) {
            isToLogin = true;
        }
        getUserInfo = true;
        // A PushRegId failure only shows the toast; every other failed request continues through
        // intentActivity.
        if (methodType != RequestType.PushRegId) {
            intentActivity();
        }
        ToastUtil.showToast(message, Toast.LENGTH_LONG);
    }

    private void checkBind() {
        // The callback is registered before connectDev so that the Connected or Error status the
        // connection produces reaches this activity.
        mCemUsbAlcohol = CemUsbAlcohol.getInstance();
        mCemUsbAlcohol.InitUsbAlcohol(getApplicationContext());//初始化USB工具
        mCemUsbAlcohol.addStatusCallback(mUSBDeviceStatusCallback);
        // Only an unconnected tool tries to connect, using the first device in the list. A null or
        // empty list, or a tool that is already connected, just closes the screen.
        boolean connected = mCemUsbAlcohol.isConnected();
        if (!connected) {
            List<UsbDevice> usbDevice = mCemUsbAlcohol.getUsbDevice();
            if (usbDevice != null && usbDevice.size() > 0) {
                UsbDevice usbDevice1 = usbDevice.get(0);
                mCemUsbAlcohol.connectDev(usbDevice1);
            }else{
                finish();
            }
        }else{
            finish();
        }
    }

    /**
     * Handles USB status changes. Statuses other than Connected, Error and InitError are only
     * logged, and the screen stays open.
     */
    private USBDeviceStatusCallback mUSBDeviceStatusCallback =  new USBDeviceStatusCallback() {
        @Override
        public void usbDeviceStatues(UsbDeviceStatus usbDeviceStatus) {
            log.e("usbDeviceStatues:"+usbDeviceStatus.name());
            if (usbDeviceStatus == UsbDeviceStatus.Connected) {
                // When MyApplication reports the main screen, this one closes without animation
                // and does no device lookup.
                if (MyApplication.isHaveMain()){
                    overridePendingTransition(0,0);
                    finish();
                }else {
                    UsbDeviceInfo usbDeviceInfo = mCemUsbAlcohol.getUsbDeviceInfo();
                    // Looks up the device in local storage by the serial number and key read from
                    // the connected tool; null means no stored device matches.
                    UserDeviceDb checkLocalDevice = MiniDeviceTools.checkLocalDevice(getApplicationContext(), usbDeviceInfo.getDevSn(), usbDeviceInfo.getDevKey());
                    if (checkLocalDevice == null) {
                        //未绑定
                        if (!AppManager.foundActivity(AddMultiTypeDeviceActivity.class)) {
                            AddMultiTypeDeviceActivity.start(CheckMiniDeviceActivity.this, 1, true);
                        }
                    } else {
                        // For a known device, the current time is stored, written to the database
                        // and sent through DeviceManager. Listeners are then told through
                        // EventMiniDeviceStateMessage, and MainActivity opens with addMini set.
                        checkLocalDevice.setTime(System.currentTimeMillis());
                        Andorid2DbTools.updateDeviceInfo2Db(checkLocalDevice);
                        DeviceManager.getInstance().refreshDeviceTime(checkLocalDevice, mHealthHttp);
                        EventBus.getDefault().post(new EventMiniDeviceStateMessage());
                        if (!MyApplication.isHaveMain()) {
                            Intent intent = new Intent(CheckMiniDeviceActivity.this, MainActivity.class);
                            intent.putExtra("addMini", true);
                            startActivity(intent);
                        }
                    }
                    // Both branches end here, closing with no transition animation.
                    overridePendingTransition(0,0);
                    finish();
                }
            } else if (usbDeviceStatus == UsbDeviceStatus.Error || usbDeviceStatus == UsbDeviceStatus.InitError) {
                ToastUtil.showToast(getString(R.string.tip_mini_connect_failure), Toast.LENGTH_SHORT);
                overridePendingTransition(0,0);
                finish();
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        log.e("onDestroy");
        // CemUsbAlcohol is a singleton, so the callback is removed to stop it calling into this
        // destroyed activity. The field is null when checkBind never ran.
        if(mCemUsbAlcohol!=null){
            mCemUsbAlcohol.RemoveStatusCallback(mUSBDeviceStatusCallback);
        }
    }

    private void toLogin() {
        // HealthLoginUtils releases resources only when LoginActivity is not already in the stack.
        if (!AppManager.foundActivity(LoginActivity.class)) {
            HealthLoginUtils.releaseResource(getApplicationContext());
        }
        startActivity(LoginActivity.class);
        finish();
    }
}
