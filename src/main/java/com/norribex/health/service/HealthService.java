/*
 * Runs as a long-lived Android foreground service that links a BLE band, a USB alcohol tester, the
 * phone (calls, notifications, music volume, GPS), an HTTP backend and two MQTT clients. onCreate
 * wires the band, USB, phone and location callbacks to this object and creates a single-thread
 * executor. onStart and onStartCommand then load the local database, pull and push data, and
 * resume the drink-measure reminder. Device callbacks store readings through Health2BbTools,
 * update the shared MainDataInstance totals and fan results out as EventBus messages, which the UI
 * and this class's own @Subscribe methods consume. Location is requested per LocationFuntion, and
 * onLocationChanged routes each fix to weather, sport, abnormal-data or near-electricity handling.
 */
package com.norribex.health.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.norribex.health.DeviceStateInfo;
import com.norribex.health.EventBusMessage.EventAlcoholRealMessage;
import com.norribex.health.EventBusMessage.EventAlcoholUnit;
import com.norribex.health.EventBusMessage.EventDeviceAddedMessage;
import com.norribex.health.EventBusMessage.EventDeviceBleMessage;
import com.norribex.health.EventBusMessage.EventDevicePageUpdateMessage;
import com.norribex.health.EventBusMessage.EventDeviceSetInfoMessage;
import com.norribex.health.EventBusMessage.EventDrinkMeasureMessage;
import com.norribex.health.EventBusMessage.EventElectricitySettingMessage;
import com.norribex.health.EventBusMessage.EventFamilyMessage;
import com.norribex.health.EventBusMessage.EventFinishRefreshMessage;
import com.norribex.health.EventBusMessage.EventGetWeatherMessage;
import com.norribex.health.EventBusMessage.EventGroupAgreeMessage;
import com.norribex.health.EventBusMessage.EventGroupAnnouncementUpdateMessage;
import com.norribex.health.EventBusMessage.EventGroupApplyMessage;
import com.norribex.health.EventBusMessage.EventGroupClockMessage;
import com.norribex.health.EventBusMessage.EventGroupDrinkMessage;
import com.norribex.health.EventBusMessage.EventGroupInviteMessage;
import com.norribex.health.EventBusMessage.EventGroupMasterMessage;
import com.norribex.health.EventBusMessage.EventGroupMemberLeaveMessage;
import com.norribex.health.EventBusMessage.EventGroupMemberRemoveMessage;
import com.norribex.health.EventBusMessage.EventGroupMessage;
import com.norribex.health.EventBusMessage.EventHangoverFinish;
import com.norribex.health.EventBusMessage.EventHangoverMeasureMessage;
import com.norribex.health.EventBusMessage.EventHangoverTestMessage;
import com.norribex.health.EventBusMessage.EventHangoverTimeMessage;
import com.norribex.health.EventBusMessage.EventHealthTotalInfoMessage;
import com.norribex.health.EventBusMessage.EventMiniAlcoholMessage;
import com.norribex.health.EventBusMessage.EventMiniDeviceStateMessage;
import com.norribex.health.EventBusMessage.EventMiniStatusMessage;
import com.norribex.health.EventBusMessage.EventNearElectricityMessage;
import com.norribex.health.EventBusMessage.EventOnMeasureHintMessage;
import com.norribex.health.EventBusMessage.EventPermissionResultMessage;
import com.norribex.health.EventBusMessage.EventPowerMessage;
import com.norribex.health.EventBusMessage.EventPushDeviceStatusMessage;
import com.norribex.health.EventBusMessage.EventRequestPermissionMessage;
import com.norribex.health.EventBusMessage.EventSportRealMessage;
import com.norribex.health.EventBusMessage.EventSyncDeviceMessage;
import com.norribex.health.EventBusMessage.EventSyncProgressMessage;
import com.norribex.health.EventBusMessage.EventUpdateDataMessage;
import com.norribex.health.EventBusMessage.EventUploadMiniDataMessage;
import com.norribex.health.EventBusMessage.EventWeatherCallbackMessage;
import com.norribex.health.MainDataInstance;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.activity.AttendanceActivity;
import com.norribex.health.activity.DrinkGroupsActivity;
import com.norribex.health.activity.GroupApplyMessageActivity;
import com.norribex.health.activity.GroupInteractiveMessageActivity;
import com.norribex.health.activity.GroupInviteMessageActivity;
import com.norribex.health.activity.GroupOtherMessageActivity;
import com.norribex.health.activity.HangoverTestActivity;
import com.norribex.health.help.AppConfigUtils;
import com.norribex.health.help.AsyncExecutor;
import com.norribex.health.help.DB2MqttUtils;
import com.norribex.health.help.DeviceManager;
import com.norribex.health.help.DrinkSafeTools;
import com.norribex.health.help.DrinkVoiceHelp;
import com.norribex.health.help.EventTrackTools;
import com.norribex.health.help.HangoverMessageTools;
import com.norribex.health.help.MenstrualCycleTool;
import com.norribex.health.help.NetCheckUtil;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.help.SystemActionHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.mqtt.HealthMqtt;
import com.norribex.health.mqtt.callback.HealthWeaterCallback;
import com.norribex.health.mqtt.callback.UserMessageCallback;
import com.norribex.health.mqtt.obj.DrinkSafeConfig;
import com.norribex.health.mqtt.obj.GroupDrinkMessageObj;
import com.norribex.health.mqtt.obj.GroupMessage;
import com.norribex.health.mqtt.obj.GroupMessageObj;
import com.norribex.health.mqtt.obj.ResWeather;
import com.norribex.health.mqtt.obj.UserMessage;
import com.norribex.health.obj.BaseDataVlaue;
import com.norribex.health.obj.FirmwareInfo;
import com.norribex.health.obj.MianToatlShowObj;
import com.norribex.health.receive.USBReceiver;
import com.norribex.health.soundplay.DrinkVoiceTimerManager;
import com.norribex.health.tools.ChartTimeTool;
import com.norribex.health.unit.Andorid2DbTools;
import com.norribex.health.unit.Android2BleTools;
import com.norribex.health.unit.Android2HttpTools;
import com.norribex.health.unit.Android2MqttTools;
import com.norribex.health.unit.BleDeviceDataUpdta;
import com.norribex.health.unit.DataUpdataUITools;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.DrinkCalculateTools;
import com.norribex.health.unit.GroupMessageTools;
import com.norribex.health.unit.HangoverTools;
import com.norribex.health.unit.Health2BbTools;
import com.norribex.health.unit.HealthPushTools;
import com.norribex.health.unit.HttpDeviceDataTools;
import com.norribex.health.unit.HttpDeviceDataToolsCallback;
import com.norribex.health.unit.HttpObj2DbTools;
import com.norribex.health.unit.MiniDeviceTools;
import com.norribex.health.unit.OtherTools;
import com.norribex.health.unit.SystemUtil;
import com.norribex.health.unit.UpdateMainUITools;
import com.norribex.health.unit.VibratorTool;
import com.norribex.health.unit.VoiceFileDownTools;
import com.norribex.sound.RawSoundPlay;
import com.velvonex.GpsLocationCallback;
import com.velvonex.Tools.log;
import com.velvonex.androidmusciinfo.RemoteMusicControl;
import com.velvonex.androidphone.MyAndroidPhoneEvent;
import com.velvonex.androidphone.MyPhoneEventCallback;
import com.velvonex.androidphone.PhoneState;
import com.velvonex.cemhealthble.BleDevInfoCallback;
import com.velvonex.cemhealthble.BleDevSyncDataCallback;
import com.velvonex.cemhealthble.BleDeviceAlcoholCallback;
import com.velvonex.cemhealthble.BleDeviceElectricityControlCallback;
import com.velvonex.cemhealthble.BleDeviceFaultInfoCallback;
import com.velvonex.cemhealthble.BleDeviceHealthCallback;
import com.velvonex.cemhealthble.BleDeviceMessageControlCallback;
import com.velvonex.cemhealthble.BleDeviceSportCallback;
import com.velvonex.cemhealthble.BleDeviceStateCallback;
import com.velvonex.cemhealthble.BleDeviceTempCallback;
import com.velvonex.cemhealthble.BleDeviceWeatherRequestCallback;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.HealthRateHLAlarmCallback;
import com.velvonex.cemhealthble.obj.DevAlcoholInfo;
import com.velvonex.cemhealthble.obj.DevDeviceVersionInfo;
import com.velvonex.cemhealthble.obj.DevElectricityDataInfo;
import com.velvonex.cemhealthble.obj.DevEnvironmentalAlcoholInfo;
import com.velvonex.cemhealthble.obj.DevFaultInfo;
import com.velvonex.cemhealthble.obj.DevHRWarningTotalInfo;
import com.velvonex.cemhealthble.obj.DevHealthInfo;
import com.velvonex.cemhealthble.obj.DevHealthTotalInfo;
import com.velvonex.cemhealthble.obj.DevSleepInfo;
import com.velvonex.cemhealthble.obj.DevSportRealtimeInfo;
import com.velvonex.cemhealthble.obj.DevSportRemindInfo;
import com.velvonex.cemhealthble.obj.DevSportStatusInfo;
import com.velvonex.cemhealthble.obj.DevSportTotalInfo;
import com.velvonex.cemhealthble.obj.DevTempInfo;
import com.velvonex.cemhealthble.type.AlcoholTempTestStatus;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthble.type.AlcoholUnit;
import com.velvonex.cemhealthble.type.DeviceStatus;
import com.velvonex.cemhealthble.type.DeviceType;
import com.velvonex.cemhealthble.type.ElectricityRang;
import com.velvonex.cemhealthble.type.ElectricityState;
import com.velvonex.cemhealthble.type.PhoneStatus;
import com.velvonex.cemhealthble.type.PowerType;
import com.velvonex.cemhealthble.type.SportStatus;
import com.velvonex.cemhealthble.type.SyncDataType;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.cemhealthdb.DevHealthInfoDb;
import com.velvonex.cemhealthdb.DevTempInfoDb;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.cemhealthusb.CemUsbAlcohol;
import com.velvonex.cemhealthusb.USBDeviceStatusCallback;
import com.velvonex.cemhealthusb.UsbDeviceRealDataCallback;
import com.velvonex.cemhealthusb.obj.DeviceAlcoholData;
import com.velvonex.cemhealthusb.obj.UsbDeviceInfo;
import com.velvonex.cemhealthusb.type.FlowMode;
import com.velvonex.cemhealthusb.type.UsbDeviceStatus;
import com.velvonex.enumtype.GPSType;
import com.velvonex.enumtype.LocationFuntion;
import com.velvonex.enumtype.SoprtState;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.gaodemap.GaodeGeoTool;
import com.velvonex.gaodemap.MyGaoDeLocation;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.DirnkSafeResult;
import com.velvonex.httprequestlib.obj.GroupInfo;
import com.velvonex.httprequestlib.obj.GroupInfoResult;
import com.velvonex.httprequestlib.obj.ResDeviceDrinkVoice;
import com.velvonex.httprequestlib.obj.ResDeviceStatus;
import com.velvonex.httprequestlib.obj.SportSetInfoRes;
import com.velvonex.httprequestlib.obj.UploadDevFaultRes;
import com.velvonex.httprequestlib.obj.UserConnectDevice;
import com.velvonex.httprequestlib.obj.UserDeviceData;
import com.velvonex.httprequestlib.obj.UserDeviceResList;
import com.velvonex.httprequestlib.obj.UserHangoverList;
import com.velvonex.httprequestlib.obj.UserHeartRateRes;
import com.velvonex.mytimer.MyTimer;
import com.velvonex.mytimer.MyTimerCallback;
import com.velvonex.notificationlib.MyNotification;
import com.velvonex.notificationlib.MyNotificationMsgCallback;
import com.velvonex.notificationlib.NotificationInfo;
import com.velvonex.userdb.BaseVoiceDb;
import com.velvonex.userdb.DrinkMeasureRecord;
import com.velvonex.userdb.HealthDrinkVoiceDb;
import com.velvonex.userdb.UserBaseInfoDB;
import com.velvonex.userdb.UserDeviceDb;
import com.velvonex.userdb.UserInfo;
import com.velvonex.userdb.UserSportHeartRateSet;
import com.velvonex.util.RecordUtil;

import health.cem.com.keepprojectalive.JobAlive.KeepAliveJobService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the timer, HTTP, weather, GPS, user-message and USB callback interfaces itself, so
 * each library reports straight into this instance. The registrations happen in onCreate, initMqtt
 * and initUserMqtt. onDestroy removes the USB callbacks and the EventBus registration, among other
 * teardown.
 */
public class HealthService extends Service implements MyTimerCallback, RequsetHttpCallback, HealthWeaterCallback, GpsLocationCallback, UserMessageCallback, UsbDeviceRealDataCallback, USBDeviceStatusCallback {
    /**
     * Public key strings for a permission request: a flag name, the permission list and the
     * request code.
     */
    public static final String RequestPermission = "requestPermission";
    public static final String Permissions = "permissions";
    public static final String RequestCode = "requestCode";
    /**
     * Binder endpoint returned by onBind. Incoming messages go to HealthHandler, which only
     * records a reply messenger.
     */
    private final Messenger mMessenger = new Messenger(new HealthHandler());
    /**
     * Set by HealthHandler when a client sends a message with what 3 and a replyTo.
     * sendMessage2Activity dereferences it, so it must be set before any message is sent back.
     */
    private Messenger activityMessenger;
    /**
     * Latest version info from onDeviceVersionInfo. It is attached to the device-state push in
     * onResponse when the server reports default device settings; until the band reports, it stays
     * null.
     */
    private DevDeviceVersionInfo devDeviceVersionInfo;
    /**
     * Countdown for the drink-measure reminder, named DrinkMeasureStr. It is created lazily by
     * startDrinkMeasure, reused across restarts and set to null by cancelDrinkMeasure.
     */
    private MyTimer drinkTimer;
    /**
     * Per-minute ticker for the hangover-test window. It is replaced on each
     * EventHangoverMeasureMessage and set to null when the window ends in OnTimeTick.
     */
    private MyTimer hangoverTimer;
    private HealthHttp healthHttp;

    /**
     * Flags set when a location request had to wait for permission: near-electricity (code 1015),
     * weather (1013) and sport (1011). permissionCallback reads the matching flag to resume or
     * drop the request, then clears it.
     */
    private boolean isGetNearElectricityGps;
    private boolean isGetWeather;
    private boolean isSportGps;

