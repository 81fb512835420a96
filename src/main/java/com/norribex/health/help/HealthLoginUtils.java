/*
 * Runs a login attempt from request to first screen. A login overload sends the request, and the
 * HTTP callbacks record each reply in boolean flags. On a successful login they request follow-up
 * data: user info, base info, devices and an avatar download. They store the results in the local
 * database and the BLE SDK, then call checkFlag after each reply. checkFlag opens the profile
 * setup, phone binding or main screen, or starts a third-party account binding. The static logout
 * path tears down messaging, the background service, the BLE link, stored user data, jobs and
 * notifications, then reopens the login screen.
 */
package com.norribex.health.help;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.norribex.health.Event.LoginEnum;
import com.norribex.health.LoginActivity;
import com.norribex.health.MainActivity;
import com.norribex.health.MainDataInstance;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.activity.BindPhoneActivity;
import com.norribex.health.activity.MineInfoActivity;
import com.norribex.health.mqtt.HealthMqtt;
import com.norribex.health.obj.MianToatlShowObj;
import com.norribex.health.service.HealthService;
import com.norribex.health.service.HealthServiceHelp;
import com.norribex.health.service.NotificationHelp;
import com.norribex.health.soundplay.DrinkVoiceTimerManager;
import com.norribex.health.unit.Andorid2DbTools;
import com.norribex.health.unit.BadgeHelper;
import com.norribex.health.unit.HttpObj2DbTools;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.type.TempUnit;
import com.velvonex.cemhealthble.type.UnitType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.MainTotalInfoDb;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseResObj;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.BindThird;
import com.velvonex.httprequestlib.obj.HealthUserInfoRes;
import com.velvonex.httprequestlib.obj.LoginAutoPhone;
import com.velvonex.httprequestlib.obj.LoginCode;
import com.velvonex.httprequestlib.obj.LoginPsw;
import com.velvonex.httprequestlib.obj.LoginThird;
import com.velvonex.httprequestlib.obj.RegisterBody;
import com.velvonex.httprequestlib.obj.UserBaseInfo;
import com.velvonex.httprequestlib.obj.UserBaseInfoRes;
import com.velvonex.httprequestlib.obj.UserDeviceData;
import com.velvonex.httprequestlib.obj.UserDeviceResList;
import com.velvonex.httprequestlib.obj.UserLoginRes;
import com.velvonex.httprequestlib.obj.UserLoginResData;
import com.velvonex.userdb.UserBaseInfoDB;
import com.velvonex.userdb.UserInfo;

import health.cem.com.keepprojectalive.JobAlive.KeepAliveJobService;
import health.cem.com.threelogin.LoginInfoBean;

import java.io.File;
import java.util.List;

/**
 * Registers itself as the callback of its own HealthHttp, so every request issued here reports
 * back through onResponse or onFailure on this same instance.
 */
public class HealthLoginUtils implements RequsetHttpCallback {

    private HealthHttp healthHttp;

    /**
     * Set true only by a successful Login reply; both branches of checkFlag require it, so no
     * screen opens until login succeeds.
     */
    private boolean loginFlag;

    /**
     * Taken from the login reply; when true, only base info is requested, and checkFlag stops
     * waiting for user info, avatar and devices.
     */
    private boolean isFirstLogin;

    /**
     * Each is set by its own reply; a returning user reaches navigation only when all of these,
     * plus loginFlag, are true.
     */
    private boolean userBaseInfoFlag;
    private boolean userInfoFlag;
    /**
     * True when there is no avatar URL or once the download reply arrives, whether it succeeded or
     * failed, so an avatar problem never blocks login.
     */
    private boolean loadImageFlag;
    /**
     * Set true by any GetDevice reply or failure, so device loading never blocks login either.
     */
    private boolean deviceInfoFlag;

    private LoginListener loginListener;
    private Context context;

    /**
     * Only loginAndBind sets this; when it is non-null, the completed login ends in
     * bindThreeAccount instead of opening a screen directly, and it is passed to the profile
     * screen on first login.
     */
    private LoginInfoBean loginInfoBean;

    public HealthLoginUtils(Context context, LoginListener loginListener) {
        this.context = context;
        this.loginListener = loginListener;
        initHttp();
    }

    /**
     * Resources are released before all activities finish, and only then is the login screen
     * started with the given context.
     */
    public static void LoginOut(Context context) {
        releaseResource(context);
        AppManager.finishAllActivity();
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void releaseResource(Context context) {
        // Each MQTT release sits inside the try, so a Throwable from either is only logged and the
        // rest of the teardown still runs.
        try {
            //释放服务云资源
            HealthMqtt.getUserInstance().releaseUser();
            HealthMqtt.getInstance().release();
        } catch (Throwable e) {
            Log.e("releaseResource", String.valueOf(e.getMessage()));
        }
        //释放设备资源
        Intent stopIntent = new Intent(context, HealthService.class);
        // Unbinding comes before stopService because Android does not destroy a started service
        // while clients are still bound to it.
        HealthServiceHelp.getInstance().unbindService();
        context.stopService(stopIntent);

        // Disconnects only when a device is currently connected.
        if (ZensaTixBleSDK.getInstance().isConnect()) {
            ZensaTixBleSDK.getInstance().disConnect();
        }
        deleteUserData();

        KeepAliveJobService.cancelJob();

        DrinkVoiceTimerManager.getInstance(context).clearAllTask();

        NotificationHelp.getInstance().cancelAllNotify(context);

        // Resets the launcher badge count to zero so no unread count from the old session remains.
        BadgeHelper.setCount(0, context);
    }

    /**
     * Clears stored user and device records, the device sync time, the network config and the
     * group message count. It also replaces the shared home summary with one built from an empty
     * MainTotalInfoDb, so the next user sees no previous totals.
     */
    private static void deleteUserData() {
        DaoHelp.getInstance().deleteUser();
        ZensaTixBleSDK.getInstance().getDevDataConfig().ClearSyncTime();
        DeviceManager.getInstance().deleteDevice(null);
        DaoHelp.getInstance().deleteDeviceAll();

        HealthNetConfig.getInstance().clearAll();
        MainDataInstance.getInstance().setHealthTotalInfo(new MianToatlShowObj(new MainTotalInfoDb()));
        DaoHelp.getInstance().clearGroupMessageNum();
    }

    public void login(LoginCode loginCode) {
        // Attaches the push registration id before sending; the reply comes back to onResponse as
        // RequestType.Login.
        loginCode.setRegistrationId(PreferencesUtils.getCemHealthPushToken());
        healthHttp.Login(loginCode);
        EventTrackTools.getInstance().addLoginEvent(LoginEnum.VerifyCode);
    }

    /**
     * Same request as login(LoginCode), but it also keeps the third-party account for binding
     * after login and does not attach the push registration id.
     */
    public void loginAndBind(LoginCode loginCode, LoginInfoBean loginInfoBean) {
        this.loginInfoBean = loginInfoBean;
        healthHttp.Login(loginCode);
        EventTrackTools.getInstance().addLoginEvent(LoginEnum.VerifyCode);
    }

    public void login(LoginPsw loginPsw) {
        loginPsw.setRegistrationId(PreferencesUtils.getCemHealthPushToken());
        healthHttp.Login(loginPsw);
        EventTrackTools.getInstance().addLoginEvent(LoginEnum.Password);
    }

    /**
     * Called from the constructor, so healthHttp exists before any login or register call.
     */
    private void initHttp() {
        healthHttp = new HealthHttp(context);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * Needs a non-null loginInfoBean; it copies the avatar URL, nickname, type and open id, and
     * the reply is handled in the BindThreeAccount branch of onResponse.
     */
    private void bindThreeAccount() {
        BindThird bindThird = new BindThird();
        bindThird.setHeadImgUrl(loginInfoBean.getImageUrl());
        bindThird.setNickname(loginInfoBean.getNickName());
        bindThird.setThirdPartType(loginInfoBean.getLoginEnum().getType());
        bindThird.setThirdPartId(loginInfoBean.getOpenId());
        healthHttp.bindThreeAccount(bindThird);
    }

    /**
     * Runs after every reply, so the last reply to arrive triggers navigation. For example, a
     * returning user with no avatar already has loadImageFlag set during GetUserInfo. Once the
     * Login, GetUserInfo, UserBaseInfo and GetDevice replies have all arrived, in any order, the
     * last one passes the second condition.
     */
    private void checkFlag() {
        if (loginFlag && userBaseInfoFlag && isFirstLogin) {
            Intent intent = new Intent(context, MineInfoActivity.class);
            if (loginInfoBean != null) {
                intent.putExtra("loginInfoBean", loginInfoBean);
            }
            context.startActivity(intent);
            loginListener.loginFinish();
        } else if (loginFlag && userInfoFlag && loadImageFlag && userBaseInfoFlag && deviceInfoFlag) {
            // With a bound account pending, loginFinish is deferred until the BindThreeAccount
            // reply.
            if (loginInfoBean != null) {
                bindThreeAccount();
            } else {
                if (isNeedBindPhone()) {
                    context.startActivity(new Intent(context, BindPhoneActivity.class));
                } else {
                    context.startActivity(new Intent(context, MainActivity.class));
                    EventTrackTools.getInstance().addStart_ckEvent(true);
                }
                loginListener.loginFinish();
            }
        }
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        if (requestType == RequestType.Login) {
            UserLoginRes userLoginRes = (UserLoginRes) baseServiceObj;
            if (userLoginRes.isSuccess()) {
                UserLoginResData userLoginResData = userLoginRes.getData();
                // A mobile number is preferred over email as the stored account; if both are
                // empty, the previously stored account is left unchanged.
                if (!TextUtils.isEmpty(userLoginResData.getMobile())) {
                    PreferencesUtils.setUserAccount(userLoginResData.getMobile());
                } else if (!TextUtils.isEmpty(userLoginResData.getEmail())) {
                    PreferencesUtils.setUserAccount(userLoginResData.getEmail());
                }
                PreferencesUtils.setUserCountryCode(userLoginResData.getCountryCode());
                // MQTT is started as soon as login succeeds, before the follow-up data arrives.
                HealthMqtt.getInstance().InitMqtt(context);
                loginFlag = true;
                // A first login requests only base info, which matches the first-login branch of
                // checkFlag.
                if (userLoginResData.getFirstLogin()) {
                    isFirstLogin = true;
                    healthHttp.getUserBaseInfo();
                } else {
                    healthHttp.getUserInfo();
                    healthHttp.getUserBaseInfo();
                    //获取设备
                    healthHttp.getUserDevices();
                }
            } else {
                loginFlag = false;
                // This one error code hands control to threeLoginBind instead of showing the
                // message and reporting failure.
                if (userLoginRes.getCode().equals("E_0003_0064")) {
                    loginListener.threeLoginBind();
                } else {
                    ToastUtil.showToast(userLoginRes.getMsg(), Toast.LENGTH_LONG);
                    loginListener.loginFailed();
                }
            }
            // Still called on failure, but with loginFlag false neither branch matches, so nothing
            // opens.
            checkFlag();
        } else if (requestType == RequestType.GetUserInfo) {
            HealthUserInfoRes userInfoRes = ((HealthUserInfoRes) baseServiceObj);
            if (userInfoRes.isSuccess()) {
                userInfoFlag = true;
                UserInfo userInfo = HttpObj2DbTools.httpUserInfo2DbUserInfo(userInfoRes.getData());
                DaoHelp.getInstance().setUserInfo(userInfo);
                // Pushes the user profile and sports goal into the BLE SDK so a connected device
                // uses them.
                ZensaTixBleSDK.getInstance().getDevDataConfig().setUserInfo(HttpObj2DbTools.httpUserInfo2Trunk(userInfoRes.getData()));
                ZensaTixBleSDK.getInstance().setDevGoal(userInfoRes.getData().getSportsGoal());
                String imageUrl = userInfoRes.getData().getHeadImgUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    loadImageFlag = false;
                    // The avatar is saved in the app files directory as the user id plus .jpg; for
                    // example, user id 42 gives 42.jpg. loadImageFlag stays false until the
                    // LoadFile reply arrives.
                    File file = new File(context.getFilesDir(), userInfo.getUserId() + ".jpg");
                    healthHttp.loadFile(imageUrl, file);
                } else {
                    loadImageFlag = true;
                }
            } else {
                userInfoFlag = false;
                loginListener.loginFailed();
                ToastUtil.showToast(userInfoRes.getMsg(), Toast.LENGTH_LONG);
            }
            checkFlag();
        } else if (requestType == RequestType.LoadFile) {
            // Either outcome sets the flag; on success the reply message is stored as the user's
            // image path.
            if (baseServiceObj.isSuccess()) {
                loadImageFlag = true;
                UserInfo userInfo = DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
                if (userInfo != null) {
                    userInfo.setImagePath(baseServiceObj.getMsg());
                    DaoHelp.getInstance().setUserInfo(userInfo);
                }
            } else {
                loadImageFlag = true;
                ToastUtil.showToast(baseServiceObj.getMsg(), Toast.LENGTH_LONG);
            }
            checkFlag();
        } else if (requestType == RequestType.UserBaseInfo) {
            if (baseServiceObj.isSuccess()) {
                UserBaseInfoRes userBaseInfoRes = (UserBaseInfoRes) baseServiceObj;
                UserBaseInfo userBaseInfo = userBaseInfoRes.getData();
                UserBaseInfoDB userBaseInfoDB = new UserBaseInfoDB();
                // The record is keyed by the current user id from the network config, not by a
                // field in the reply.
                userBaseInfoDB.setUserId(HealthNetConfig.getInstance().getUserID());
                userBaseInfoDB.setMobile(userBaseInfo.getMobile());
                userBaseInfoDB.setPassword(userBaseInfo.getPassword());
                userBaseInfoDB.setQqThirdPartId(userBaseInfo.getQqThirdPartId());
                userBaseInfoDB.setQqNickname(userBaseInfo.getQqNickname());
                userBaseInfoDB.setQqHeadImgUrl(userBaseInfo.getQqHeadImgUrl());
                String type = userBaseInfo.getTempUnitType();
                userBaseInfoDB.setTempUnitType(type);
                userBaseInfoDB.setUnitType(userBaseInfo.getUnitType());
                userBaseInfoDB.setWeChatThirdPartId(userBaseInfo.getWeChatThirdPartId());
                userBaseInfoDB.setWeChatNickname(userBaseInfo.getWeChatNickname());
                userBaseInfoDB.setWeChatHeadImgUrl(userBaseInfo.getWeChatHeadImgUrl());
                userBaseInfoDB.setEmial(userBaseInfo.getEmail());
                userBaseInfoDB.setCountryCode(userBaseInfo.getCountryCode());
                userBaseInfoDB.setCodename(userBaseInfo.getCodename());
                userBaseInfoDB.setAlcoholUnitType(userBaseInfo.getAlcoholUnitType());
                DaoHelp.getInstance().addUserBaseInfo(userBaseInfoDB);
                // A temperature unit of "4" selects Fahrenheit and anything else, null included,
                // selects Celsius. A unit type of "2" selects Imperial and anything else selects
                // Metric.
                ZensaTixBleSDK.getInstance().setDevTempUint("4".equals(type) ? TempUnit.Fahrenheit : TempUnit.Celsius);
                ZensaTixBleSDK.getInstance().setDevUnit("2".equals(userBaseInfo.getUnitType()) ? UnitType.Imperial : UnitType.Metric);
                userBaseInfoFlag = true;
            } else {
                userBaseInfoFlag = false;
                loginListener.loginFailed();
                ToastUtil.showToast(baseServiceObj.getMsg(), Toast.LENGTH_SHORT);
            }
            checkFlag();
        } else if (requestType == RequestType.GetDevice) {
            UserDeviceResList deviceResList = (UserDeviceResList) baseServiceObj;
            // Set before checking success, so an error reply still lets the login flow finish.
            deviceInfoFlag = true;
            if (deviceResList.isSuccess()) {
                List<UserDeviceData> list = deviceResList.getData();
                if (list != null && list.size() > 0) {
                    boolean hasWatch = false;
                    boolean hasMini = false;
                    // Only the first watch and the first mini device found are used, and the loop
                    // stops once both are found. A second watch in the list is not connected. The
                    // watch test checks whether the pid appears inside the resource string, while
                    // the mini test needs an exact match.
                    for (int i = 0; i < list.size(); i++) {
                        if (hasWatch && hasMini) {
                            break;
                        }
                        UserDeviceData userDeviceData = list.get(i);
                        if (MyApplication.getmContext().getString(R.string.watch_pid).contains(userDeviceData.getPid()) && !hasWatch) {
                            DeviceManager.getInstance().setDevice(userDeviceData);
                            ZensaTixBleSDK.getInstance().connectDev(userDeviceData.getMac(), true);
                            hasWatch = true;
                        } else if (userDeviceData.getPid().equals(MyApplication.getmContext().getString(R.string.mini_pid)) && !hasMini) {
                            DeviceManager.getInstance().setMiniDevice(userDeviceData);
                            hasMini = true;
                        }
                    }
                    // Every returned device is saved, not just the ones chosen above.
                    Andorid2DbTools.saveDevicesInfo2Db(list);
                }
            }
            checkFlag();
        } else if (requestType == RequestType.BindThreeAccount) {
            BaseResObj bindThreeRes = (BaseResObj) baseServiceObj;
            // Local binding details are updated only when both success and the data flag are true.
            // The main screen opens either way, and a failure only shows a toast.
            if (bindThreeRes.isSuccess() && bindThreeRes.isData()) {
                UserBaseInfoDB userBaseInfoDB = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
                if (userBaseInfoDB != null) {
                    // Only WeChat and QQ bindings are written back; any other login type leaves
                    // the record unchanged, though it is still saved.
                    if (loginInfoBean.getLoginEnum() == health.cem.com.threelogin.LoginEnum.WeChat) {
                        userBaseInfoDB.setWeChatHeadImgUrl(loginInfoBean.getImageUrl());
                        userBaseInfoDB.setWeChatNickname(loginInfoBean.getNickName());
                        userBaseInfoDB.setWeChatThirdPartId(loginInfoBean.getOpenId());
                    } else if (loginInfoBean.getLoginEnum() == health.cem.com.threelogin.LoginEnum.QQ) {
                        userBaseInfoDB.setQqNickname(loginInfoBean.getNickName());
                        userBaseInfoDB.setQqHeadImgUrl(loginInfoBean.getImageUrl());
                        userBaseInfoDB.setQqThirdPartId(loginInfoBean.getOpenId());
                    }
                    DaoHelp.getInstance().updateUserBaseInfo(userBaseInfoDB);
                }
            } else {
                ToastUtil.showToast(bindThreeRes.getMsg(), Toast.LENGTH_SHORT);
            }
            context.startActivity(new Intent(context, MainActivity.class));
            EventTrackTools.getInstance().addStart_ckEvent(true);
            loginListener.loginFinish();
        }
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        // LoadFile and GetDevice failures count as finished steps; any other failure reports
        // loginFailed, and the message is always shown.
        if (requestType == RequestType.LoadFile) {
            loadImageFlag = true;
        } else if (requestType == RequestType.GetDevice) {
            deviceInfoFlag = true;
        } else {
            loginListener.loginFailed();
        }
        ToastUtil.showToast(msg, Toast.LENGTH_LONG);
        // Skipped for a bind failure because all flags are already true, and checkFlag would send
        // the bind request again.
        if (requestType != RequestType.BindThreeAccount) {
            checkFlag();
        }
    }

    public void login(LoginThird loginThird) {
        loginThird.setRegistrationId(PreferencesUtils.getCemHealthPushToken());
        healthHttp.Login(loginThird);
        // The event is QQ only for the exact type "QQ"; every other type is logged as WeChat.
        EventTrackTools.getInstance().addLoginEvent(loginThird.getThirdPartType().equals("QQ") ? LoginEnum.QQ : LoginEnum.Wechat);
    }

    public void login(LoginAutoPhone loginAutoPhone) {
        loginAutoPhone.setRegistrationId(PreferencesUtils.getCemHealthPushToken());
        healthHttp.Login(loginAutoPhone);
        EventTrackTools.getInstance().addLoginEvent(LoginEnum.OneClick);
    }

    public void register(RegisterBody registerBody) {
        registerBody.setRegistrationId(PreferencesUtils.getCemHealthPushToken());
        // Attaches the push registration id like the login calls; the reply goes to this
        // instance's callbacks.
        healthHttp.register(registerBody);
    }

    /**
     * True only when a base info record exists for the current user and both its email and mobile
     * are empty; a missing record gives false.
     */
    public static boolean isNeedBindPhone() {
        UserBaseInfoDB userBaseInfoDB = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
        if (userBaseInfoDB != null && TextUtils.isEmpty(userBaseInfoDB.getEmial()) && TextUtils.isEmpty(userBaseInfoDB.getMobile())) {
            return true;
        }
        return false;
    }


    /**
     * Several replies can each fail, so loginFailed may be called more than once in one attempt.
     */
    public interface LoginListener {
        void loginFailed();

        void loginFinish();

        void threeLoginBind();
    }
}