    /**
     * One-shot timeout, with setTimeMaxCount(1), armed for 10 s on a device-page refresh. If
     * onWeather does not stop it first, its tick posts EventFinishRefreshMessage(1) so the refresh
     * still ends.
     */
    private MyTimer weatherTimer;
    private int sendWeatherTime = 0;

    /**
     * Most recent fix from onLocationChanged, which may be null before the first fix. MQTT pushes,
     * abnormal-data pushes and device-state events read it as it stands at the time of the call.
     */
    private GaoDeGpsLocation lastGpsLocation;

    private MyTimer myTimer;


    /**
     * Hangover-window state, set by startHangoverTimer and advanced by OnTimeTick, all counted in
     * minutes. measureMinute counts down to the first reminder, minuteAsc counts up from the last
     * test, and totalTime marks the end of the reminder schedule. times, intervals and
     * overtimeTime are copied from the event.
     */
    private int measureMinute;
    private int times;
    private int intervals;
    private int overtimeTime;
    private int totalTime;
    private int minuteAsc;

    /**
     * 播放音乐的对象
     */
    private RawSoundPlay rawSoundPlay;
    /**
     * Registered once in musicInfo to forward phone volume changes to the band; unregistered in
     * onDestroy.
     */
    private RemoteMusicControl remoteMusicControl;
    /**
     * USB alcohol tester singleton. This service adds itself as real-time and status listener in
     * initMiniDevice and removes both listeners in onDestroy.
     */
    private CemUsbAlcohol mCemUsbAlcohol;
    /**
     * Receives USB attach and detach broadcasts. It is registered at the end of onCreate and
     * unregistered in onDestroy.
     */
    private USBReceiver mUsbReceiver;

    /**
     * 代办任务
     */
    private ExecutorService singleThreadExecutor;


    /**
     * @param intent 1.数据初始化
     * @param startId
     */
    @Override
    public void onStart(Intent intent, int startId) {
        // Runs after onCreate on each start, so singleThreadExecutor, healthHttp and the band
        // callbacks already exist. The database load runs on its own thread, and the
        // menstrual-cycle pull is queued behind any executor work that onCreate submitted.
        super.onStart(intent, startId);
        log.e("HealthService onStart");
        //2.加载数据库数据
        loadDBData();
        //3.刷新http数据
        initDataHttp();
        //4.push数据
        pushData2Mqtt();
        //5.月经周期数据拉取
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Queued on the shared executor, so it only starts after the pull task queued by
                // pushOrPullWork in onCreate has finished.
                MenstrualCycleTool.getInstance().pullHttpData();
            }
        });
    }

    /**
     * push pull 数据
     */
    private void pushOrPullWork() {
        // All steps share one task, so they run in order on the executor: the configuration pulls
        // first, then the settings check and the uploads. healthHttp must be set before the task
        // runs, which onCreate ensures by calling initHttp first.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //1.拉取饮酒安全配置数据 + 解酒力配置
                healthHttp.getDrinkSafeConfig();
                healthHttp.getUserHangoverList();
                //2.信息检查
                Android2HttpTools.checkUserSet(healthHttp);
                // 3.上报未上报成功的数据
                Android2HttpTools.uploadDevFaultInfos(healthHttp);
                //4.上报异常数据
                if (HealthPushTools.getInstance().getLastLocation() != null) {
                    // Abnormal data is uploaded here only once a location has been stored for it.
                    // pushAbnormal and the sync-end task cover the cases where the location
                    // arrives later.
                    Android2HttpTools.uploadAbnormalData();
                }

            }
        });
    }

    /**
     * 初始化http
     */
    private void initHttp() {
        // Responses come back through onResponse, which switches on RequestType; failures reach
        // onFailure.
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * 初始化http数据下载
     */
    private void initDataHttp() {
        HttpDeviceDataTools.getInstance().InitHttpData(this);
        // The download callback is registered before getDeviceData, so no result can arrive
        // without a listener.
        HttpDeviceDataTools.getInstance().setHttpDownCallback(new HttpDeviceDataToolsCallback() {
            @Override
            public void httpDownDataValue(CharDataType type, float value, Date date, int intValue1, int intValue2) {
                // Near-electricity downloads only post EventNearElectricityMessage with id 0,
                // unlike the positive stored-row ids from sendNearElectricityGps. Other types
                // update the main UI only while a user ID is set.
                if (type != CharDataType.NearElectricity) {
                    if (!TextUtils.isEmpty(HealthNetConfig.getInstance().getUserID())) {
                        boolean isUpdate = UpdateMainUITools.updateUIMainDataDownlaod(type, value, date, intValue1, intValue2);
                        log.e("类型：" + type + " 是否更新：" + isUpdate);
                    }
                } else {
                    EventBus.getDefault().post(new EventNearElectricityMessage(0L));
                }
            }
        });
        // The download runs only when the pull-user-data preference is on; the callback above is
        // registered either way.
        if (PreferencesUtils.isPullUserData()) {
            HttpDeviceDataTools.getInstance().getDeviceData();
        }
    }

    /**
     * 初始化定位
     */
    private void loadGPS() {
        // Initialises the location client and attaches this service as listener, then stops it. No
        // fix arrives until some code calls startLocation with a LocationFuntion.
        MyGaoDeLocation.getInstance().initGPSLocation(this);
        MyGaoDeLocation.getInstance().setOnGpsLocationCallback(this);
        MyGaoDeLocation.getInstance().stopLocation();
    }

    /**
     * 消息通知初始化
     */
    private void setNotificationCallback() {
        // Forwards posted notifications to the band, skipping those with an empty message, and
        // passes removed notifications to setMessageStatus.
        MyNotification.setOnNotificationCallback(new MyNotificationMsgCallback() {
            @Override
            public void onNotificationInfo(NotificationInfo info) {
                log.e("当前通知信息：" + info);
                if (TextUtils.isEmpty(info.getMsg())) {
                    return;
                }
                ZensaTixBleSDK.getInstance().log2File("当前通知信息：" + info);
                Android2BleTools.sendNotificationInfo(info);
            }

            @Override
            public void onNotificationRemoved(NotificationInfo info) {
                Android2BleTools.setMessageStatus(info);
            }
        });
        // The notification listener check only runs when notification access is open.
        if (MyNotification.isOpenNotification(this)) {
            MyNotification.CheckNotification(this);
        }
    }

    /**
     * 音乐信息及音量同步
     */
    private void musicInfo() {
        remoteMusicControl = new RemoteMusicControl(this);
        // Registers only if not already registered. The track-info callback is empty, so only
        // volume changes reach the band.
        if (!remoteMusicControl.isRegister()) {
            remoteMusicControl.register();
        }
        remoteMusicControl.setOnRemoteMusicControlCallback(new RemoteMusicControl.OnRemoteMusicControlCallback() {
            @Override
            public void onCallback(RemoteMusicControl.MusicExtra extra) {
            }
        });
        remoteMusicControl.setVolumeChangeListener(new RemoteMusicControl.VolumeChangeListener() {
            @Override
            public void onVolumeChanged(int volume, int maxVolume) {
                log.e("发送音量同步：" + volume + "/" + maxVolume);
                // Argument order is the maximum first, then the current volume; onRequestMusicInfo
                // uses the same order.
                Android2BleTools.syncMusicVolume(maxVolume, volume);
            }
        });
    }

    /**
     * 定时器初始化
     */
    private void initTimer() {
        // Both timers report to OnTimeTick by name. The weather timer is limited to one tick per
        // start with setTimeMaxCount(1), and GpsTimer ticks fall through to the default branch.
        myTimer = new MyTimer();
        myTimer.setTimerName("GpsTimer");
        myTimer.setOnTimeCallback(this);
        weatherTimer = new MyTimer();
        weatherTimer.setTimerName("GetWeather");
        weatherTimer.setOnTimeCallback(this);
        weatherTimer.setTimeMaxCount(1);
    }

    /**
     * 手机事件初始化
     */
    private void initPhone() {
        // Forwards each call-state change, with number and name, to the band.
        MyAndroidPhoneEvent.acceptCall(this);
        MyAndroidPhoneEvent.setOnPhoneEventCallback(new MyPhoneEventCallback() {
            @Override
            public void CallPhoneState(String number, String name, PhoneState state) {
                log.e(state + "电话信息：" + number);
                Android2BleTools.sendPhoneState(number, name, state);
            }
        });
    }

    /**
     * Marks the start of a sync. The progress callbacks in loadBLE keep refreshing syncLastTime
     * while data streams in.
     */
    private void startSyncTime() {
        syncLastTime = System.currentTimeMillis();
    }

    /**
     * 同步设备数据
     */
    private void updataDeviceData() {
        // Only starts a sync while the band is connected; otherwise it just logs. The full sync
        // and the weather request run on a new thread, so the caller's thread is not held.
        if (ZensaTixBleSDK.getInstance().isConnect()) {
            log.e("发起更新数据");
            startSyncTime();
            Date date = new Date();
            ChartTimeTool.getInstance().getStartTime(date);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ZensaTixBleSDK.getInstance().SyncDeviceDataAll();
                    getWeather();
                }
            }).start();
        } else {
            log.e("请连接设备");
        }
    }

    /**
     * 读取数据库数据并更新主界面
     */
    private void loadDBData() {
        // Runs on its own thread. It reads the stored totals and seeds BleDeviceDataUpdta with the
        // latest alcohol, heart-rate and SpO values and times. It then announces the totals on
        // EventBus and both MQTT push paths, and posts the last hangover level when a user ID is
        // set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MianToatlShowObj mainTotalInfo = Health2BbTools.getMainToatlInfo();
                    String logMsg = "loadDBData(),更新主界面数据读取:" + mainTotalInfo.toString();
                    log.e(logMsg);
                    ZensaTixBleSDK.getInstance().log2File(logMsg);
                    MainDataInstance.getInstance().setHealthTotalInfo(mainTotalInfo);
                    BleDeviceDataUpdta.getInstance().initData(
                            new BaseDataVlaue(MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholValue(), MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholTime()),
                            new BaseDataVlaue(MainDataInstance.getInstance().getHealthTotalInfo().getHrValue(), MainDataInstance.getInstance().getHealthTotalInfo().getHrTime()),
                            new BaseDataVlaue(MainDataInstance.getInstance().getHealthTotalInfo().getSpoValue(), MainDataInstance.getInstance().getHealthTotalInfo().getSpoTime()));
                    EventBus.getDefault().post(new EventHealthTotalInfoMessage(MainDataInstance.getInstance().getHealthTotalInfo()));
                    Android2MqttTools.pushDeviceLastMeasure(MainDataInstance.getInstance().getHealthTotalInfo());
                    Android2MqttTools.pushMiniDeviceLastMeasure(getApplicationContext(), lastGpsLocation, MainDataInstance.getInstance().getHealthTotalInfo());
                    String userId = HealthNetConfig.getInstance().getUserID();
                    if (!TextUtils.isEmpty(userId)) {
                        String lastHangoverLevel = DaoHelp.getInstance().getLastHagoverLevel(userId);
                        EventBus.getDefault().post(new EventHangoverTestMessage(lastHangoverLevel));
                    }
                } catch (Exception e) {
                    // Any exception ends the whole run with a log line. A failure in an early
                    // step, such as reading the totals, therefore skips every later step.
                    log.e("请求错误：" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 获取定位信息
     *
     * @return
     */
    private boolean getWeather() {
        // Needs both the GPS switch and location permission. With both, a Weather location starts,
        // and its fix flows through onLocationChanged and sendWeatherGps to an MQTT request
        // answered in onWeather. Without them, isGetWeather is set and permission 1013 is
        // requested so permissionCallback can resume the request. Both paths return false.
        boolean isOpenGPS = SystemActionHelp.isOPenGps() && SystemUtil.checkPermission(this, SystemUtil.GPSPermissionsO);
        ZensaTixBleSDK.getInstance().log2File("天气测试跟踪-->GPS权限检查：" + isOpenGPS);
        if (isOpenGPS) {
            ZensaTixBleSDK.getInstance().log2File("天气测试跟踪-->开始获取定位");
            MyGaoDeLocation.getInstance().startLocation(LocationFuntion.Weather);
        } else {
            isGetWeather = true;
            serviceRequestPermission(1013, SystemUtil.GPSPermissionsO);
        }
        return false;
    }

    /**
     * 注册USBBroadcast
     */
    private void registerUsbReceiver() {
        // Only USB device attach and detach actions are delivered to the receiver.
        IntentFilter usbFilter = new IntentFilter();
        usbFilter.addAction(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbFilter.addAction(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED);
        mUsbReceiver = new USBReceiver();
        // The flagged overload is used on API levels above S_V2, that is API 33 and up,
        // registering the receiver as not exported to other apps.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            registerReceiver(mUsbReceiver, usbFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mUsbReceiver, usbFilter);
        }
    }

    /**
     * 注销USBReceiver
     */
    private void unRegisterUsbReceiver() {
        // Guarded because mUsbReceiver only exists once registerUsbReceiver has run.
        if (mUsbReceiver != null) {
            unregisterReceiver(mUsbReceiver);
        }
    }

    /**
     * 设备更新事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void refreshDeviceData(EventUpdateDataMessage event) {
        // Runs on an EventBus background thread. The sync itself is handed to another thread
        // inside updataDeviceData, while the menstrual info goes to the device right away.
        updataDeviceData();
        MenstrualCycleTool.getInstance().sendMenstrualInfo2Device();
    }

    /**
     * 获取天气
     *
     * @param e
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void getWeatherEvent(EventGetWeatherMessage e) {
        getWeather();
    }


    /**
     * 添加设备
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void deviceAdded(EventDeviceAddedMessage event) {
        // Re-subscribes the device topic and refreshes weather. When a serial number is known, it
        // also fetches the device settings, whose response is handled under GetDeviceSetInfo in
        // onResponse.
        checkDevReg();
        getWeather();
        if (!TextUtils.isEmpty(ZensaTixBleSDK.getInstance().getDevDataConfig().getDevSN())) {
            healthHttp.getDeviceSetInfo(HealthNetConfig.getInstance().getmDeviceID());
        }
    }

    /**
     * 推送设备状态
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void pushDeviceState(EventPushDeviceStatusMessage message) {
        // A null state means only the settings are pushed; otherwise the given state is pushed.
        if (message.getDeviceStateInfo() == null) {
            Android2MqttTools.pushDeviceSetting();
        } else {
            Android2MqttTools.pushDeviceState(message.getDeviceStateInfo());
        }
    }

    /**
     * 设备页面刷新
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void pushDeviceState(EventDevicePageUpdateMessage message) {
        // Shares its name with the other pushDeviceState; EventBus picks the handler by parameter
        // type. Battery level is requested either way. With the band connected and weather on, the
        // 10 s timeout is armed before the request; otherwise the refresh ends at once.
        ZensaTixBleSDK.getInstance().getDevPower(PowerType.Electricity);
        if (ZensaTixBleSDK.getInstance().isConnect() && ZensaTixBleSDK.getInstance().getDevDataConfig().isWeatherSwitch()) {
            weatherTimer.StartTimer(10 * 1000);
            getWeather();
        } else {
            EventBus.getDefault().post(new EventFinishRefreshMessage(1));
        }
    }

    /**
     * 开启关闭饮酒计时
     *
     * @param eventDrinkMeasureMessage
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDrinkMeasure(EventDrinkMeasureMessage eventDrinkMeasureMessage) {
        if (eventDrinkMeasureMessage.isOpenMeasure()) {
            startDrinkMeasure();
        } else {
            cancelDrinkMeasure();
        }
    }

    /**
     * 饮酒计时
     */
    private void startDrinkMeasure() {
        // Remaining time is the stored period minus the time since the record. For example, a 2 h
        // period (7 200 000 ms) recorded 30 min (1 800 000 ms) ago leaves 5 400 000 ms, and the
        // timer restarts with that. A zero or negative result deletes the expired record instead,
        // and with no record nothing is scheduled.
        DrinkMeasureRecord drinkMeasureRecord = DaoHelp.getInstance().getDrinkMeasureRecord(HealthNetConfig.getInstance().getUserID());
        long period = 0;
        if (drinkMeasureRecord != null) {
            long time = new Date().getTime() - drinkMeasureRecord.getRecordDate();
            period = drinkMeasureRecord.getPeriod() - time;
            if (period > 0) {
                // The timer is reused across calls. A running countdown is stopped first, so only
                // one reminder is ever pending.
                if (drinkTimer == null) {
                    drinkTimer = new MyTimer(0, period, 1);
                    drinkTimer.setTimerName("DrinkMeasureStr");
                    drinkTimer.setOnTimeCallback(this);
                }
                if (drinkTimer.isRunning()) {
                    drinkTimer.StopTimer();
                    log.e("关闭了喝酒测量提醒");
                }
                log.e("开启了喝酒测量提醒" + period);
                drinkTimer.StartTimer((int) period);
            } else {
                DaoHelp.getInstance().removeMeasureRecord();
            }
        } else {
            log.e("开启喝酒测量提醒失败 记录为空");
        }

    }

    /**
     * 取消饮酒计时
     */
    private void cancelDrinkMeasure() {
        // The stored record is removed even when no timer exists, so a later startDrinkMeasure
        // finds nothing to resume.
        if (drinkTimer != null) {
            drinkTimer.StopTimer();
            log.e("关闭了喝酒测量提醒");
            drinkTimer = null;
        }
        DaoHelp.getInstance().removeMeasureRecord();
    }

    @Override
    public void onCreate() {
        // Order matters. The foreground notification starts first, and EventBus is registered
        // before the device, phone and location callbacks are wired. The executor and healthHttp
        // are both created before pushOrPullWork queues a task that uses them.
        super.onCreate();
        NotificationHelp.getInstance().init(this);
        NotificationHelp.getInstance().startForeground(this);
        //0.注册监听
        EventBus.getDefault().register(this);
        //1.提示音频的播放注册
        DrinkVoiceHelp.init(this);
        //2.创建工作整列
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        //3.创建网络请求
        initHttp();
        //4.拉取push数据
        pushOrPullWork();
        log.e("HealthService is created");
        //5.定时器初始化
        initTimer();
        //6.设备蓝牙通信初始化
        loadBLE();
        //7.消息通知初始化
        setNotificationCallback();
        //8.音乐通知
        musicInfo();
        //9.GPS
        loadGPS();
        //10.手机事件初始化
        initPhone();
        // Device settings are fetched only when a serial number is stored; the reply lands in
        // onResponse under GetDeviceSetInfo.
        if (!TextUtils.isEmpty(ZensaTixBleSDK.getInstance().getDevDataConfig().getDevSN())) {
            healthHttp.getDeviceSetInfo(HealthNetConfig.getInstance().getmDeviceID());
        }
        //11.mqtt链接
        initUserMqtt();
        //12.初始化饮酒计时工作
        initDrinkVoiceTimer();
        //13.geo 地址解析
        mGaodeGeoTool = new GaodeGeoTool(getApplicationContext());
        //14.检查群 并且检查加入的群消息
        if (!SystemActionHelp.isForeign()) {
            // Group info is fetched only when neither isForeign nor isElectricity holds and a user
            // ID is set. Its response subscribes the user MQTT client to the group topics.
            if (!SystemActionHelp.isElectricity()) {
                if (!TextUtils.isEmpty(HealthNetConfig.getInstance().getUserID())) {
                    healthHttp.getGroupInfo();
                }
            }
        }
        //15.初始化Mini
        initMiniDevice();
        //16.注册USBReceiver
        registerUsbReceiver();
    }

    /**
     * 初始化Mini
     */
    private void initMiniDevice() {
        // Registers this service for both real-time readings (UsbAlcoholRealTimeInfo) and status
        // changes (usbDeviceStatues) from the USB tester.
        mCemUsbAlcohol = CemUsbAlcohol.getInstance();
        mCemUsbAlcohol.InitUsbAlcohol(getApplicationContext());
        mCemUsbAlcohol.addRealDataCallback(this);
        mCemUsbAlcohol.addStatusCallback(this);
    }

    /**
     * 饮酒计时初始化
     */
    private void initDrinkVoiceTimer() {
        // Starts the drink-voice timer manager once per service; onDestroy stops it.
        mDrinkVoiceTimerManager = DrinkVoiceTimerManager.getInstance(getApplicationContext());
        mDrinkVoiceTimerManager.startTimer();
    }

    private void initUserMqtt() {
        // Skipped when there is no user ID, which leaves KeepAliveJobService.runnable unchanged.
        // Otherwise the static runnable is replaced with a check that reconnects the user MQTT
        // client when it is down and the network check passes.
        String userId = HealthNetConfig.getInstance().getUserID();
        if (!TextUtils.isEmpty(userId)) {
            HealthMqtt.getUserInstance().setUserId(MyApplication.getmContext(), userId);
            HealthMqtt.getUserInstance().setUserMessageCallback(this);
            KeepAliveJobService.runnable = new Runnable() {
                @Override
                public void run() {
                    boolean isConnect = HealthMqtt.getUserInstance().isConnect();
                    log.e("检查业务Mqtt服务是否连接：" + isConnect);
                    if (!isConnect) {
                        if (NetCheckUtil.checkNet(MyApplication.getmContext())) {
                            HealthMqtt.getUserInstance().reConnectUser();
                        }
                    } else {
                        NetCheckUtil.checkNet(MyApplication.getmContext());
                    }
                }
            };
        }
    }

    /**
     * 开启饮酒测量计时，检查设备注册并连接mqtt
     *
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request. It resumes a pending drink reminder from its stored record,
        // re-subscribes the device topic, and connects the weather MQTT client if it is not
        // connected.
        log.e("HealthService onStartCommand");
        //1.饮酒测量计时
        startDrinkMeasure();
        //2.绑定设备更新数据
        checkDevReg();
        //3.mqtt注册
        initMqtt();
        return super.onStartCommand(intent, 1, startId);
    }

    private void initMqtt() {
        // The callback is set before connecting, so a weather reply can always reach onWeather.
        HealthMqtt.getInstance().setOnWeaterCallback(this);
        if (!HealthMqtt.getInstance().isConnected()) {
            HealthMqtt.getInstance().connect();
        }
    }

    private void checkDevReg() {
        // Subscribes only when an IoT ID is stored and non-empty.
        if (HealthNetConfig.getInstance().getDeviceIotId() != null && HealthNetConfig.getInstance().getDeviceIotId().length() > 0) {
            Android2MqttTools.subscribeDevID();
        }
    }

    /**
     * Request failures are not acted on; only onResponse handles results.
     */
    @Override
    public void onFailure(RequestType type, int errorCode, String msg) {
    }

    private void sendMessage2Activity(Message message) {
        // Needs activityMessenger to have been set by HealthHandler. A RemoteException, for
        // example when the receiving side is gone, is only printed.
        try {
            activityMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj obj) {
        // Runs on whatever thread healthHttp calls back on. Longer database work is moved to a new
        // thread or the executor, while small upload-flag updates run in place.
        switch (type) {
            case UserInfo: {
                // Upload flags are set only on success, so a failed request leaves isUpload
                // unchanged on the stored row.
                if (obj.isSuccess()) {
                    UserInfo userInfo = DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
                    userInfo.setIsUpload(true);
                    DaoHelp.getInstance().setUserInfo(userInfo);
                }
            }
            break;
            case SetHeartRate: {
                // After the rates are marked uploaded, the high and low heart-rate range is sent
                // to the band.
                if (obj.isSuccess()) {
                    UserSportHeartRateSet sportHeartRate = DaoHelp.getInstance().getSportHeartRate(HealthNetConfig.getInstance().getUserID());
                    sportHeartRate.setIsUpload(true);
                    DaoHelp.getInstance().setSportHeartRate(sportHeartRate);

                    //设置器响应设置低呼高呼
                    Android2BleTools.sendHrRang();
                }
            }
            break;
            case SetSportVoice:
                if (obj.isSuccess()) {
                    BaseVoiceDb baseVoiceDb = DaoHelp.getInstance().getBaseVoiceDb(HealthNetConfig.getInstance().getUserID());
                    baseVoiceDb.setIsUpload(true);
                    DaoHelp.getInstance().setBaseVoiceDb(baseVoiceDb);
                }
                break;
            case GetHeartRate:
                UserHeartRateRes rateRes = (UserHeartRateRes) obj;
                if (rateRes.isSuccess() && rateRes.getData() != null) {
                    HttpObj2DbTools.userHeartRate(rateRes.getData());
                }
                break;
            case GetSportSet:
                SportSetInfoRes infoRes = (SportSetInfoRes) obj;
                if (infoRes.isSuccess()) {
                    HttpObj2DbTools.sportTargetData(infoRes.getData());
                }
                break;
            case GetDeviceSetInfo:
                ResDeviceStatus deviceSetInfoRes = (ResDeviceStatus) obj;
                // Storing and pushing run on a new thread. When the server reports default
                // settings, the current fix, totals and last version info are pushed as device
                // state before EventDeviceSetInfoMessage is posted. A failed response only shows
                // its message as a toast.
                if (deviceSetInfoRes.isSuccess()) {

                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            //1.存储数据
                            HttpObj2DbTools.deviceSetInfo(deviceSetInfoRes.getData());
                            if (deviceSetInfoRes.getData().isDefault()) {
                                //推送手机数据，是否使用默认设置
                                DeviceStateInfo event = new DeviceStateInfo();
                                event.setLocation(lastGpsLocation);
                                event.setHealthTotalInfo(MainDataInstance.getInstance().getHealthTotalInfo());
                                event.setLastDeviceInfo(devDeviceVersionInfo);
                                Android2MqttTools.pushDeviceState(event);
                            }
                            //2.设置获取信息
                            EventBus.getDefault().post(new EventDeviceSetInfoMessage());

                        }
                    }.start();

                } else {
                    ToastUtil.showToast(deviceSetInfoRes.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
            case SetDrinkVoiceSet:
                if (obj.isSuccess()) {
                    HealthDrinkVoiceDb healthDrinkVoiceDb = DaoHelp.getInstance().getHealthDrinkVoice(HealthNetConfig.getInstance().getUserID());
                    healthDrinkVoiceDb.setIsUpload(true);
                    DaoHelp.getInstance().setHealthDrinkVoice(healthDrinkVoiceDb);
                }
                break;
            case GetDrinkVoiceSet:
                ResDeviceDrinkVoice resDeviceDrinkVoice = (ResDeviceDrinkVoice) obj;
                // Voice files are downloaded only when the response converts to a stored voice
                // record.
                if (resDeviceDrinkVoice.isSuccess()) {
                    //下载完成以后再进行赋值音乐
                    HealthDrinkVoiceDb healthDrinkVoiceDb1 = HttpObj2DbTools.deviceDrinkVoiceSet(resDeviceDrinkVoice.getData());
                    if (healthDrinkVoiceDb1 != null) {
                        VoiceFileDownTools.downloadVoiceFile(healthDrinkVoiceDb1);

                    }
                }
                break;
            case GetDevice:
                UserDeviceResList list = (UserDeviceResList) obj;
                if (list.isSuccess()) {
                    List<UserDeviceData> userDeviceDataList = list.getData();
                    // Only the first device in a non-empty list is applied.
                    if (userDeviceDataList != null && userDeviceDataList.size() > 0) {
                        UserDeviceData userDeviceData = userDeviceDataList.get(0);
                        DeviceManager.getInstance().setDevice(userDeviceData);
                    }
                }
                break;
            case GetDrinkSafeConfig:
                if (obj.isSuccess()) {
                    DirnkSafeResult safeResult = (DirnkSafeResult) obj;
                    DrinkSafeTools.getInstance().configDrinkSafe(safeResult.getData());
                }

                break;
            case GetHangoverList: {
                UserHangoverList result = (UserHangoverList) obj;
                if (result.isSuccess()) {
                    // Saving the hangover list is queued on the executor, so it runs after earlier
                    // queued work such as the config pull.
                    singleThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            HangoverTools.saveHttp2Db(result);
                        }
                    });
                }
            }
            break;
            case UploadDevFault: {
                UploadDevFaultRes res = (UploadDevFaultRes) obj;
                // Requires both success and a true data flag. The uploaded fault rows are marked
                // as sent on the executor, after any queued install and upload tasks.
                if (res.isSuccess() && res.isData()) {
                    singleThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Health2BbTools.uploadDevFaultSuccess(res.getBody());
                        }
                    });
                }
            }
            break;
            case GetGroupInfo:
                // Collects each group ID and hands the list to the user MQTT client. If
                // setGroupIdList returns false, the same list is retried once 5 s later via
                // mHandler. The local group table is then cleared and rewritten from the response,
                // even when the list is empty.
                GroupInfoResult ret = (GroupInfoResult) obj;
                if (ret.isSuccess() && ret.getData() != null) {
                    final List<GroupInfo> data = ret.getData();
                    List<String> groupIds = new ArrayList<>();
                    if (data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            groupIds.add(data.get(i).getGroupId());
                        }
                        log.e("订阅群：" + groupIds.size());
                        if (groupIds.size() > 0) {
                            if (!HealthMqtt.getUserInstance().setGroupIdList(groupIds)) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        HealthMqtt.getUserInstance().setGroupIdList(groupIds);
                                    }
                                }, 5 * 1000);
                            }
                        }
                    }
                    DaoHelp.getInstance().clearAllGroupInfo(null);
                    HttpObj2DbTools.saveGroupInfoListData(ret.getData(), null);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 数据上传
     */
    private void pushData2Mqtt() {
        // Starts a one-shot PushHistoryData location when permission is granted, but does not wait
        // for it. The history and event pushes below use whatever lastGpsLocation holds now,
        // possibly null.
        if (SystemUtil.checkPermission(this, SystemUtil.GPSPermissionsO)) {
            MyGaoDeLocation.getInstance().startLocation(LocationFuntion.PushHistoryData);
        }
        //1.上报未成功的数据
        DB2MqttUtils.getInstance().pushHistoryData(lastGpsLocation);
        //2.上报存储数据
        pushEventData();
    }

    /**
     * 上报当天最新的测量数据
     */
    private void pushEventData() {
        // Does nothing unless uploading is enabled. Each of the latest alcohol, temperature and
        // health records is pushed only if stamped at or after today's midnight; for example, a
        // reading taken at 23:50 yesterday is skipped.
        if (!PreferencesUtils.isUploadUserData()) {
            log.d("未开启上传数据开关，不上传数据");
            return;
        }
        DevAlcoholInfoDb alcoholInfoDb = CemHealthDB.getInstance().lastAlcoholInfo(HealthNetConfig.getInstance().getUserID());
        // 当天零点
        long todayStart = ChartTimeTool.getInstance().getStartTime(new Date()).getTime();
        if (alcoholInfoDb != null && alcoholInfoDb.getTime().getTime() >= todayStart) {
            // Alcohol rows whose device type is "mini" take the mini push path, which also needs
            // the application context.
            if ("mini".equals(alcoholInfoDb.getDeviceType())) {
                Android2MqttTools.pushMiniEventData(getApplicationContext(), lastGpsLocation, alcoholInfoDb);
            } else {
                Android2MqttTools.pushEventData(lastGpsLocation, alcoholInfoDb);
            }
        }
        DevTempInfoDb tempInfoDb = CemHealthDB.getInstance().lastTempInfo(HealthNetConfig.getInstance().getUserID(), 0, 2);
        if (tempInfoDb != null && tempInfoDb.getTime().getTime() >= todayStart) {
            Android2MqttTools.pushEventData(lastGpsLocation, tempInfoDb);
        }
        DevHealthInfoDb healthInfoDb = CemHealthDB.getInstance().lastHealthInfo(HealthNetConfig.getInstance().getUserID());
        if (healthInfoDb != null && healthInfoDb.getTimestamp().getTime() >= todayStart) {
            Android2MqttTools.pushEventData(lastGpsLocation, healthInfoDb);
        }
        // Electricity builds also push their own event data, regardless of the record checks
        // above.
        if (SystemActionHelp.isElectricity()) {
            Android2MqttTools.pushEventData();
        }
    }

    /**
     * 设备初始化 蓝牙通讯
     */
    private void loadBLE() {

        // Installs the band callbacks below before trying to reconnect to the last device, so
        // events from a new connection find their handlers.
        ZensaTixBleSDK.getInstance().setDeviceFaultInfoCallback(new BleDeviceFaultInfoCallback() {
            @Override
            public void onSyncFaultInfoData(boolean status, int maxIndex, int nowIndex) {

            }

            @Override
            public void onFaultData(List<DevFaultInfo> list) {
                // Storing and uploading the faults share one executor task, so the upload sees the
                // rows just inserted.
                singleThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Health2BbTools.installDevFaultInfo(list);
                        Android2HttpTools.uploadDevFaultInfos(healthHttp);
                    }
                });
            }
        });

        // Each sync phase is recorded in syncDataType (read by pushAbnormal), refreshes
        // syncLastTime and is broadcast. A progress message is posted only when the phase maps to
        // a positive string resource ID.
        ZensaTixBleSDK.getInstance().setDevSyncDataCallback(new BleDevSyncDataCallback() {

            @Override
            public void SyncDeviceData(SyncDataType syncDataType) {
                log.e("当前同步类型：" + syncDataType);
                //1.数据初始化
                HealthService.this.syncDataType = syncDataType;
                log.e(syncDataType.toString());
                syncLastTime = System.currentTimeMillis();
                //发送同步状态
                EventSyncDeviceMessage eventSyncDeviceMessage = new EventSyncDeviceMessage();
                eventSyncDeviceMessage.setSyncDataType(syncDataType);
                EventBus.getDefault().post(eventSyncDeviceMessage);
                int stringId = OtherTools.SyncBleType2StringID(syncDataType);
                if (stringId > 0) {
                    EventBus.getDefault().post(new EventSyncProgressMessage(getString(stringId), true, 1, 0));
                }
                switch (syncDataType) {
                    // Start clears the stored abnormal-data location and requests a fresh
                    // PushAbnormal fix. If that fix arrives after End, pushAbnormal uploads; if it
                    // arrives before, the End task below uploads.
                    case Start:
                        //2.首先清空之前的数据
                        HealthPushTools.getInstance().setLastLocation(null);
                        //3.对应同步
                        MyGaoDeLocation.getInstance().startLocation(LocationFuntion.PushAbnormal);
                        DataUpdataUITools.getInstance().ClearData();
                        break;
                    // End closes the refresh, saves UI data and pushes phone data on this thread.
                    // The executor then re-reads totals, uploads heart data, refreshes UI and
                    // uploads abnormal data if a location is set. Sport data is uploaded only when
                    // the band's sport status is Stop, while the sync time and connected-device
                    // record are written on this thread.
                    case End:
                        //1.关闭同步提示
                        EventBus.getDefault().post(new EventFinishRefreshMessage(0));
                        //2.保存UI数据
                        UpdateMainUITools.saveAndSendUI();
                        //3.手机数据上报
                        pushData2Mqtt();
                        singleThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                //1.通知主界面
                                MainDataInstance.getInstance().setHealthTotalInfo(Health2BbTools.getMainToatlInfo());
                                EventBus.getDefault().post(new EventHealthTotalInfoMessage(MainDataInstance.getInstance().getHealthTotalInfo()));
                                //2.数据上传
                                Android2HttpTools.UploadHeartData(healthHttp);
                                //3.刷新UI
                                DataUpdataUITools.getInstance().PushDataUpdata();
                                //4.上报异常数据和运动数据
                                if (HealthPushTools.getInstance().getLastLocation() != null) {
                                    Android2HttpTools.uploadAbnormalData();
                                }
                                DevSportStatusInfo sportStatusInfo = ZensaTixBleSDK.getInstance().getDevSportType();
                                if (sportStatusInfo != null) {
                                    if (sportStatusInfo.getSportStatus() == SportStatus.Stop) {
                                        Android2HttpTools.UploadSportData(healthHttp);
                                    }
                                }
                            }
                        });
                        //3.更新数据库记录的最后更新时间
                        Andorid2DbTools.UpdateDeviceSyncTime();
                        //4.更新本地记录列表
                        pushLocalDevice();
                        break;
                    default:
                        break;
                }
            }
        });

        ZensaTixBleSDK.getInstance().setWeatherRequestCallback(new BleDeviceWeatherRequestCallback() {
            @Override
            public void onRequestWeatherInfo() {
                //获取天气信息
                log.e("进入天气");
                // The band is told the phone's network status either way; the weather request only
                // goes out when online.
                boolean isNetOpen = NetCheckUtil.checkNet(getApplicationContext());
                ZensaTixBleSDK.getInstance().log2File("天气测试跟踪-->网络检查：" + isNetOpen);
                if (isNetOpen) {
                    ZensaTixBleSDK.getInstance().sendNetworkStatus(true);
                    getWeather();
                } else {
                    ZensaTixBleSDK.getInstance().sendNetworkStatus(false);
                }
            }
        });

        ZensaTixBleSDK.getInstance().setDeviceStateCallback(new BleDeviceStateCallback() {
            @Override
            public void BleStatus(DeviceStatus deviceStatus, String deviceName) {
                // Every status is broadcast as EventDeviceBleMessage before the status-specific
                // work below.
                log.e(deviceName + "当前状态：" + deviceStatus + "线程：" + Thread.currentThread().getId());
                EventDeviceBleMessage eventDeviceStatusMessage = new EventDeviceBleMessage(deviceStatus, deviceName);
                EventBus.getDefault().post(eventDeviceStatusMessage);
                switch (deviceStatus) {
                    // Connected pushes settings to the band: temperature switch,
                    // environmental-alcohol times, language, heart-rate range and menstrual info.
                    // A sync follows only when the sport status is null or Stop; any other status
                    // skips it. The drink-safe timer starts unless it is already running.
                    case Connected:
                        //打开温度开关
                        ZensaTixBleSDK.getInstance().setTempSwitch(true);
                        Android2BleTools.sendEnvironmentAlcoholTimes();
                        //发送语言
                        DeviceManager.getInstance().setDeviceLanguage();
                        //发送高低呼值
                        Android2BleTools.sendHrRang();
                        //存储本地更新时间
                        Andorid2DbTools.setBleDeviceSyncTime();
                        DevSportStatusInfo sportStatusInfo = ZensaTixBleSDK.getInstance().getDevSportType();
                        //发送月经描述
                        MenstrualCycleTool.getInstance().sendMenstrualInfo2Device();
                        if (sportStatusInfo != null) {
                            if (sportStatusInfo.getSportStatus() == SportStatus.Stop) {
                                updataDeviceData();
                            }
                        } else {
                            updataDeviceData();
                        }
                        //开启酒精安全提醒
                        if (!DrinkSafeTools.getInstance().isRunning()) {
                            DrinkSafeTools.getInstance().startTimerRunnable();
                        }
                        break;
                    // Stops any location use, including a sport track. On electricity builds it
                    // also clears the alarm flag and vibration, so they do not outlast the
                    // connection.
                    case Disconnect:
                        //当前正在使用的功能，断连的时候全部自动断开
                        MyGaoDeLocation.getInstance().stopLocation();
                        if (SystemActionHelp.isElectricity()) {
                            isElectricityAlarming = false;
                            VibratorTool.stopVibrator(getApplicationContext());
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        ZensaTixBleSDK.getInstance().setOnHealthCallback(new BleDeviceHealthCallback() {
            @Override
            public void onDevHealthTotalInfo(DevHealthTotalInfo totalInfo) {
                //每日汇总信息
                boolean result = Health2BbTools.install(totalInfo);
                log.e(totalInfo.getSleepTime() + "数据存储状态：" + result + ",,," + totalInfo.getCalories());
            }

            // Stores the detail list and returns the store result to the SDK. The main UI is
            // updated from the list's last entry even when storing failed.
            @Override
            public boolean onHealthDetailListData(List<DevHealthInfo> list) {
                //日常详情信息
                boolean result = Health2BbTools.install(list);
                log.e("数据存储状态：" + result);
                if (!result) {
                    ZensaTixBleSDK.getInstance().log2File("存储日常数据失败");
                }
                if (list != null && list.size() > 0) {
                    UpdateMainUITools.updateUIMainData(list.get(list.size() - 1));
                }
                return result;
            }

            // While syncing, it refreshes syncLastTime and posts progress under the daily label.
            // When syncing stops, it saves UI data, posts the totals and hands the current SpO
            // value to BleDeviceDataUpdta.
            @Override
            public void onSyncHealthData(boolean isSyncDeviceData, int maxIndex, int nowIndex) {
                log.e("同步状态：" + isSyncDeviceData);
                if (!isSyncDeviceData) {
                    //2.保存UI数据
                    UpdateMainUITools.saveAndSendUI();
                    //通知主界面
                    EventBus.getDefault().post(new EventHealthTotalInfoMessage(MainDataInstance.getInstance().getHealthTotalInfo()));
                    BleDeviceDataUpdta.getInstance().setVaule(MainDataInstance.getInstance().getHealthTotalInfo().getSpoValue(), MainDataInstance.getInstance().getHealthTotalInfo().getSpoTime(), CharDataType.BloodOxygen, true);
                } else {
                    syncLastTime = System.currentTimeMillis();
                    EventSyncProgressMessage event = new EventSyncProgressMessage(getString(R.string.daily), isSyncDeviceData, maxIndex, nowIndex);
                    EventBus.getDefault().post(event);
                }

            }

            // Returns the store result. A null date skips the UI update; otherwise the Sleep entry
            // is updated with value 0 and that date.
            @Override
            public boolean onSleepDetailListData(Date date, List<DevSleepInfo> list) {
                //睡眠睡觉信息
                boolean result = Health2BbTools.installSleep(list);
                if (date != null) {
                    UpdateMainUITools.updateUIMainData(CharDataType.Sleep, 0, date);
                }

                log.e("插入睡眠睡觉状态：" + result);
                return result;
            }

            // While syncing, it posts the current totals and sleep progress; at the end it only
            // saves UI data.
            @Override
            public void onSyncSleepData(boolean isSyncDeviceData, int maxIndex, int nowIndex) {
                if (isSyncDeviceData) {
                    EventBus.getDefault().post(new EventHealthTotalInfoMessage(MainDataInstance.getInstance().getHealthTotalInfo()));
                    EventSyncProgressMessage event = new EventSyncProgressMessage(getString(R.string.sleep_title), isSyncDeviceData, maxIndex, nowIndex);
                    EventBus.getDefault().post(event);
                } else {
                    UpdateMainUITools.saveAndSendUI();
                }
            }
        });
        ZensaTixBleSDK.getInstance().setOnSportCallback(new BleDeviceSportCallback() {
            @Override
            public void onSportData(DevSportTotalInfo sportData) {
                boolean result = Health2BbTools.install(sportData);
                log.e("运动存储状态：" + result);
            }

            @Override
            public void onSportRemindData(DevSportRemindInfo devSportRemindInfo) {

            }

            // Real-time sport data is not stored here; it is only posted for listeners.
            @Override
            public void onSportRealData(DevSportRealtimeInfo devSportReatrimeInfo) {
                //实时发送运动数据
                EventBus.getDefault().post(new EventSportRealMessage(devSportReatrimeInfo));
            }

            // Status 1 starts the sport track if location permission is held. Otherwise it sets
            // isSportGps and asks with code 1011 so permissionCallback can start the track later.
            // Any other status stops location.
            @Override
            public void onGPSRequestResult(int status) {
                String s = "手环发起GPS请求：" + (status == 1 ? "开始" : "结束");
                log.e(s);
                RecordUtil.record("\r\n==========================\r\n" + s);
                if (status == 1) {
                    if (SystemUtil.checkGpsPermission(HealthService.this)) {
                        startSportGps();
                    } else {
                        isSportGps = true;
                        serviceRequestPermission(1011, SystemUtil.GPSPermissionsO);
                    }
                } else {
                    log.e("HealthService:onGPSRequestResult:stopLocation");
                    RecordUtil.record("HealthService:onGPSRequestResult:stopLocation");
                    MyGaoDeLocation.getInstance().stopLocation();
                }
            }

            // Only active sport sync refreshes syncLastTime and posts progress; the end of the
            // sport sync is not handled here.
            @Override
            public void onSyncSport(boolean isSyncSportData, int maxIndex, int nowIndex) {
                if (isSyncSportData) {
                    syncLastTime = System.currentTimeMillis();
                    EventSyncProgressMessage event = new EventSyncProgressMessage(getString(R.string.sport), isSyncSportData, maxIndex, nowIndex);
                    EventBus.getDefault().post(event);
                }
            }
        });
        ZensaTixBleSDK.getInstance().setOnDevMessageControlCallback(new BleDeviceMessageControlCallback() {
            @Override
            public void onDevicePhoneStatus(PhoneStatus phoneStatus) {
                // Mute passes true to rejectCall; every other status passes false.
                switch (phoneStatus) {
                    case Mute:
                        MyAndroidPhoneEvent.rejectCall(getApplicationContext(), true);
                        break;
                    default:
                        MyAndroidPhoneEvent.rejectCall(getApplicationContext(), false);
                        break;
                }
            }

            // Replies with the music stream's maximum and current volume, in the same order as the
            // volume listener in musicInfo.
            @Override
            public void onRequestMusicInfo() {
                ZensaTixBleSDK.getInstance().setNoControlMusic();
                AudioManager audioManager = (AudioManager) HealthService.this.getSystemService(Context.AUDIO_SERVICE);
                Android2BleTools.syncMusicVolume(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        });

        ZensaTixBleSDK.getInstance().setOnHealthRateHLAlarmCallback(new HealthRateHLAlarmCallback() {
            @Override
            public void onHRAlarmInfo(List<DevHRWarningTotalInfo> list) {


                // Only the last alarm summary drives the main value: 1 for a high-rate alarm, -1
                // for a low one, stamped with its end time. The pushed value is the first
                // warning's heart rate, or 0 when the warning list is null or empty.
                boolean result = Health2BbTools.installHRAlarm(list, HealthNetConfig.getInstance().getUserID(), false);
                log.e("存储状态：" + result);
                if (list != null && list.size() > 0) {
                    DevHRWarningTotalInfo totalInfo = list.get(list.size() - 1);
                    BleDeviceDataUpdta.getInstance().setVaule(totalInfo.isHrHighRemind() ? 1f : -1f, totalInfo.getEndTime(), CharDataType.HeartRate, true);
                    HealthPushTools.getInstance().setPushDataHR(totalInfo.isHrHighRemind() ? CharDataType.HeartRateHight : CharDataType.HeartRateLow, false, totalInfo.getHrWarningInfoList() != null && totalInfo.getHrWarningInfoList().size() > 0 ? totalInfo.getHrWarningInfoList().get(0).getHrValue() : 0, totalInfo.getStartTime(), totalInfo.getEndTime());

                }
            }

            // Type 0 starts finding: it sets the find flag, reports the phone battery and plays
            // R.raw.m1. Any other type stops playback. The player is created on first use and then
            // reused.
            @Override
            public void onFindPhone(int type) {
                log.e("查找手机");
                DeviceManager.getInstance().setFindPhone(type == 0);
                ZensaTixBleSDK.getInstance().setPhonePower(OtherTools.getBattery(HealthService.this));
                if (rawSoundPlay == null) {
                    rawSoundPlay = new RawSoundPlay(HealthService.this);
                }
                if (type == 0) {
                    rawSoundPlay.play(R.raw.m1);
                } else {
                    rawSoundPlay.stop();
                }
            }
        });

        // Keeps the version info for later device-state pushes and reports it over MQTT at once.
        ZensaTixBleSDK.getInstance().setOnDevInfoCallback(new BleDevInfoCallback() {
            @Override
            public void onDeviceVersionInfo(DevDeviceVersionInfo versionInfo) {
                devDeviceVersionInfo = versionInfo;
                //手机推送数据 上告主UI数据
                Android2MqttTools.pushDeviceInfo(versionInfo);
            }

            // Battery events are posted only once a device name has been stored.
            @Override
            public void onPowerData(int level, int charge) {
                if (!TextUtils.isEmpty(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDeviceName())) {
                    EventPowerMessage eventPowerMessage = new EventPowerMessage(level, charge);
                    EventBus.getDefault().post(eventPowerMessage);
                }
            }
        });

        ZensaTixBleSDK.getInstance().setOnAlcoholCallback(new BleDeviceAlcoholCallback() {
            // Stores all readings, then acts on the last one only if its alcohol value is
            // non-negative. It pushes the reading and updates the main UI, passing pressure only
            // for Standard tests (otherwise 0). It then re-times the drink reminder through
            // updateDrinkMeasure.
            @Override
            public void onAlcoholDataCallback(List<DevAlcoholInfo> list) {
                boolean result = Health2BbTools.installAlcohol(list);
                if (list != null && list.size() > 0) {
                    DevAlcoholInfo devAlcoholInfo = list.get(list.size() - 1);
                    if (devAlcoholInfo.getAlcohol() >= 0) {
                        HealthPushTools.getInstance().setPushDataDrink(CharDataType.Drink, false, (float) devAlcoholInfo.getAlcohol(), devAlcoholInfo.getTime(), devAlcoholInfo.getTestType());
                        UpdateMainUITools.updateUIMainDataBle(CharDataType.Drink, (float) devAlcoholInfo.getAlcohol(), devAlcoholInfo.getTime(), devAlcoholInfo.getTestType() == AlcoholTestType.Standard ? devAlcoholInfo.getPressure_pa() : 0, devAlcoholInfo.getTestType().ordinal());
                        updateDrinkMeasure(devAlcoholInfo);
                    }
                }
                log.e("酒精数据存储状态" + result);
            }

            // For an M90 whose firmware FirmwareInfo.compareTo reports false against the fixed
            // version string, the single reading is not stored and a full alcohol sync is
            // requested instead. Otherwise the reading is stored. It becomes the main value only
            // if none exists yet or it is newer, so a late, older reading cannot overwrite a newer
            // one.
            @Override
            public void onAlcoholRealTimeDataCallback(DevAlcoholInfo devAlcoholInfo) {
                FirmwareInfo firmwareInfo = new FirmwareInfo("1.2.12");
                FirmwareInfo devInfo = new FirmwareInfo(ZensaTixBleSDK.getInstance().getDevDataConfig().getDevDeviceVersionInfoTemp().getFirmwareVersion());
                if (!firmwareInfo.compareTo(devInfo) && isM90()) {
                    ZensaTixBleSDK.getInstance().SyncDeviceDataAll(SyncDataType.Alcohol);
                } else {
                    boolean result = Health2BbTools.install(devAlcoholInfo);
                    if (MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholTime() == null || devAlcoholInfo.getTime().getTime() > MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholTime().getTime()) {
                        MainDataInstance.getInstance().getHealthTotalInfo().setAlcoholValue((float) devAlcoholInfo.getAlcohol());
                        MainDataInstance.getInstance().getHealthTotalInfo().setAlcoholTime(devAlcoholInfo.getTime());
                        MainDataInstance.getInstance().getHealthTotalInfo().setTest_type(devAlcoholInfo.getTestType().ordinal());
                        MainDataInstance.getInstance().getHealthTotalInfo().updataToBD();
                    }
                    EventBus.getDefault().post(new EventAlcoholRealMessage(devAlcoholInfo));
                    //同步给手机
                    BleDeviceDataUpdta.getInstance().setVaule(MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholValue(), MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholTime(), CharDataType.Drink, true);
                    EventTrackTools.getInstance().addAlcoholEvent(HealthNetConfig.getInstance().getmDeviceID(), (float) devAlcoholInfo.getAlcohol());

                }

            }

            // At the end of the sync, UI data is saved, totals are posted, the alcohol value is
            // handed to BleDeviceDataUpdta, and offline hangover data is processed last. While
            // syncing, it refreshes syncLastTime and posts progress.
            @Override
            public void onAlcoholSyncStatusCallback(boolean isSyncDeviceData, int maxIndex, int nowIndex) {
                if (!isSyncDeviceData) {
                    //2.保存UI数据
                    UpdateMainUITools.saveAndSendUI();
                    //通知主界面
                    EventBus.getDefault().post(new EventHealthTotalInfoMessage(MainDataInstance.getInstance().getHealthTotalInfo()));
                    //同步给手机
                    BleDeviceDataUpdta.getInstance().setVaule(MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholValue(), MainDataInstance.getInstance().getHealthTotalInfo().getAlcoholTime(), CharDataType.Drink, false);
                    //处理离线数据
                    HangoverMessageTools.getInstance().syncOfflineData();

                } else {
                    syncLastTime = System.currentTimeMillis();
                    EventSyncProgressMessage event = new EventSyncProgressMessage(getString(R.string.alcohol), isSyncDeviceData, maxIndex, nowIndex);
                    EventBus.getDefault().post(event);
                }
            }

            // The UI shows the list's last entry as delivered. The list is then sorted newest
            // first, so the main value comes from the newest valid reading and older entries fail
            // the newer-than check. For example, readings at 10:00 and 11:00 are walked as 11:00
            // then 10:00. Each non-negative entry is still pushed with the current fix after
            // resetEnvTime.
            @Override
            public void onEnvironmentalAlcoholDataCallback(List<DevEnvironmentalAlcoholInfo> list) {
                boolean result = Health2BbTools.installEnvironmentalAlcoholInfo(list);
                if (list != null && list.size() > 0) {
                    DevEnvironmentalAlcoholInfo envAlcoholInfo = list.get(list.size() - 1);
                    UpdateMainUITools.updateUIMainDataBle(CharDataType.EnvironmentalAlcohol, (float) envAlcoholInfo.getAlcoholValue(), envAlcoholInfo.getUtcTime(), 0, 0);
                }
                Collections.sort(list, new Comparator<DevEnvironmentalAlcoholInfo>() {
                    @Override
                    public int compare(DevEnvironmentalAlcoholInfo o1, DevEnvironmentalAlcoholInfo o2) {
                        return Long.compare(o2.getUtcTime().getTime(), o1.getUtcTime().getTime());
                    }
                });
                HealthPushTools.getInstance().resetEnvTime();
                for (DevEnvironmentalAlcoholInfo envAlcoholInfo : list) {
                    if (envAlcoholInfo.getAlcoholValue() >= 0) {
                        if (MainDataInstance.getInstance().getHealthTotalInfo().getEnvAlcoholTime() == null || envAlcoholInfo.getUtcTime().getTime() > MainDataInstance.getInstance().getHealthTotalInfo().getEnvAlcoholTime().getTime()) {
                            MainDataInstance.getInstance().getHealthTotalInfo().setEnvAlcoholValue((float) envAlcoholInfo.getAlcoholValue());
                            MainDataInstance.getInstance().getHealthTotalInfo().setEnvAlcoholTime(envAlcoholInfo.getUtcTime());
                            MainDataInstance.getInstance().getHealthTotalInfo().updataToBD();
                        }
                        HealthPushTools.getInstance().setLastLocation((lastGpsLocation));
                        HealthPushTools.getInstance().setPushData(CharDataType.EnvironmentalAlcohol, false, (float) envAlcoholInfo.getAlcoholValue(), envAlcoholInfo.getUtcTime());
                    }
                }
                log.e("环境酒精数据存储状态" + result);
            }

            @Override
            public void onEnvironmentalAlcoholSyncStatusCallback(boolean isSyncDeviceData, int maxIndex, int nowIndex) {
                // Unlike the other sync callbacks, this one does not refresh syncLastTime while
                // syncing.
                if (isSyncDeviceData) {
                    EventSyncProgressMessage event = new EventSyncProgressMessage(getString(R.string.environmentAlcohol), isSyncDeviceData, maxIndex, nowIndex);
                    EventBus.getDefault().post(event);
                } else {
                    UpdateMainUITools.saveAndSendUI();
                }
            }

            @Override
            public void onAlcoholUnit(AlcoholUnit unit) {
                //通知主页面更新
                EventBus.getDefault().post(new EventHealthTotalInfoMessage(MainDataInstance.getInstance().getHealthTotalInfo()));
                EventBus.getDefault().post(new EventAlcoholUnit(unit));
            }

            // Only result 0 cancels the drink reminder, and only once healthHttp exists.
            @Override
            public void onAlcoholSafeRemindResult(int result) {
                if (result == 0 && healthHttp != null) {
                    DrinkSafeTools.getInstance().cancelDrinkRemind();
                }

            }

            @Override
            public void onEnvironmentalAlcohoRemindTimes(int times) {

            }
        });

        ZensaTixBleSDK.getInstance().setOnTempCallback(new BleDeviceTempCallback() {

            // Acts on the last reading only when its temperature is at least 0 and its type is not
            // 1.
            @Override
            public void onTempDataCallback(List<DevTempInfo> list) {
                boolean result = Health2BbTools.installTemp(list);
                if (list != null && list.size() > 0) {
                    DevTempInfo tempInfo = list.get(list.size() - 1);
                    if (tempInfo.getTemp() >= 0 && tempInfo.getType() != 1) {
                        HealthPushTools.getInstance().setPushData(CharDataType.Temp, false, (float) tempInfo.getTemp(), tempInfo.getTime());
                        UpdateMainUITools.updateUIMainData(CharDataType.Temp, (float) tempInfo.getTemp(), tempInfo.getTime());
                    }
                }
            }

            // Only Measured readings are handled, and the same M90 firmware rule as for alcohol
            // applies. Readings stamped later than the phone's current time are dropped. Unlike
            // alcohol, an accepted reading always replaces the main temperature value.
            @Override
            public void onTempRealTimeDataCallback(AlcoholTempTestStatus temptype, DevTempInfo devTempInfo) {
                if (temptype == AlcoholTempTestStatus.Measured) {
                    FirmwareInfo firmwareInfo = new FirmwareInfo("1.2.12");
                    FirmwareInfo devInfo = new FirmwareInfo(ZensaTixBleSDK.getInstance().getDevDataConfig().getDevDeviceVersionInfoTemp().getFirmwareVersion());
                    if (!firmwareInfo.compareTo(devInfo) && isM90()) {
                        ZensaTixBleSDK.getInstance().SyncDeviceDataAll(SyncDataType.Temp);
                    } else {
                        if (devTempInfo.getTime().getTime() > System.currentTimeMillis()) {
                            return;
                        }
                        boolean result = Health2BbTools.install(devTempInfo);
                        MainDataInstance.getInstance().getHealthTotalInfo().setTempValue((float) devTempInfo.getTemp());
                        MainDataInstance.getInstance().getHealthTotalInfo().setTempTime(devTempInfo.getTime());
                        MainDataInstance.getInstance().getHealthTotalInfo().updataToBD();
                        DataUpdataUITools.getInstance().upDataDeviceData(CharDataType.Temp, (float) devTempInfo.getTemp(), devTempInfo.getTime());
                        EventBus.getDefault().post(new EventHealthTotalInfoMessage(MainDataInstance.getInstance().getHealthTotalInfo()));
                        EventTrackTools.getInstance().addTemperatureEvent(HealthNetConfig.getInstance().getmDeviceID(), (float) devTempInfo.getTemp(), devTempInfo.getType());
                    }
                }
            }

            // Mirrors the alcohol sync handler: the end saves UI data and posts totals, and active
            // sync refreshes syncLastTime and posts progress.
            @Override
            public void onTempSyncStatusCallback(boolean isSyncDeviceData, int maxIndex, int nowIndex) {
                if (!isSyncDeviceData) {
                    UpdateMainUITools.saveAndSendUI();
                    EventBus.getDefault().post(new EventHealthTotalInfoMessage(MainDataInstance.getInstance().getHealthTotalInfo()));
                } else {
                    syncLastTime = System.currentTimeMillis();
                    EventSyncProgressMessage event = new EventSyncProgressMessage(getString(R.string.temp), isSyncDeviceData, maxIndex, nowIndex);
                    EventBus.getDefault().post(event);
                }
            }
        });
        ZensaTixBleSDK.getInstance().setElectricityControlCallback(new BleDeviceElectricityControlCallback() {
            @Override
            public void onElectricityRang(ElectricityRang electricityRang) {
                log.e("onElectricityRang:" + electricityRang.name());
                updateElectricityRang(electricityRang);
            }

            // AbnormalNearElectricity sets the alarm, keeps the info for sendNearElectricityGps,
            // vibrates if enabled and asks for a fix. NoNearElectricity clears the alarm and
            // vibration. The three remaining handled states only show toasts, posted through
            // mHandler.
            @Override
            public void onElectricityDate(DevElectricityDataInfo devElectricityDataInfo) {
                log.e("onElectricityDate:time:" + devElectricityDataInfo.getTime() + ",rang:" + devElectricityDataInfo.getRang().name() + ",state:" + devElectricityDataInfo.getState().name());
                if (devElectricityDataInfo.getState() == ElectricityState.AbnormalNearElectricity) {
                    // 近电异常：按设置震动提示，并获取定位
                    isElectricityAlarming = true;
                    mLastDevElectricityDataInfo = devElectricityDataInfo;
                    if (PreferencesUtils.getNearElectricityVibratorSwitch()) {
                        VibratorTool.startVibratorTip(getApplicationContext(), true);
                    }
                    checkNearElectricityLocation();
                } else if (devElectricityDataInfo.getState() == ElectricityState.NoNearElectricity) {
                    isElectricityAlarming = false;
                    VibratorTool.stopVibrator(getApplicationContext());
                } else if (devElectricityDataInfo.getState() == ElectricityState.WorkingAbnormally) {
                    mHandler.post(() -> {
                        ToastUtil.showToast(getString(R.string.electricity_abnormally), Toast.LENGTH_LONG);
                    });
                } else if (devElectricityDataInfo.getState() == ElectricityState.SelfCheckSuccess) {
                    mHandler.post(() -> {
                        ToastUtil.showToast(getString(R.string.electricity_self_check_success), Toast.LENGTH_LONG);
                    });
                } else if (devElectricityDataInfo.getState() == ElectricityState.SelfCheckFail) {
                    mHandler.post(() -> {
                        ToastUtil.showToast(getString(R.string.electricity_self_check_fail), Toast.LENGTH_LONG);
                    });
                }
            }
        });
        // Reconnects to the last stored band when one is known and no connection exists.
        if (!TextUtils.isEmpty(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice())) {
            if (!ZensaTixBleSDK.getInstance().isConnect()) {
                ZensaTixBleSDK.getInstance().connectDev(ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice());
            }
        }
        // Only an already-open connection gets the device-info request here.
        if (ZensaTixBleSDK.getInstance().isConnect()) {
            ZensaTixBleSDK.getInstance().getDeviceInfo();
        }
    }

    /**
     * 同步酒精单位到用户基础信息
     */
    private void syncAlcoholUnitToMini() {
        // Maps the band's alcohol unit to a unit-type string on the user's base info: MgL 6, GL 7,
        // Bac100 8, Bac1000 9, and any other unit 5. Nothing is written when the user has no
        // base-info row.
        AlcoholUnit devAlcoholUnit = ZensaTixBleSDK.getInstance().getDevDataConfig().getDevAlcoholUnit();
        UserBaseInfoDB userBaseInfoDB = DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID());
        if (userBaseInfoDB != null) {
            String unitType = "5";
            switch (devAlcoholUnit) {
                case MgL:
                    unitType = "6";
                    break;
                case GL:
                    unitType = "7";
                    break;
                case Bac100:
                    unitType = "8";
                    break;
                case Bac1000:
                    unitType = "9";
                    break;
                default:
                    break;
            }
            userBaseInfoDB.setAlcoholUnitType(unitType);
            DaoHelp.getInstance().updateUserBaseInfo(userBaseInfoDB);
        }
    }

    /**
     * 检查近工频使用情况
     */
    private void checkNearElectricityLocation() {
        // 检查权限和手机GPS是否打开
        if (SystemActionHelp.isOPenGps() && SystemUtil.checkPermission(this, SystemUtil.GPSPermissionsO)) {
            // The NearElectricity function routes the resulting fix to sendNearElectricityGps.
            MyGaoDeLocation.getInstance().startLocation(LocationFuntion.NearElectricity);
        } else {
            isGetNearElectricityGps = true;
            serviceRequestPermission(1015, SystemUtil.GPSPermissionsO);
        }
    }

    /**
     * 请求权限，后台时发送通知
     */
    private void serviceRequestPermission(int requestCode, String... permissions) {
        // In the background no dialog can be shown, so a notification carrying the request code is
        // sent instead. In the foreground the UI receives an EventRequestPermissionMessage.
        if (MyApplication.isBackGround()) {
            NotificationHelp.getInstance().sendPermissionNotification(this, requestCode);
        } else {
            EventBus.getDefault().post(new EventRequestPermissionMessage(requestCode, permissions));
        }
    }

    /**
     * 更新饮酒提醒
     *
     * @param devAlcoholInfo
     */
    private void updateDrinkMeasure(DevAlcoholInfo devAlcoholInfo) {
        // Acts only when the IsOpenDrinMearure preference is on; it defaults to true. An existing
        // record is refreshed only by a newer reading, and with no record a new one is created.
        // The period is the DrinkCalculateTools hours times 3 600 000, so 1.5 h gives 5 400 000
        // ms. An older reading with an existing record changes nothing.
        DrinkMeasureRecord drinkMeasureRecord = DaoHelp.getInstance().getDrinkMeasureRecord(HealthNetConfig.getInstance().getUserID());
        if (PreferencesUtils.getBooleanDefaultTrue("IsOpenDrinMearure")) {
            if (drinkMeasureRecord != null && drinkMeasureRecord.getRecordDate() < devAlcoholInfo.getTime().getTime()) {
                drinkMeasureRecord.setRecordDate(devAlcoholInfo.getTime().getTime());
                float time = DrinkCalculateTools.getDrinkTime((float) devAlcoholInfo.getAlcohol());
                long period = (long) (time * 60 * 60 * 1000);
                drinkMeasureRecord.setPeriod(period);

                //1.更新数据库
                DaoHelp.getInstance().updateDrinkMeasureRecord(drinkMeasureRecord);
                //2.开启提醒
                startDrinkMeasure();
            } else if (drinkMeasureRecord == null) {
                float time = DrinkCalculateTools.getDrinkTime((float) devAlcoholInfo.getAlcohol());
                long period = (long) (time * 60 * 60 * 1000);

                DaoHelp.getInstance().setDrinkMeasureRecord(HealthNetConfig.getInstance().getUserID(), devAlcoholInfo.getTime().getTime(), period);
                startDrinkMeasure();
            }
        }
    }

    /**
     * 开启解酒力测量计时
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void startHangoverTimer(EventHangoverMeasureMessage event) {
        // Any running window is stopped first, so a stop event simply ends it and a new event
        // restarts from fresh values.
        if (hangoverTimer != null) {
            hangoverTimer.StopTimer();
            log.e("结束了解酒力检测计时");
            hangoverTimer = null;
        }
        if (event.isStop()) {
            return;
        }
        // Minutes until the reminder, rounded up: a reminder 630 s away gives ceil(10.5) = 11.
        measureMinute = (int) Math.ceil(((event.getReminderTime() - System.currentTimeMillis()) / 1000.0) / 60);
        times = event.getTimes();
        intervals = event.getIntervals();
        overtimeTime = event.getOverTime();
        // End of the schedule in minutes since the last test. For example, a reminder 40 min after
        // the test, 3 times at 15-minute intervals gives 40 + 15 × 2 = 70.
        totalTime = (int) ((event.getReminderTime() - event.getLastTestTime()) / 1000 / 60 + intervals * (times - 1));
        // Whole minutes since the last test, rounded down: 29.5 min gives 29.
        minuteAsc = (int) ((System.currentTimeMillis() - event.getLastTestTime()) / 60 / 1000);
        // Offset into the current minute since the last test: 29.5 min gives 30 000 ms. The
        // timer's first argument is then 60 000 − 30 000 = 30 000, with a 60 000 ms period.
        long startTime = (System.currentTimeMillis() - event.getLastTestTime()) % (60 * 1000);
        hangoverTimer = new MyTimer(60 * 1000 - startTime, 60 * 1000, 0);
        hangoverTimer.setTimerName("HangoverMeasure");
        hangoverTimer.setOnTimeCallback(this);
        hangoverTimer.StartTimer();
        log.e("开启了解酒力检测计时" + measureMinute + " --- " + minuteAsc);
    }

    private DrinkVoiceTimerManager mDrinkVoiceTimerManager;

    /**
     * 定时器回调
     *
     * @param timeName
     * @param time
     * @param isFinish
     */
    @Override
    public void OnTimeTick(String timeName, long time, boolean isFinish) {
        // Every MyTimer in this class shares this callback, so the timer name selects the branch.
        switch (timeName) {
            case "DrinkMeasureStr":
                log.e("喝酒测量提醒" + time + isFinish);
                // When the countdown finishes, a record 24 h or older marks the hint as timed out;
                // 25 h since recording gives true. The record is deleted before the hint is
                // posted. A notification follows only if HangoverTools.checkHangoverTest() is
                // false.
                if (isFinish) {
                    //判断记录
                    DrinkMeasureRecord drinkMeasureRecord = DaoHelp.getInstance()
                            .getDrinkMeasureRecord(HealthNetConfig.getInstance().getUserID());
                    boolean isTimeOut = false;
                    if (drinkMeasureRecord != null) {
                        float hours = (System.currentTimeMillis() - drinkMeasureRecord.getRecordDate()) / 3600000f;
                        isTimeOut = hours >= 24;
                    }

                    //1.删除测量记录
                    DaoHelp.getInstance().removeMeasureRecord();
                    EventBus.getDefault().post(new EventOnMeasureHintMessage(isTimeOut));
                    if (!HangoverTools.checkHangoverTest()) {
                        //推送消息通知
                        NotificationHelp.getInstance().sendMeasureNotification(this, null);
                    }
                }
                break;
            case "HangoverMeasure":
                // Each tick advances minuteAsc and counts measureMinute down while inside
                // totalTime + overtimeTime. With 29, 11, 70 and 15 from above, after 11 ticks
                // minuteAsc is 40 and measureMinute 0, so the first branch notifies; it holds
                // exactly when measureMinute is 0. Then measureMinute is negative, and the second
                // branch notifies at 55 and 70, where 70 − minuteAsc divides by 15. intervals must
                // not be 0 there. At 70 + overtimeTime the window ends.
                if (minuteAsc <= totalTime + overtimeTime) {
                    minuteAsc++;
                    measureMinute--;
                }
                log.e("解酒力检测计时:" + minuteAsc);
                if (minuteAsc == measureMinute + minuteAsc) {
                    sendHangoverNotification();
                } else if (minuteAsc <= totalTime && minuteAsc > measureMinute + minuteAsc && (totalTime - minuteAsc) % intervals == 0) {
                    sendHangoverNotification();
                } else if (minuteAsc >= totalTime + overtimeTime) {
                    EventBus.getDefault().post(new EventHangoverFinish(true));
                    hangoverTimer.StopTimer();
                    log.e("结束了解酒力检测计时");
                    hangoverTimer = null;
                }
                // Posted on every tick, including the last, so listeners always see the final
                // counts.
                EventHangoverTimeMessage event = new EventHangoverTimeMessage(minuteAsc, measureMinute);
                EventBus.getDefault().post(event);
                break;
            // Timeout path for a weather refresh that got no reply within 10 s.
            case "GetWeather":
                EventBus.getDefault().post(new EventFinishRefreshMessage(1));
                break;
            default:
                break;
        }
    }

    /**
     * 发送解酒力检测提醒
     */
    private void sendHangoverNotification() {
        // With the USB mini tester connected, the notification always takes true. Otherwise it
        // takes the band connection state, and openAntialcoholicPower(true) is sent to the band.
        boolean isMiniConnect = MiniDeviceTools.checkMiniConnect(getApplicationContext());
        if (isMiniConnect) {
            NotificationHelp.getInstance().sendHangoverNotification(this, HangoverTestActivity.class, true);
        } else {
            NotificationHelp.getInstance().sendHangoverNotification(this, HangoverTestActivity.class, ZensaTixBleSDK.getInstance().isConnect());
        }
        if (!isMiniConnect) {
            ZensaTixBleSDK.getInstance().openAntialcoholicPower(true);
            ZensaTixBleSDK.getInstance().log2File("发送了解酒力通知指令");
        }
    }

    /**
     * 权限回调
     *
     * @param eventPermissionResultMessage
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void permissionCallback(EventPermissionResultMessage eventPermissionResultMessage) {
        // Each request code resumes the request that waited on it and clears its flag. 1013 also
        // ends the refresh when permission is still missing. 1015 clears its flag whether or not
        // the location started.
        if (eventPermissionResultMessage.getRequestCode() == 1011) {
            if (SystemUtil.checkGpsPermission(this)) {
                if (isSportGps) {
                    startSportGps();
                    isSportGps = false;
                }

            } else {
                // A denied location permission drops the pending sport GPS request.
                isSportGps = false;
            }
        } else if (eventPermissionResultMessage.getRequestCode() == 1013) {
            if (SystemUtil.checkGpsPermission(this)) {
                if (isGetWeather) {
                    MyGaoDeLocation.getInstance().startLocation(LocationFuntion.Weather);
                    isGetWeather = false;
                }
            } else {
                if (isGetWeather) {
                    EventBus.getDefault().post(new EventFinishRefreshMessage(1));
                    isGetWeather = false;
                }
            }
        } else if (eventPermissionResultMessage.getRequestCode() == 1012) {
            // Code 1012 re-checks call permission and, if granted, calls rejectCall with false.
            boolean isCallHasPermission = SystemUtil.checkPermission(this, SystemUtil.PhoneCallPermissions);
            if (isCallHasPermission) {
                MyAndroidPhoneEvent.rejectCall(getApplicationContext(), false);
            }
        } else if (eventPermissionResultMessage.getRequestCode() == 1015) {
            if (SystemUtil.checkGpsPermission(this)) {
                if (isGetNearElectricityGps) {
                    MyGaoDeLocation.getInstance().startLocation(LocationFuntion.NearElectricity);
                }
            }
            isGetNearElectricityGps = false;
        }
    }

    @Override
    public void onGpsStateChanged(GPSType status) {
        // Forwards the location client's GPS state value to the band.
        log.e("发送GPS状态：" + status);
        RecordUtil.record("向手环下发运动状态：" + status);
        ZensaTixBleSDK.getInstance().sendGPSState(status.getValue());
        ZensaTixBleSDK.getInstance().sendGPSState(status.getValue());

    }

    /**
     * Time in ms of the latest sync activity, set by startSyncTime and by the sync and progress
     * callbacks.
     */
    private long syncLastTime;
    private final int syncTimeOut = 5;                      //同步超时时间
    private final String DEVICE_TWINS_NOT_FOUND = "E_0004_0020";    //设备不在线


    @Override
    public IBinder onBind(Intent intent) {
        // Clients bind to the Messenger, so all communication with them goes through HealthHandler
        // messages.
        return mMessenger.getBinder();
    }

    @Override
    public void onDestroy() {
        // Tears down MQTT, BLE and location first, then the USB receiver and EventBus, so no
        // further broadcasts or events reach this instance. Timers, the foreground notification,
        // the music listener and the USB callbacks follow. The drink timer is stopped without a
        // running check.
        super.onDestroy();

        //1.断开MQTT
        HealthMqtt.getUserInstance().disconnectUserMqtt();

        //2.网络，设备化定位断开
        ZensaTixBleSDK.getInstance().disConnect();
        MyGaoDeLocation.getInstance().onDestroy();

        //3.注销USBReceiver
        unRegisterUsbReceiver();
        //3.解除注册
        EventBus.getDefault().unregister(this);

        //4.定时器关闭
        if (myTimer != null) {
            if (myTimer.isRunning()) {
                myTimer.StopTimer();
            }
        }
        if (mDrinkVoiceTimerManager != null) {
            mDrinkVoiceTimerManager.stopTimer();
        }


        if (hangoverTimer != null) {
            if (hangoverTimer.isRunning()) {
                hangoverTimer.StopTimer();
            }
        }
        if (weatherTimer != null) {
            if (weatherTimer.isRunning()) {
                weatherTimer.StopTimer();
            }
        }
        if (drinkTimer != null) {
            drinkTimer.StopTimer();
        }

        stopForeground(true);
        if (remoteMusicControl != null) {
            remoteMusicControl.unRegister();
        }

        if (mCemUsbAlcohol != null) {
            mCemUsbAlcohol.RemoveStatusCallback(this);
            mCemUsbAlcohol.RemoveRealDataCallback(this);
        }
        log.e("HealthService is destroy");
    }


    /**
     * Handles messages sent to mMessenger. It reacts only to what 3, keeping the sender's replyTo
     * for sendMessage2Activity, and ignores all other messages.
     */
    class HealthHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                activityMessenger = msg.replyTo;
            }
        }
    }

    /**
     * 开启手表GPS信息
     */
    private void startSportGps() {
        // Resets the distance count on the last fix before starting a Sport location, then tells
        // the band which GPS type the client uses.
        if (lastGpsLocation != null) {
            lastGpsLocation.setDistanceCount(0);
        }
        log.e("HealthService:onGPSRequestResult:startLocation");
        RecordUtil.record("HealthService:onGPSRequestResult:startLocation");
        log.e("请求GPS数据");
        MyGaoDeLocation.getInstance().startLocation(LocationFuntion.Sport);
        ZensaTixBleSDK.getInstance().sendGPSRequest(MyGaoDeLocation.getInstance().getGpsType().getValue());
    }

    /**
     * Written from band callbacks and read elsewhere; volatile makes each write visible to other
     * threads.
     */
    private volatile boolean isElectricityAlarming = false;
    /**
     * Starts as Start, so pushAbnormal does not upload before the first sync has ended.
     */
    private SyncDataType syncDataType = SyncDataType.Start;

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that constructs the service, which for a service is the main thread. Used for the group
     * retry and the electricity toasts.
     */
    private Handler mHandler = new Handler();
    private GaodeGeoTool mGaodeGeoTool;
    /**
     * Pending near-electricity alarm, kept until a fix arrives; sendNearElectricityGps copies it
     * and then clears it.
     */
    private DevElectricityDataInfo mLastDevElectricityDataInfo;
    /**
     * Time in ms of the last stored near-electricity record. It starts at 0, so the first record
     * with a positive time always passes.
     */
    private long lastElectricityTime = 0;

    /**
     * Every fix overwrites lastGpsLocation, even a null one, which then returns early. One-shot
     * functions stop the location client afterwards unless its current function is Sport, so a
     * running sport track keeps going. Non-null fixes are also saved as the app's last GPS info.
     */
    @Override
    public void onLocationChanged(GaoDeGpsLocation location, LocationFuntion locationFuntion, float distance) {
        this.lastGpsLocation = location;
        if (this.lastGpsLocation == null) {
            return;
        }
        String logMsg = "onLocationChanged:latitude:" + location.getLatitude() + ",longitude:" + location.getLongitude() + ",funtion:" + locationFuntion.name();
        log.e(logMsg);
        RecordUtil.record(logMsg);
        switch (locationFuntion) {
            case Weather:
                ZensaTixBleSDK.getInstance().log2File("天气测试跟踪-->定位回调");
                sendWeatherGps(location);
                if (MyGaoDeLocation.getInstance().getLocationFuntion() != LocationFuntion.Sport) {
                    MyGaoDeLocation.getInstance().stopLocation();
                }
                break;
            case Sport:
                sendSoprtGps(location, distance);
                break;
            case PushAbnormal:
                pushAbnormal(location);
                if (MyGaoDeLocation.getInstance().getLocationFuntion() != LocationFuntion.Sport) {
                    MyGaoDeLocation.getInstance().stopLocation();
                }
                break;
            case DrinkSafe:
                if (MyGaoDeLocation.getInstance().getLocationFuntion() != LocationFuntion.Sport) {
                    MyGaoDeLocation.getInstance().stopLocation();
                }
                break;
            case NearElectricity:
                sendNearElectricityGps(location);
                if (MyGaoDeLocation.getInstance().getLocationFuntion() != LocationFuntion.Sport) {
                    MyGaoDeLocation.getInstance().stopLocation();
                }
                break;
            case AddDevice:
                AddDeviceGps(location);
                if (MyGaoDeLocation.getInstance().getLocationFuntion() != LocationFuntion.Sport) {
                    MyGaoDeLocation.getInstance().stopLocation();
                }
                break;
            case PushHistoryData:
                if (MyGaoDeLocation.getInstance().getLocationFuntion() != LocationFuntion.Sport) {
                    MyGaoDeLocation.getInstance().stopLocation();
                }
                break;
            default:
                break;
        }

        if (this.lastGpsLocation != null) {
            AppConfigUtils.getInstance().setLastGPSInfo(location);
        }
    }

    private void sendNearElectricityGps(GaoDeGpsLocation location) {
        // Needs both a pending alarm and a fix. Only a record strictly newer than the last stored
        // one proceeds; a repeated alarm with the same timestamp is dropped.
        if (mLastDevElectricityDataInfo == null) {
            return;
        }
        if (location == null) {
            return;
        }
        DevElectricityDataInfo devElectricityDataInfo = new DevElectricityDataInfo(mLastDevElectricityDataInfo.getRang(),
                mLastDevElectricityDataInfo.getState(),
                mLastDevElectricityDataInfo.getTime(),
                mLastDevElectricityDataInfo.getMac()
        );
        // Cleared once copied, so later fixes without a new alarm are ignored by the first check
        // above.
        mLastDevElectricityDataInfo = null;
        long dbTime = devElectricityDataInfo.getTime().getTime();
        log.e("sendNearElectricityGps:time:" + dbTime);
        if (dbTime <= lastElectricityTime) {
            // 时间不晚于上一条记录时不入库
            log.e("sendNearElectricityGps:时间一致忽略");
            return;
        }
        lastElectricityTime = dbTime;
        // Runs on AsyncExecutor instead of this thread because it may reverse-geocode. The fix's
        // own address is preferred, and the geocoded one is used only when that is empty. The
        // event is posted only for a positive row ID.
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String geoAddress = "";
                if (TextUtils.isEmpty(location.getAddress())) {
                    String str = "getGeoAddress:lat:" + location.getLatitude() + ",lon:" + location.getLongitude();
                    log.e(str);
                    RecordUtil.record(str);
                    geoAddress = mGaodeGeoTool.getGeoAddress(location.getLatitude(), location.getLongitude());
                    String addressStr = "getGeoAddress:geoAddress:" + geoAddress;
                    log.e(addressStr);
                    RecordUtil.record(addressStr);
                }
                long id = Health2BbTools.installElectricity(devElectricityDataInfo, location.getLatitude(), location.getLongitude(), !TextUtils.isEmpty(location.getAddress()) ? location.getAddress() : geoAddress);
                if (id > 0) {
                    // 处理成功才提示
                    EventBus.getDefault().post(new EventNearElectricityMessage(id));
                }
            }
        }, null);
    }

    private void pushAbnormal(GaoDeGpsLocation location) {
        // Whichever arrives second, this fix or the End sync phase, triggers the upload. Here it
        // goes out only if End has already been recorded.
        HealthPushTools.getInstance().setLastLocation(location);
        if (syncDataType == SyncDataType.End && HealthPushTools.getInstance().getLastLocation() != null) {
            Android2HttpTools.uploadAbnormalData();
        }
    }

    /**
     * 天气GPS回调
     *
     * @param location
     */
    private void sendWeatherGps(GaoDeGpsLocation location) {
        // Tries the MQTT weather request twice. If both attempts fail, or there is no fix, the
        // refresh ends right away instead of waiting for onWeather.
        if (location != null) {
            boolean result = Android2MqttTools.getWeather(location);
            ZensaTixBleSDK.getInstance().log2File("天气测试跟踪-->请求发送成功：" + result);
            if (!result) {
                result = Android2MqttTools.getWeather(location);
            }
            if (!result) {
                EventBus.getDefault().post(new EventFinishRefreshMessage(1));
            }
            log.e("发送天气状态：" + result);
        } else {
            EventBus.getDefault().post(new EventFinishRefreshMessage(1));
        }
    }


    /**
     * 发送运动信息
     *
     * @param location
     * @param distanceCount
     */
    private void sendSoprtGps(GaoDeGpsLocation location, float distanceCount) {
        // Mirrors the band's state into the location client's SoprtState, changing it only when it
        // differs. It sets Disconnect when the band is not connected, Pause when the sport status
        // is Pause, and Run otherwise. With no cached sport status it asks the band and leaves the
        // state unchanged. Only fixes with location type 1 are sent to the band.
        ZensaTixBleSDK.getInstance().log2File(location.getLoacationType() + "收到GPS 当前定位功能：" + MyGaoDeLocation.getInstance().getLocationFuntion());
        //设备同步状态
        if (!ZensaTixBleSDK.getInstance().isConnect()) {
            //设备断开情况
            if (MyGaoDeLocation.getInstance().getSoprtState() != SoprtState.Disconnect) {
                MyGaoDeLocation.getInstance().setSoprtState(SoprtState.Disconnect);
            }
        } else {
            if (ZensaTixBleSDK.getInstance().getSportStatusInfo() == null) {
                ZensaTixBleSDK.getInstance().getDevSportType();
            } else {
                if (ZensaTixBleSDK.getInstance().getSportStatusInfo().getSportStatus() == SportStatus.Pause) {
                    //GPS设备暂停情况
                    if (MyGaoDeLocation.getInstance().getSoprtState() != SoprtState.Pause) {
                        MyGaoDeLocation.getInstance().setSoprtState(SoprtState.Pause);
                    }
                } else {
                    //GPS信息启用情况
                    if (MyGaoDeLocation.getInstance().getSoprtState() != SoprtState.Run) {
                        MyGaoDeLocation.getInstance().setSoprtState(SoprtState.Run);
                    }
                }
            }
        }
        //GPS 坐标回调
        if (location.getLoacationType() == 1) {
            Android2BleTools.sendGPS(location, distanceCount);
        }
    }

    @Override
    public void onMessage(UserMessage message) {
        // A message counts as today's by its data time, or by its ID when it has no data. Only
        // today's messages are notified: DRINK_STOP_SAFE_REMINDER as a notice, others as family
        // notifications. EventFamilyMessage is posted for every message.
        boolean isToday = false;
        if ((message.getData() == null) && DateTimeUtils.isToday(message.getId())) {
            isToday = true;
        } else if (message.getData() != null) {
            if (DateTimeUtils.isToday(message.getData().getTime())) {
                isToday = true;
            }
        }
        if (isToday) {
            // 当天的提醒
            if ("DRINK_STOP_SAFE_REMINDER".equals(message.getNotificationType())) {
                NotificationHelp.getInstance().sendNoticeNotification(this, message);
            } else {
                NotificationHelp.getInstance().sendFamilyNotification(this, message);
            }
        }
        EventBus.getDefault().post(new EventFamilyMessage());
    }

    @Override
    public void onConfig(DrinkSafeConfig config) {
        // Drink-safe configuration pushed over MQTT is applied the same way as the HTTP config in
        // onResponse.
        DrinkSafeTools.getInstance().configDrinkSafe(config);
    }

    @Override
    public void onGroupSocialMessage(GroupMessage groupSocialBaseObj) {
        // Group handling is skipped entirely when isForeign holds; the two group handlers below
        // apply the same rule.
        if (SystemActionHelp.isForeign()) {
            return;
        }
        // The notification and counter 3 are skipped while the interactive-message screen is on
        // top, but the ranking event is always posted.
        if (allowNotify(GroupInteractiveMessageActivity.class)) {
            NotificationHelp.getInstance().sendGroupMessageNotification(this, groupSocialBaseObj.getTitle(), groupSocialBaseObj.getContent(), "groupSocialNotification", groupSocialBaseObj.getId(), null);
            GroupMessageTools.updateGroupMessageNum(3, true);
        }
        GroupMessage.DataMessage data = groupSocialBaseObj.getData();
        EventGroupMessage event = new EventGroupMessage(data.getUserId(), data.getGroupId(), data.getRankTime(), data.getRankType(), data.getTimeType());
        EventBus.getDefault().post(event);
    }

    @Override
    public void onGroupMeasureDrinkMessage(GroupDrinkMessageObj obj) {
        if (SystemActionHelp.isForeign()) {
            return;
        }
        String notificationType = obj.getNotificationType();
        GroupDrinkMessageObj.DataMessage data = obj.getData();
        // Only GROUP_MEASURE_DATA with data is handled. DRINK_RANKING posts a drink-ranking event,
        // while clock, join and quit types post a clock event for that group.
        if ("GROUP_MEASURE_DATA".equals(notificationType) && data != null) {
            if ("DRINK_RANKING".equals(data.getType())) {
                EventGroupDrinkMessage event = new EventGroupDrinkMessage(data.getType(), data.getGroupId(), data.getValue(), data.getTimestamp(), data.getLevel());
                EventBus.getDefault().post(event);
            } else if ("BEFORE_WORK_CLOCK".equals(data.getType()) || "GROUP_MEMBER_JOIN".equals(data.getType()) || "GROUP_MEMBER_QUIT".equals(data.getType())) {
                // 更新签到和考勤
                String groupId = data.getGroupId();
                EventGroupClockMessage event = new EventGroupClockMessage(groupId);
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    public void onGroupMessage(GroupMessageObj obj) {
        if (SystemActionHelp.isForeign()) {
            return;
        }
        if (obj.getData() != null) {
            GroupMessageObj.DataMessage data = obj.getData();
            String notificationType = obj.getNotificationType();
            switch (notificationType) {
                // Apply: the notification is suppressed while the apply screen is on top, but the
                // event and counter 2 always update.
                case "GROUP_APPLY":
                    if (allowNotify(GroupApplyMessageActivity.class)) {
                        NotificationHelp.getInstance().sendGroupMessageNotification(this, obj.getTitle(), obj.getContent(), "groupApplyNotification", obj.getId(), null);
                    }
                    // 更新申请列表页面，及主页面消息提醒数量，如果在当前申请列表界面也不影响
                    EventBus.getDefault().post(new EventGroupApplyMessage(data.getGroupId()));
                    GroupMessageTools.updateGroupMessageNum(2, true);
                    break;
                // Agree: the notification carries appLinkParams "pageType=groupDetail&groupId="
                // plus the group ID. Counter 4 only changes together with the notification.
                case "GROUP_APPLY_AGREE":
                    // 申请同意后通知跳转群详情页
                    if (allowNotify(GroupOtherMessageActivity.class)) {
                        Bundle bundle = new Bundle();
                        StringBuilder appLinkParams = new StringBuilder();
                        appLinkParams.append("pageType=groupDetail&groupId=").append(data.getGroupId());
                        bundle.putString("appLinkParams", appLinkParams.toString());
                        NotificationHelp.getInstance().sendGroupMessageNotification(this, obj.getTitle(), obj.getContent(), "groupApplyAgreeNotification", obj.getId(), bundle);
                        GroupMessageTools.updateGroupMessageNum(4, true);
                    }
                    // 更新群列表页面
                    EventBus.getDefault().post(new EventGroupAgreeMessage(false, data.getGroupId()));
                    break;
                // Invite: counter 1 always updates, even when the invite screen is on top and no
                // notification is shown.
                case "GROUP_INVITE":
                    if (allowNotify(GroupInviteMessageActivity.class)) {
                        NotificationHelp.getInstance().sendGroupMessageNotification(this, obj.getTitle(), obj.getContent(), "groupInviteNotification", obj.getId(), null);
                    }
                    // 更新邀请列表页面，及主页面消息提醒数量
                    EventBus.getDefault().post(new EventGroupInviteMessage());
                    GroupMessageTools.updateGroupMessageNum(1, true);
                    break;
                case "GROUP_INVITE_AGREE":
                    if (allowNotify(GroupOtherMessageActivity.class)) {
                        NotificationHelp.getInstance().sendGroupMessageNotification(this, obj.getTitle(), obj.getContent(), "groupInviteAgreeNotification", obj.getId(), null);
                        GroupMessageTools.updateGroupMessageNum(4, true);
                    }
                    // 更新群列表页面
                    EventBus.getDefault().post(new EventGroupAgreeMessage(true, data.getGroupId()));
                    break;
                case "GROUP_MEMBER_REMOVE":
                // Both removal types share this branch; only the notification channel name differs
                // by type.
                case "GROUP_REMOVE":
                    // 被移除群
                    if (allowNotify(GroupOtherMessageActivity.class)) {
                        NotificationHelp.getInstance().sendGroupMessageNotification(this, obj.getTitle(), obj.getContent(), notificationType.equals("GROUP_MEMBER_REMOVE") ? "groupMemberRemoveNotification" : "groupRemoveNotification", obj.getId(), null);
                        GroupMessageTools.updateGroupMessageNum(4, true);
                    }
                    // 更新群列表
                    EventBus.getDefault().post(new EventGroupMemberRemoveMessage(data.getGroupId()));
                    break;
                case "GROUP_MEMBER_LEAVE":
                    // 成员离开群
                    if (allowNotify(GroupOtherMessageActivity.class)) {
                        NotificationHelp.getInstance().sendGroupMessageNotification(this, obj.getTitle(), obj.getContent(), "groupMemberLeaveNotification", obj.getId(), null);
                        GroupMessageTools.updateGroupMessageNum(4, true);
                    }
                    // 更新群成员列表
                    EventBus.getDefault().post(new EventGroupMemberLeaveMessage(data.getGroupId()));
                    break;
                case "GROUP_MASTER":
                    if (allowNotify(GroupOtherMessageActivity.class)) {
                        NotificationHelp.getInstance().sendGroupMessageNotification(this, obj.getTitle(), obj.getContent(), "groupMasterNotification", obj.getId(), null);
                        GroupMessageTools.updateGroupMessageNum(4, true);
                    }
                    EventBus.getDefault().post(new EventGroupMasterMessage(data.getGroupId()));
                    break;
                case "GROUP_ANNOUNCEMENT_UPDATE":
                    // Notifies only when none of the three group screens is on top; the update
                    // event is posted regardless.
                    if (allowNotify(GroupOtherMessageActivity.class) && allowNotify(DrinkGroupsActivity.class) && allowNotify(AttendanceActivity.class)) {
                        NotificationHelp.getInstance().sendGroupMessageNotification(this, obj.getTitle(), obj.getContent(), "groupAnnouncementUpdateNotification", obj.getId(), null);
                    }
                    EventBus.getDefault().post(new EventGroupAnnouncementUpdateMessage(data.getGroupId()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns false only while the app is in the foreground and its top activity has the same
     * simple class name as clazz. In the background, or with no top activity, it returns true.
     */
    public boolean allowNotify(Class clazz) {
        if (!MyApplication.isBackGround()) {
            Activity topActivity = MyApplication.getTopActivity();
            if (topActivity != null) {
                String simpleName = topActivity.getClass().getSimpleName();
                String name = clazz.getSimpleName();
                if (name.equals(simpleName)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void UsbAlcoholRealTimeInfo(DeviceAlcoholData data) {
        log.e("USB Data: " + data.toString() + ",showUp:" + data.isShowUp() + ",time:" + ((data.getTime() != null) ? data.getTime().getTime() : ""));
        // Every USB reading is posted as EventMiniAlcoholMessage; nothing is stored in this
        // method.
        EventBus.getDefault().post(new EventMiniAlcoholMessage(data));
        if (data.getTestType() != AlcoholTestType.RealMode) {
            data.getTestStatus();
            FlowMode mode = FlowMode.MeasusrValue;
        }

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMiniDeviceState(EventMiniDeviceStateMessage event) {
        // Any mini-device state event triggers a push of the mini device info.
        Android2MqttTools.pushMiniDeviceInfo(getApplicationContext());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMiniDataUpload(EventUploadMiniDataMessage event) {
        pushData2Mqtt();
    }

    @Override
    public void usbDeviceStatues(UsbDeviceStatus usbDeviceStatus) {
        // Missing device info is logged with empty pid and vid. Every status is posted, and on
        // Connected data is pushed only if MiniDeviceTools.checkMiniConnect also holds.
        UsbDeviceInfo mUsbDeviceInfo = CemUsbAlcohol.getInstance().getUsbDeviceInfo();
        log.e("USB usbDeviceStatues: " + usbDeviceStatus.name() + ",pid:" + ((mUsbDeviceInfo == null) ? "" : mUsbDeviceInfo.getPid()) + ",vid:" + ((mUsbDeviceInfo == null) ? "" : mUsbDeviceInfo.getVid()));
        EventBus.getDefault().post(new EventMiniStatusMessage(usbDeviceStatus));
        if (usbDeviceStatus == UsbDeviceStatus.Connected) {
            //判断服务开启
            if (MiniDeviceTools.checkMiniConnect(getApplicationContext())) {
                pushData2Mqtt();
            }
        }
    }

    @Override
    public void onWeather(ResWeather resWeather) {
        // Stops the timeout first, ignoring any exception, and tells listeners a reply came. The
        // weather goes to the band only when its weather switch is on.
        try {
            weatherTimer.StopTimer();
        } catch (Exception e) {
        }
        EventBus.getDefault().post(new EventWeatherCallbackMessage());
        if (ZensaTixBleSDK.getInstance().getDevDataConfig().isWeatherSwitch()) {
            Android2BleTools.sendWeather(resWeather);
        }
    }

    private void AddDeviceGps(GaoDeGpsLocation location) {
    }

    private void updateElectricityRang(ElectricityRang rang) {
        // Writes the range to the device config only when its value differs. For any non-null
        // range it posts both the setting event and an EventPushDeviceStatusMessage, which
        // pushDeviceState handles.
        if (rang != null) {
            int type = rang.getValue();
            if (ZensaTixBleSDK.getInstance().getDevDataConfig().getElectricityRang().getValue() != type) {
                ZensaTixBleSDK.getInstance().getDevDataConfig().setElectricityRang(rang);
            }
            // 通知页面
            EventBus.getDefault().post(new EventElectricitySettingMessage(rang));
            EventBus.getDefault().post(new EventPushDeviceStatusMessage());
        }
    }

    /**
     * 判断是否 M90
     */
    private boolean isM90() {
        // Compares the SDK's device type against M90; used by the firmware rule for real-time
        // alcohol and temperature readings.
        return ZensaTixBleSDK.getInstance().devTypePoss() == DeviceType.M90;
    }

    private void pushLocalDevice() {
        // Reports the last connected band, looked up by user and MAC, to the server. Coordinates
        // are added as strings only when the location client has a last fix. Nothing is sent
        // without a MAC or a matching row.
        String mac = ZensaTixBleSDK.getInstance().getDevDataConfig().getLastDevice();
        if (!TextUtils.isEmpty(mac)) {
            UserDeviceDb userDeviceDb = DaoHelp.getInstance().getUserConnectDeviceByMac(HealthNetConfig.getInstance().getUserID(), mac);
            if (userDeviceDb != null) {
                GaoDeGpsLocation lastLocation = MyGaoDeLocation.getInstance().getLastLocation();
                UserConnectDevice userConnectDevice = new UserConnectDevice();
                userConnectDevice.setDeviceName(userDeviceDb.getDeviceName());
                userConnectDevice.setDeviceId(userDeviceDb.getDeviceId());
                userConnectDevice.setDeviceType(userDeviceDb.getDeviceType());
                userConnectDevice.setSn(userDeviceDb.getSn());
                userConnectDevice.setTime(userDeviceDb.getTime());
                if (lastLocation != null) {
                    userConnectDevice.setLat(lastLocation.getLatitude() + "");
                    userConnectDevice.setLon(lastLocation.getLongitude() + "");
                }
                healthHttp.connectDevice(userConnectDevice);
            }

        }
    }
}
