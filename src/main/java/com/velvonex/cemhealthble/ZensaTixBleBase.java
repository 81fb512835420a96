/*
 * Wraps the device SDK's control singletons into one facade that connects to a single saved watch,
 * replays stored settings after each connection and pulls history data in a fixed sequence. The
 * BLE event listener drives the connection state machine: it updates the connect and retry flags,
 * reconnects the saved address after drops and reports every change through sendDevStateCallback
 * to up to two state listeners. Public setDevX methods first write the value into the shared
 * DevDataConfig and then send it, so setConfigParms can resend the stored values once a connection
 * is established. Sync entry points share the volatile sendSyncCMD flag and poll syncing(), which
 * reads the busy flags of the registered control callbacks. initConfig must run before any call
 * that needs the Context.
 */
package com.velvonex.cemhealthble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zensatix.ble.ble.AlcoholControl;
import com.zensatix.ble.ble.BleConnectControl;
import com.zensatix.ble.ble.BleManagerControl;
import com.zensatix.ble.ble.DeviceSettingControl;
import com.zensatix.ble.ble.ElectricityControl;
import com.zensatix.ble.ble.HealthControl;
import com.zensatix.ble.ble.MessageControl;
import com.zensatix.ble.ble.ResourcesControl;
import com.zensatix.ble.ble.SportControl;
import com.zensatix.ble.ble.TemperatureControl;
import com.zensatix.ble.entity.AccessCardInfo;
import com.zensatix.ble.entity.AlarmInfo;
import com.zensatix.ble.entity.AlcoholRemindInfo;
import com.zensatix.ble.entity.DisturbInfo;
import com.zensatix.ble.entity.DrinkInfo;
import com.zensatix.ble.entity.EphemerisFile;
import com.zensatix.ble.entity.HrRangeInfo;
import com.zensatix.ble.entity.MusicInfo;
import com.zensatix.ble.entity.NotificationInfo;
import com.zensatix.ble.entity.UserInfo;
import com.zensatix.ble.entity.WatchInfo;
import com.zensatix.ble.entity.WeatherDailyEnty;
import com.zensatix.ble.entity.WeatherInfo;
import com.zensatix.ble.events.FD152BleEvent;
import com.zensatix.blelibrary.events.BleEvent;
import com.zensatix.blelibrary.events.BleEventImp;
import com.zensatix.blelibrary.events.BlePropertyObservable;
import com.zensatix.blelibrary.parse.ErrorID;
import com.zensatix.blelibrary.scan.IScanListener;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.db.DevDataConfig;
import com.velvonex.cemhealthble.db.ResourcesFileInfo;
import com.velvonex.cemhealthble.obj.BleDataSyncTime;
import com.velvonex.cemhealthble.obj.DevAlarmInfo;
import com.velvonex.cemhealthble.obj.DevAlcoholRemindInfo;
import com.velvonex.cemhealthble.obj.DevDisturbInfo;
import com.velvonex.cemhealthble.obj.DevDrinkInfo;
import com.velvonex.cemhealthble.obj.DevHrRangeInfo;
import com.velvonex.cemhealthble.obj.DevMusicInfo;
import com.velvonex.cemhealthble.obj.DevNotificationInfo;
import com.velvonex.cemhealthble.obj.DevSportStatusInfo;
import com.velvonex.cemhealthble.obj.DevWatchInfo;
import com.velvonex.cemhealthble.obj.DevWeatherDailyEnty;
import com.velvonex.cemhealthble.obj.DevWeatherInfo;
import com.velvonex.cemhealthble.obj.HealthUserInfo;
import com.velvonex.cemhealthble.tools.FileTools;
import com.velvonex.cemhealthble.tools.TimeTools;
import com.velvonex.cemhealthble.type.AlcoholStatusType;
import com.velvonex.cemhealthble.type.AlcoholUnit;
import com.velvonex.cemhealthble.type.BleSysStatus;
import com.velvonex.cemhealthble.type.BloodSugarTestType;
import com.velvonex.cemhealthble.type.ConnectType;
import com.velvonex.cemhealthble.type.DeviceStatus;
import com.velvonex.cemhealthble.type.DeviceTempType;
import com.velvonex.cemhealthble.type.DeviceType;
import com.velvonex.cemhealthble.type.ElectricityRang;
import com.velvonex.cemhealthble.type.HLValueType;
import com.velvonex.cemhealthble.type.HourType;
import com.velvonex.cemhealthble.type.MessageType;
import com.velvonex.cemhealthble.type.MusicControl;
import com.velvonex.cemhealthble.type.PhoneStatus;
import com.velvonex.cemhealthble.type.PowerType;
import com.velvonex.cemhealthble.type.SportMode;
import com.velvonex.cemhealthble.type.SportStatus;
import com.velvonex.cemhealthble.type.SyncDataType;
import com.velvonex.cemhealthble.type.SyncFileFailType;
import com.velvonex.cemhealthble.type.TempUnit;
import com.velvonex.cemhealthble.type.TimeShowType;
import com.velvonex.cemhealthble.type.UnitType;
import com.velvonex.cemhealthble.type.WorkoutType;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZensaTixBleBase {
    /**
     * Action string of the broadcast sent by sendBleSysInfo. Receivers read the extra "BleSys",
     * which holds the ordinal of a BleSysStatus value.
     */
    public static String BLESYSACTION = "ZensaTixBLESysAction";
    private Context context;
    private BleEvent bleEvent;
    /**
     * Set to true only when STATE_CONNECTED arrives for the saved address. isConnect also requires
     * the manager to report a live link.
     */
    private boolean connect;//是否连接的设备
    private DevSetCallback controlCallback;//设备返回的设置回调
    /**
     * Scan duration in milliseconds, passed to BleManagerControl.startScan. The default is 10 s.
     */
    private int bleScanTime = 10 * 1000;//默认搜索时间
    private BleDeviceStateCallback deviceStateCallback;//设备状态回调
    private BleDeviceScanCallback scanCallback;//设备扫描回调
    private boolean userConnect;//用户是否连接的设备
    /**
     * Set by both disConnect overloads and cleared by STATE_CONNECTED or by connectDev with
     * userConnect true. While it is set, a STATE_DISCONNECTED event reports Disconnect instead of
     * reconnecting.
     */
    private boolean userDisconncet;//用户主动断开设备
    private DevMessageControlCallback devMessageControlCallback;//手机消息返回
    private DevTemperatureControlCallback temperatureControlCallback;//温度返回
    private BleResourcesControlCallback resourcesControlCallback;//资源文件返回
    private BleDeviceStateCallback deviceStateCallback2;//设备状态回调2
    private BleDevSyncDataCallback devSyncDataCallback;//数据同步回调
    private BleDeviceStateCallback deviceStateCallbackAll;//设备回调
    /**
     * Reconnect budget in background mode. The check is currConnetCount <= reConncetCount, so with
     * 30 the handler attempts 31 reconnects before it calls sleepConnect.
     */
    private int reConncetCount=30;//重链次数
    private int currConnetCount;//当前链接次数
    /**
     * Chosen through setBleBackground. When true, reconnects after a drop are limited by
     * reConncetCount; when false, every drop of the saved device reconnects.
     */
    private boolean blebackground;
    /**
     * Wait time for sleepConnect, in milliseconds (10 minutes).
     */
    private int blebackgroundSleepTime=10 * 60 * 1000;//链接休眠时间
    private DevBleBaseControlCallback devBleBaseControlCallback;//蓝牙返回
    private boolean bleInitState;
    /**
     * Busy flag for the sync entry points. It is volatile because sync runs on SyncThread or on
     * caller threads while other threads read it through isSyncing. claimSyncCMD sets it
     * atomically.
     */
    private volatile boolean sendSyncCMD;
    private DevAlcoholControlCallback alcoholControlCallback;//酒精数据返回
    /**
     * True while the app has started a sport session through setDevSportType.
     * SyncDeviceDataAll(SyncDataType) refuses to run while it is true.
     */
    private boolean appRuning;//APP控制设备运动
    /**
     * Number of consecutive drops of the saved device needed before Disconnect is reported to
     * listeners. Earlier drops only update deviceStatus.
     */
    private int connectFailCount = 2;//连接失败次数
    private int connectFailIndex;//当前连接失败次数
    /**
     * Last status recorded for the saved address. sendDevStateCallback writes it only when the
     * reported address matches, and the first silent drop in the disconnect handler writes it
     * directly.
     */
    private DeviceStatus deviceStatus;//连接设备状态
    private ConnectType connectType = ConnectType.None;//连接类型
    private DevHealthCallback devHealthCallback;//健康数据回调
    private DevSportControlCallback devSportControlCallback;//运动状态回调
    private DevElectricityControlCallback devElectricityControlCallback;//电量控制


    /**
     * Static single-thread executor, shared by all instances. Queued full syncs therefore run one
     * after another.
     */
    private static ExecutorService SyncThread = Executors.newSingleThreadExecutor();
    private List<SyncDataType> syncDataTypeListTemp = new ArrayList<>();//同步数据
    /**
     * Process-wide configuration store. It keeps the saved device address and name, every setting
     * that setConfigParms replays, and the last-sync timestamps that seed the Sync* methods.
     */
    private DevDataConfig devDataConfig = DevDataConfig.getInstance();//设备配置



    /**
     * Callbacks and the event listener are registered here, before initConfig supplies a Context.
     * Code paths that use context (permission checks, the 24-hour format, broadcasts) need
     * initConfig first.
     */
    public ZensaTixBleBase() {
        log.e("创建对象");
        initBle();
    }

    /**
     * Must be called before connectDev, openBlueTooth or any connection event. Those paths call
     * context methods, and DevDataConfig needs Init before its getters are used.
     */
    public void initConfig(Context context) {
        this.context = context;
        devDataConfig.Init(context);
    }

    private void initHandler() {
    }

    /**
     * 初始化设备
     */
    private void initBle() {
        // Creates one control callback per SDK control singleton and registers it. syncing() calls
        // this again after unregisterControlCallbackAll, which creates fresh callback objects, so
        // listeners attached to the old objects are not carried over.
        showLog("初始化设备");
        //创建回调，并注册监听
        controlCallback = new DevSetCallback();
        DeviceSettingControl.getInstance().registerControlCallback(controlCallback);
        //健康数据回调
        devHealthCallback = new DevHealthCallback();
        HealthControl.getInstance().registerControlCallback(devHealthCallback);
        //手机消息返回
        devMessageControlCallback = new DevMessageControlCallback();
        MessageControl.getInstance().registerControlCallback(devMessageControlCallback);
        //运动控制
        devSportControlCallback = new DevSportControlCallback();
        SportControl.getInstance().registerControlCallback(devSportControlCallback);
        //温度回调
        temperatureControlCallback = new DevTemperatureControlCallback();
        TemperatureControl.getInstance().registerControlCallback(temperatureControlCallback);
        //酒精
        alcoholControlCallback = new DevAlcoholControlCallback();
        AlcoholControl.getInstance().registerControlCallback(alcoholControlCallback);
        //资源文件回调
        resourcesControlCallback = new BleResourcesControlCallback();
        ResourcesControl.getInstance().registerControlCallback(resourcesControlCallback);
        //蓝牙状态回调
        devBleBaseControlCallback = new DevBleBaseControlCallback();
        BleConnectControl.getInstance().registerControlCallback(devBleBaseControlCallback);
        //电量回调
        devElectricityControlCallback = new DevElectricityControlCallback();
        ElectricityControl.getInstance().registerControlCallback(devElectricityControlCallback);

        // The BLE state listener is attached after all callbacks exist, because its handlers
        // dereference controlCallback and resourcesControlCallback.
        initBleStateEvent();
        // setBleBackground checks this flag so that it does not reconnect before init or after
        // onDestroy.
        bleInitState = true;
    }

    /**
     * 监听设置的回调
     *
     * @param callback
     */
    public void setOnPressureTestCallback(BleDevPressureTestCallback callback) {
        controlCallback.setOnPressureTestCallback(callback);
    }

    /**
     * 监听设备心率报警返回的回调
     *
     * @param callback
     */
    public void setOnHealthRateHLAlarmCallback(HealthRateHLAlarmCallback callback) {
        if (controlCallback != null) {
            controlCallback.setOnHealthRateHLAlarmCallback(callback);
        }
    }

    /**
     * 监听运动回调
     *
     * @param callback
     */
    public void setOnSportCallback(BleDeviceSportCallback callback) {
        if (devSportControlCallback != null) {
            devSportControlCallback.setOnSportCallback(callback);
        }
    }

    /**
     * 设置实时运动回调
     *
     * @param callback
     */
    public void setOpSportRealtimeCallback(BleDeviceSportRealtimeCallback callback) {
        if (devSportControlCallback != null) {
            devSportControlCallback.setOnsportRealtimeCallback(callback);
        }
    }

    /**
     * 监听健康反馈回调
     *
     * @param callback
     */
    public void setOnHealthCallback(BleDeviceHealthCallback callback) {
        if (devHealthCallback != null) {
            devHealthCallback.setOnHealthCallback(callback);
        }
    }

    /**
     * 消息监听
     *
     * @param messageControlCallback
     */
    public void setOnDevMessageControlCallback(BleDeviceMessageControlCallback messageControlCallback) {
        if (devMessageControlCallback != null) {
            devMessageControlCallback.setOnDeviceMessageControlCallback(messageControlCallback);
        }
    }

    /**
     * 注册监听事件
     */
    private BleEventImp[] bleEventImps = {ErrorID.Error_ble, FD152BleEvent.BLUETOOTH_ON, FD152BleEvent.BLUETOOTH_OFF, FD152BleEvent.STATE_CONNECTED, FD152BleEvent.STATE_DISCONNECTED, FD152BleEvent.BLE_DATA, FD152BleEvent.BLE_SEND_DATA, FD152BleEvent.BLE_ERROR};

    /**
     * Builds the single BleEvent listener for the events in bleEventImps and adds it to the
     * observable. All connection bookkeeping below runs on the thread that delivers these events.
     */
    private void initBleStateEvent() {
        bleEvent = new BleEvent() {
            @Override
            public void updateView(BleEventImp bleEventImp, String address, Object... objects) {
                showLog("设备状态：" + bleEventImp);
                // A successful link resets the user flags and both retry counters, whichever
                // address connected.
                if (bleEventImp == FD152BleEvent.STATE_CONNECTED) {
                    userDisconncet = false;
                    userConnect = false;
                    currConnetCount = 0;
                    connectFailIndex = 0;
                    connectType = ConnectType.Bluetooth;
                    //连接成功
                    if (devDataConfig.getLastDevice().equalsIgnoreCase(address) && BleManagerControl.getInstance().isConnection()) {
                        // Links are accepted only for the saved address and only while the manager
                        // confirms the link. initDevInfo sleeps about 50 ms between some thirty
                        // commands, so it runs on its own thread, and Connected is reported only
                        // after the settings have been sent.
                        connect = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initDevInfo();
                                sendDevStateCallback(DeviceStatus.Connected, address.toUpperCase());
                            }
                        }).start();
                        showLog("连接成功:" + address);
                    } else {//断开其他连接
                        // A link to any other address is dropped. This goes through
                        // disConnect(address), which also sets userDisconncet, so until the next
                        // STATE_CONNECTED or a user connect, a drop of the saved device is
                        // reported without a reconnect.
                        disConnect(address);
                    }

                } else if (FD152BleEvent.BLUETOOTH_ON == bleEventImp) {
                    // When the adapter turns on, the handler clears the link flag, reconnects the
                    // stored address and broadcasts On.
                    connect = false;
                    connectDev(devDataConfig.getLastDevice());
                    sendBleSysInfo(BleSysStatus.On);
                    log.i("bluetooth open");
                } else if (FD152BleEvent.BLUETOOTH_OFF == bleEventImp) {
                    // Adapter off: the handler ends any running pressure test with -1, flags the
                    // resource transfer with -2 and reports Disconnect for the stored address.
                    connect = false;
                    log.i("bluetooth close");
                    sendBleSysInfo(BleSysStatus.Off);
                    if (controlCallback.isPressureTest()) {
                        controlCallback.onPressureValue(-1);
                    }
                    //蓝牙关闭
                    if (resourcesControlCallback != null) {
                        resourcesControlCallback.setWatchInfoError(-2);
                    }
                    sendDevStateCallback(DeviceStatus.Disconnect, devDataConfig.getLastDevice());
                } else if (FD152BleEvent.STATE_DISCONNECTED == bleEventImp) {
                    // Link lost: a transfer in progress is flagged with -1, and the retry logic
                    // below runs only if Bluetooth is still on and the drop was not
                    // user-initiated.
                    userConnect = false;
                    //蓝牙断开
                    if (resourcesControlCallback != null) {
                        resourcesControlCallback.setWatchInfoError(-1);
                    }
                    if (BleManagerControl.getInstance().isBluetoothEnable()) {
                        if (!userDisconncet) {
                            if (address.equalsIgnoreCase(devDataConfig.getLastDevice())) {
                                // Worked example with connectFailCount 2: the first drop raises
                                // connectFailIndex to 1, which only records deviceStatus
                                // Disconnect without a callback; the second drop reaches 2,
                                // reports Disconnect and resets the index to 0.
                                connectFailIndex++;
                                if (connectFailIndex >= connectFailCount) {
                                    connectFailIndex = 0;
                                    sendDevStateCallback(DeviceStatus.Disconnect, address.toUpperCase());
                                } else {
                                    if (!userDisconncet) {
                                        deviceStatus = DeviceStatus.Disconnect;
                                    } else {
                                        sendDevStateCallback(DeviceStatus.Disconnect, address.toUpperCase());
                                    }
                                }
                                connect = false;
                                // In background mode each reconnect increments currConnetCount,
                                // which only STATE_CONNECTED resets. Once the budget is used up,
                                // sleepConnect is called instead. In foreground mode every drop
                                // reconnects.
                                if (blebackground) {
                                    if (currConnetCount <= reConncetCount) {
                                        currConnetCount++;
                                        reConnect();
                                    } else {
                                        sleepConnect();
                                    }
                                } else {
                                    reConnect();
                                }
                            } else {
                                sendDevStateCallback(DeviceStatus.Disconnect, address.toUpperCase());
                            }
                        } else {
                            sendDevStateCallback(DeviceStatus.Disconnect, address.toUpperCase());
                        }
                    } else {
                        sendDevStateCallback(DeviceStatus.Disconnect, address.toUpperCase());
                    }
                    // The pending file sync is always failed with DisConnect, and a running
                    // pressure test is ended with -1, whichever branch ran above.
                    if (resourcesControlCallback != null) {
                        resourcesControlCallback.sendSysnFail(SyncFileFailType.DisConnect);
                    }
                    showLog("蓝牙中断:" + address);
                    //蓝牙断开
                    if (controlCallback.isPressureTest()) {
                        controlCallback.onPressureValue(-1);
                    }
                } else if (ErrorID.Error_ble == bleEventImp) {
                    // An SDK error also clears the link flag and reports ConnectErr for the given
                    // address.
                    connect = false;
                    sendDevStateCallback(DeviceStatus.ConnectErr, address.toUpperCase());
                    log.i("bluetooth error");
                } else if (FD152BleEvent.BLE_DATA == bleEventImp) {
                    // Received, sent and error payloads arrive as a String in objects[0] and are
                    // appended to the file log with a timestamp.
                    if (objects != null && objects.length > 0) {
                        FileTools.createFileLogTime("BLE Receive:" + (String) objects[0]);
                    }
                } else if (FD152BleEvent.BLE_SEND_DATA == bleEventImp) {
                    if (objects != null && objects.length > 0) {
                        FileTools.createFileLogTime("BLE Send:" + (String) objects[0]);
                    }
                } else if (FD152BleEvent.BLE_ERROR == bleEventImp) {
                    if (objects != null && objects.length > 0) {
                        FileTools.createFileLogTime("BLE Error:" + (String) objects[0]);
                    }
                }
            }
        };
        // Only the events listed in bleEventImps reach updateView.
        BlePropertyObservable.getInstance().addListener(bleEvent, bleEventImps);
    }


    //休眠连接
    private void sleepConnect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(blebackgroundSleepTime);//休眠
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Does nothing when Bluetooth is off. BLUETOOTH_ON later reconnects the stored address.
     */
    private void reConnect() {
        if (isBluetoothEnable()) {
            try {
                // This 200 ms pause runs on the thread that delivers the disconnect event, before
                // connectBle is called again.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            connectBle(devDataConfig.getLastDevice());
        }
    }



    /**
     * 设置是否后台运行
     *
     * @param blebackground
     */
    public void setBleBackground(boolean blebackground) {
        // Moving to the foreground with a finished init, no link and Bluetooth on triggers a
        // reconnect to the stored address. Every other case, including going to the background,
        // queues a full sync on SyncThread instead.
        this.blebackground = blebackground;
        if (bleInitState && !blebackground && !isConnect() && isBluetoothEnable()) {
            connectDev(devDataConfig.getLastDevice());
        } else {
            SyncDeviceDataAllThread();
        }

    }

    /**
     * 发送蓝牙状态
     *
     * @param bleSysStatus
     */
    private void sendBleSysInfo(BleSysStatus bleSysStatus) {
        // The broadcast is skipped when initConfig has not supplied a context.
        Intent intent = new Intent();
        intent.putExtra("BleSys", bleSysStatus.ordinal());
        intent.setAction(BLESYSACTION);
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    //开始搜索设备
    public void startScan() {
        showLog("搜索设备");
        // Scan start and end are reported as Scanning and ScanEnd with a null address, so
        // deviceStatus stays unchanged. Each device found goes to scanCallback with name and RSSI;
        // the raw advertisement bytes are not passed on.
        BleManagerControl.getInstance().startScan(new IScanListener() {
            @Override
            public void OnScanning() {
                sendDevStateCallback(DeviceStatus.Scanning, null);
            }

            @Override
            public void OnScanEnd(int resultCode) {
                sendDevStateCallback(DeviceStatus.ScanEnd, null);
            }

            @Override
            public void OnScanNewDevice(BluetoothDevice bluetoothDevice, String name, int rssi, byte[] bytes) {
                if (scanCallback != null) {
                    scanCallback.onBleDevice(bluetoothDevice, name, rssi);
                }
                log.e("搜索到设备：" + name);
            }
        }, bleScanTime, false);
    }

    public int getBleScanTime() {
        return bleScanTime;
    }

    //停止搜索
    public void stopScan() {
        showLog("停止搜索");
        BleManagerControl.getInstance().stopScan();
    }

    /**
     * 连接设备
     *
     * @param devMacAddress 设备地址
     */
    public boolean connectDev(String devMacAddress, String devname) {
        // The device name is stored first, because devTypePoss reads it to choose the
        // type-specific config and sync rules.
        devDataConfig.setLastDeviceName(devname);
        return connectDev(devMacAddress);
    }

    /**
     * 连接设备
     *
     * @param devMacAddress 设备地址
     */
    public boolean connectDev(String devMacAddress, String devname, boolean userconnet) {
        devDataConfig.setLastDeviceName(devname);
        return connectDev(devMacAddress, userconnet);
    }

    /**
     * 判断蓝牙是否开启
     *
     * @return
     */
    public boolean isBluetoothEnable() {
        return BleManagerControl.getInstance().isBluetoothEnable();
    }

    public boolean connectDev(String devMacAddress) {
        // Non-user connect: userDisconncet keeps its current value.
        return connectDev(devMacAddress, false);
    }

    /**
     * 连接设备
     *
     * @param devMacAddress
     * @return
     */
    public boolean connectDev(String devMacAddress, boolean userConnect) {
        // A user connect clears userDisconncet, so later drops reconnect again.
        if (userConnect) {
            userDisconncet = false;//用户连接时 取消中断操作
        }
        // With Bluetooth off, the method asks to enable it and returns false. The address passed
        // here is not stored on this path, so BLUETOOTH_ON reconnects whatever address was stored
        // earlier.
        if (!isBluetoothEnable()) {
            openBlueTooth();
            return false;
        }
        // A null address or one of length 0 or 1 returns false without any action. Scanning is
        // stopped before connecting.
        if (devMacAddress != null && devMacAddress.length() > 1) {
            stopScan();
            // On Android 12 (API 31) and later, a missing BLUETOOTH_CONNECT grant returns false.
            // userConnect is recorded only when a connect is actually started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    this.userConnect = userConnect;
                    connectBle(devMacAddress);
                    return true;
                } else {
                    return false;
                }
            } else {
                this.userConnect = userConnect;
                connectBle(devMacAddress);
                return true;
            }
        }
        return false;
    }

    private void connectBle(String devMacAddress) {
        // The address is stored before connecting, because the STATE_CONNECTED handler accepts
        // only the stored address. The comparison there ignores case, while the manager receives
        // the address in upper case.
        devDataConfig.setLastDevice(devMacAddress);
        // A user-initiated connect clears the failure count and persists the last-connect record
        // through DevDataConfig.
        if (userConnect) {
            connectFailIndex = 0;
            devDataConfig.saveLastConnectDeviceInfo();
        }
        sendDevStateCallback(DeviceStatus.Connecting, devMacAddress);
        showLog("连接设备" + devMacAddress);
        BleManagerControl.getInstance().connect(devMacAddress.toUpperCase());
    }

    //是否连接了设备
    public boolean isConnect() {
        // Returns false while no address of length 2 or more is stored; otherwise both the local
        // flag and the manager must agree.
        if (devDataConfig.getLastDevice() != null && devDataConfig.getLastDevice().length() > 1) {
            return connect && BleManagerControl.getInstance().isConnection();
        } else {
            return false;
        }
    }

    //断开设备
    public void disConnect() {
        // userDisconncet is set before the disconnect so that the resulting STATE_DISCONNECTED
        // reports Disconnect instead of reconnecting. Both the SDK link and the system-level link
        // are closed.
        userDisconncet = true;
        connect = false;
        BleManagerControl.getInstance().disconnect();
        BleManagerControl.getInstance().disconnectSystemBle();
        showLog("断开连接");
    }

    //断开设备
    public void disConnect(String address) {
        // Same as disConnect(), limited to one address. The connect handler uses it to drop
        // devices other than the stored one.
        userDisconncet = true;
        connect = false;
        BleManagerControl.getInstance().disconnect(address);
        BleManagerControl.getInstance().disconnectSystemBle(address);
        showLog("断开连接:" + address);
    }

    /**
     * 设置设备时间
     */
    public void setDevTime() {
        showLog("设置设备时间");
        DeviceSettingControl.getInstance().setDeviceTime();
    }

    /**
     * 获取设备时间
     */
    public void getDevTime() {
        showLog("设置设备时间");
        DeviceSettingControl.getInstance().getDeviceTime();
    }

    /**
     * 设置设备时间格式
     *
     * @param mTimeShowType
     */
    public void setTimeType(TimeShowType mTimeShowType, HourType hourType) {
        // Only the show type is stored. setConfigParms resends it later with an hour type taken
        // from the phone's 24-hour setting, not from hourType.
        devDataConfig.setTimeShowType(mTimeShowType.getValue());
        showLog("setTimeType:" + mTimeShowType.getValue() + "," + hourType.getValue());
        DeviceSettingControl.getInstance().setTimeType(mTimeShowType.getValue(), hourType.getValue());
    }

    /**
     * 设置设备抬腕亮屏功能
     *
     * @param bo
     */
    public void setDevRaiseWrist(boolean bo) {
        // Public setDevX setters follow one pattern: persist in DevDataConfig, then send through
        // the private setter. setConfigParms calls the private setters with the stored values
        // after each connect.
        devDataConfig.setRaiseWrist(bo);
        setRaiseWrist(bo);
    }

    private void setRaiseWrist(boolean bo) {
        showLog(" 设置抬腕亮屏");
        DeviceSettingControl.getInstance().setRaiseWrist(bo);
    }

    /**
     * 设置设备翻腕功能
     *
     * @param bo
     */
    public void setDevTurnWrist(boolean bo) {
        devDataConfig.setTurnWrist(bo);
        setTurnWrist(bo);
    }

    private void setTurnWrist(boolean bo) {
        showLog(" 设置翻腕切换");
        DeviceSettingControl.getInstance().setTurnWrist(bo);
    }

    /**
     * 设置设备久坐提醒功能
     *
     * @param bo
     */
    public void setDevSitRemind(boolean bo) {
        devDataConfig.setSitRemind(bo);
        setSitRemind(bo);
    }

    private void setSitRemind(boolean bo) {
        showLog(" 设置久坐提醒");
        DeviceSettingControl.getInstance().setSitRemind(bo);
    }

    /**
     * 设置设备免打扰
     *
     * @param devDisturbInfo
     */
    public void setDevNoDisturb(DevDisturbInfo devDisturbInfo) {
        setNoDisturb(devDisturbInfo);
    }

    private void setNoDisturb(DevDisturbInfo devDisturbInfo) {
        // Start and end times are sent as epoch milliseconds taken from the Date objects.
        DisturbInfo disturbInfo = new DisturbInfo();
        disturbInfo.setStartTime(devDisturbInfo.getStartTime().getTime());
        disturbInfo.setEndTime(devDisturbInfo.getEndTime().getTime());
        disturbInfo.setAllday(devDisturbInfo.isEnable());
        disturbInfo.setNotWear(devDisturbInfo.isEnable());
        disturbInfo.setTiming(devDisturbInfo.isEnable());
        showLog(" 设置免打扰:" + disturbInfo);
        DeviceSettingControl.getInstance().setNoDisturb(disturbInfo);
    }

    /**
     * 设置设备蓝牙断开提醒功能
     *
     * @param bo
     */
    public void setDevDisconnectSwitch(boolean bo) {
        devDataConfig.setDisconnectSwitch(bo);
        setDisconnectSwitch(bo);
    }

    private void setDisconnectSwitch(boolean bo) {
        showLog(" 设置蓝牙断开提醒:" + bo);
        DeviceSettingControl.getInstance().setBleDisconnectSwitch(bo);
    }

    /**
     * 设置双击亮屏
     *
     * @param bo
     */
    public void setDevDoubleBrightScreen(boolean bo) {
        devDataConfig.setDoubleBrightScreen(bo);
        setDoubleBrightScreen(bo);
    }


    private void setDoubleBrightScreen(boolean bo) {
        showLog(" 设置双击亮屏:" + bo);
        DeviceSettingControl.getInstance().setBrightScreenSwitch(bo);
    }

    /**
     * 设置喝水提醒
     *
     * @param devDrinkInfo
     */
    public void setDevDrinkRemind(DevDrinkInfo devDrinkInfo) {
        setDrinkRemind(devDrinkInfo);
    }

    private void setDrinkRemind(DevDrinkInfo devDrinkInfo) {
        // If either time is missing, the reminder is switched off and both times are set to 0 on
        // the passed object before it is saved and converted.
        if (devDrinkInfo.getStartTime() == null || devDrinkInfo.getEndTime() == null) {
            if (devDrinkInfo.isDrinkSwitch()) {
                devDrinkInfo.setDrinkSwitch(false);
            }
            devDrinkInfo.setStartTime(0);
            devDrinkInfo.setEndTime(0);
        }
        // The adjusted object is persisted before the device copy is built.
        devDataConfig.setDrinkRemind(devDrinkInfo);
        DrinkInfo drinkInfo = new DrinkInfo();
        drinkInfo.setStartTime(devDrinkInfo.getStartTime().getTime());
        drinkInfo.setEndTime(devDrinkInfo.getEndTime().getTime());
        drinkInfo.setDrinkSwitch(devDrinkInfo.isDrinkSwitch());
        drinkInfo.setIntervalTime(devDrinkInfo.getIntervalTime());
        showLog(" 设置喝水提醒:" + drinkInfo);
        DeviceSettingControl.getInstance().setDrinkRemind(drinkInfo);
    }

    /**
     * 设置连续心率开关
     *
     * @param bo
     */
    public void setDevHRSwitch(boolean bo) {
        devDataConfig.sethRSwitch(bo);
        setHRSwitch(bo);
    }

    private void setHRSwitch(boolean bo) {
        showLog(" 设置连续心率开关:" + bo);
        DeviceSettingControl.getInstance().setHRSwitch(bo);
    }

    /**
     * 开始压力检测
     *
     * @param bo
     */
    public void startDevPressureTest(boolean bo) {
        startPressureTest(bo, 1);
    }

    private void startPressureTest(boolean bo, int second) {
        showLog(" 开始压力检测:" + bo + "," + second);
        DeviceSettingControl.getInstance().startPressureTest(bo, second);
    }

    /**
     * 设置压力测试开关
     *
     * @param bo
     */
    public void setDevPressureSwitch(boolean bo) {
        devDataConfig.setPressureSwitch(bo);
        setPressureSwitch(bo);
    }

    private void setPressureSwitch(boolean bo) {
        showLog(" 设置压力测试开关:" + bo);
        DeviceSettingControl.getInstance().setPressureSwitch(bo);
    }

    /**
     * 设置天气开关及单位
     *
     * @param bo
     * @param tempUint
     */
    public void setDevWeatherSwitch(boolean bo, TempUnit tempUint) {
        devDataConfig.setWeatherSwitch(bo);
        devDataConfig.setTempUnit(tempUint);
        setWeatherSwitch(bo, tempUint);
    }

    private void setWeatherSwitch(boolean bo, TempUnit tempUint) {
        showLog(" 设置天气开关及单位:" + bo + "：" + tempUint);
        DeviceSettingControl.getInstance().setWeather_switch(bo, tempUint.ordinal());
    }

    /**
     * 设置天气
     *
     * @param devWeatherInfo
     */
    public void setDevWeather(DevWeatherInfo devWeatherInfo) {
        setWeather(devWeatherInfo);
    }

    private void setWeather(DevWeatherInfo devWeatherInfo) {
        if (isConnect()) {
            WeatherInfo weatherInfo = new WeatherInfo();
            weatherInfo.setLocatename(devWeatherInfo.getLocatename());
            weatherInfo.setNowtemp(devWeatherInfo.getNowtemp());
            // Only runs while connected. Times are sent in whole seconds, for example 90500 ms
            // becomes 90.
            weatherInfo.setUpdatetime(devWeatherInfo.getUpdatetime().getTime() / 1000);
            List<DevWeatherDailyEnty> weatherDailyEntyList = devWeatherInfo.getWeatherDailyEntyList();
            // Daily entries are ordered by forecast date, oldest first, comparing millisecond
            // values. Equal dates return 0, so their relative order is kept.
            Collections.sort(weatherDailyEntyList, new Comparator<DevWeatherDailyEnty>() {
                @Override
                public int compare(DevWeatherDailyEnty o1, DevWeatherDailyEnty o2) {
                    if (o1.getFxdate().getTime() > o2.getFxdate().getTime()) {
                        return 1;
                    } else if (o1.getFxdate().getTime() < o2.getFxdate().getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
            List<WeatherDailyEnty> list = new ArrayList<>();
            for (int i = 0; i < weatherDailyEntyList.size(); i++) {
                DevWeatherDailyEnty devWeatherDailyEnty = (DevWeatherDailyEnty) devWeatherInfo.getWeatherDailyEntyList().get(i);
                WeatherDailyEnty entity = new WeatherDailyEnty();
                // Each forecast date is also converted from milliseconds to seconds.
                entity.setFxdate(devWeatherDailyEnty.getFxdate().getTime() / 1000);
                entity.setWeathericon(devWeatherDailyEnty.getWeathericon());
                entity.setWeathertext(devWeatherDailyEnty.getWeathertext());
                entity.setAqi(devWeatherDailyEnty.getAqi());
                entity.setTempmax(devWeatherDailyEnty.getTempmax());
                entity.setTempmin(devWeatherDailyEnty.getTempmin());
                entity.setAirtext(devWeatherDailyEnty.getAirtext());
                list.add(entity);
            }
            weatherInfo.setWeatherDailyEntyList(list);
            // The weather update time is stored only when a weather packet is actually sent.
            DevDataConfig.getInstance().setWeaterUpdataTime(System.currentTimeMillis());
            showLog(" 设置天气:" + weatherInfo);
            DeviceSettingControl.getInstance().setWeather(weatherInfo);
        }
    }

    /**
     * 设置设备单位
     *
     * @param unitType
     */
    public void setDevUnit(UnitType unitType) {
        devDataConfig.setUnitType(unitType);
        setUnit(unitType);
    }

    private void setUnit(UnitType unitType) {
        showLog(" 设置单位:" + unitType);
        DeviceSettingControl.getInstance().setUnit(unitType.ordinal());
    }

    /**
     * 获取设备电量
     *
     * @param powerType
     */
    public void getDevPower(PowerType powerType) {
        getPower(powerType);
    }

    private void getPower(PowerType powerType) {
        showLog(" 获取电量:" + powerType);
        DeviceSettingControl.getInstance().getPower(powerType.getValue());
    }

    /**
     * 设置目标
     *
     * @param target
     */
    public void setDevGoal(int target) {
        devDataConfig.setGoalValue(target);
        setGoal(target);
    }

    private void setGoal(int target) {
        showLog(" 设置目标:" + target);
        DeviceSettingControl.getInstance().setGoal(target);
    }

    /**
     * 设置心率过高报警
     *
     * @param bo
     * @param alarmValue
     */
    public void setDevHRHigh(boolean bo, int alarmValue) {
        devDataConfig.sethRHighEnable(bo);
        devDataConfig.sethRHighValue(alarmValue);
        setHRHigh(bo, alarmValue);
    }

    private void setHRHigh(boolean bo, int alarmValue) {
        showLog(" 设置心率过高提醒" + bo + "," + alarmValue);
        DeviceSettingControl.getInstance().setHRHighRemind(bo, alarmValue);
    }

    /**
     * 设置心率过低报警
     *
     * @param bo
     * @param alarmValue
     */
    public void setDevHRLow(boolean bo, int alarmValue) {
        devDataConfig.sethRLowEnable(bo);
        devDataConfig.sethRLowValue(alarmValue);
        setHRLow(bo, alarmValue);
    }

    private void setHRLow(boolean bo, int alarmValue) {
        showLog(" 设置心率过低提醒" + bo + "," + alarmValue);
        DeviceSettingControl.getInstance().setHRLowRemind(bo, alarmValue);
    }

    /**
     * 获取心率最高或最低值
     * @param startdate
     * @param endDate
     * @param hLValueType
     */
    public void getDevHRHighLowValue(Date startdate, Date endDate, HLValueType hLValueType) {
        // History requests are refused while the resources callback reports a file send in
        // progress. The range goes through BleDataSyncTime, which also handles a null start.
        if (!resourcesControlCallback.isSendFileState()) {
            BleDataSyncTime timePeriod = new BleDataSyncTime(startdate, endDate);
            showLog("SDK向设备下发同步心率报警数据：" + timePeriod.toString());
            DeviceSettingControl.getInstance().getHRRemindData(timePeriod.getStart(), timePeriod.getEnd(), hLValueType.ordinal());
        } else {
            showLog("正在向设备下发固件升级，无法发送指令");
        }
    }

    /**
     * 获取环境酒精数据
     * @param startDate
     * @param endDate
     */
    public void getEnvironmentalAlcoholData(Date startDate, Date endDate) {
        if (!resourcesControlCallback.isSendFileState()) {
            if (alcoholControlCallback != null) {
                // Marking the callback as syncing before the request makes syncing() report true,
                // so the polling loops wait until the callback clears it.
                alcoholControlCallback.StartSync();
            }
            BleDataSyncTime timePeriod = new BleDataSyncTime(startDate, endDate);
            showLog("SDK向设备下发同步环境酒精数据：" + timePeriod.toString());
            AlcoholControl.getInstance().getEnvironmentalAlcoholData(timePeriod.getStart(), timePeriod.getEnd());
        } else {
            showLog("正在向设备下发固件升级，无法发送指令");
        }
    }

    /**
     * 设置心率区间数据
     *
     * @param devHrRangeInfo
     */
    public void setDevHRIntervalDat(DevHrRangeInfo devHrRangeInfo) {
        setHRIntervalDat(devHrRangeInfo);
    }

    private void setHRIntervalDat(DevHrRangeInfo devHrRangeInfo) {
        HrRangeInfo info = new HrRangeInfo();
        info.setHrSwitch(devHrRangeInfo.isHrSwitch());
        info.setHrLimit(devHrRangeInfo.getHrLimit());
        info.setMaxHr(devHrRangeInfo.getMaxHr());
        info.setWarmUp(devHrRangeInfo.getWarmUp());
        info.setFatBurning(devHrRangeInfo.getFatBurning());
        info.setAerobic(devHrRangeInfo.getAerobic());
        info.setAnaerobic(devHrRangeInfo.getAnaerobic());
        info.setLimitValue(devHrRangeInfo.getLimitValue());
        showLog(" 设置心率区间" + info);
        DeviceSettingControl.getInstance().setHRIntervalData(info);
    }

    /**
     * 血氧开关设置
     *
     * @param bo
     */
    public void setBloodSugarSwitch(boolean bo) {
        devDataConfig.setBloodSugarSwitch(bo);
        // The device receives the value read back from DevDataConfig, not the argument, so
        // setConfigParms and this method send the same thing.
        setbloodSugarSwitch();
    }

    private void setbloodSugarSwitch() {
        boolean bloodsugarswitch = devDataConfig.isBloodSugarSwitch();
        showLog(" 血氧开关:" + bloodsugarswitch);
        DeviceSettingControl.getInstance().setBloodSugarSwitch(bloodsugarswitch);
    }

    //获取血糖试开关状态
    public void getDevBloodSugarStatus() {
        DeviceSettingControl.getInstance().getBloodSugarStatus();
    }

    //开始测血糖
    public void startDevBloodSugarTest(BloodSugarTestType bloodSugarTestType) {
        DeviceSettingControl.getInstance().startBloodSugarTest(bloodSugarTestType.ordinal());
    }

    /**
     * 设置用户信息
     *
     * @param healthUserInfo
     */
    public void setDevUserInfo(HealthUserInfo healthUserInfo) {
        setUserInfo(healthUserInfo);
    }

    public void setUserInfo(HealthUserInfo healthUserInfo) {
        devDataConfig.setUserInfo(healthUserInfo);
        UserInfo userInfo = new UserInfo();
        userInfo.setGender(healthUserInfo.getGender().ordinal());
        userInfo.setHeight(healthUserInfo.getHeight());
        userInfo.setWeight(healthUserInfo.getWeight());
        userInfo.setAge(healthUserInfo.getAge());
        showLog(userInfo + " 设置用户信息:" + healthUserInfo);
        DeviceSettingControl.getInstance().setPersonalInfo(userInfo);
    }

    /**
     * 发送网络状态
     *
     * @param bNet
     */
    public void sendNetworkStatus(boolean bNet) {
        DeviceSettingControl.getInstance().sendNetworkStatus(bNet);
    }

    /**
     * 获取版本信息
     */
    public void getDeviceInfo() {
        showLog("获取版本信息");
        DeviceSettingControl.getInstance().getDeviceInfo();
    }


    /**
     * 获取用户信息
     *
     * @return
     */
    public HealthUserInfo getDevUserInfo() {
        return devDataConfig.getUserInfo();
    }

    /**
     * 设置健康阀值
     *
     * @param maxStep
     * @param maxCal
     * @param stepKM
     * @param kCal
     */
    public void setDevHealthThreshold(int maxStep, int maxCal, int stepKM, int kCal) {
        HealthControl.getInstance().setHealthThreshold(maxStep, maxCal, stepKM, kCal);
    }

    /**
     * 获取健康数据
     *
     * @param startDate
     * @param endDate
     */
    public void getDevHealthData(Date startDate, Date endDate) {
        if (!resourcesControlCallback.isSendFileState()) {
            if (devHealthCallback != null) {
                devHealthCallback.StartSync();
            }
            BleDataSyncTime timePeriod = new BleDataSyncTime(startDate, endDate);
            showLog("SDK向设备下发同步健康数据：" + timePeriod.toString());
            HealthControl.getInstance().getHealthData(timePeriod.getStart(), timePeriod.getEnd());
        } else {
            showLog("正在向设备下发固件升级，无法发送指令");
        }
    }

    /**
     * 同步睡眠数据
     *
     * @return
     */
    public boolean SyncSleepData() {
        // The range starts at the stored last sleep-sync time. A stored 0 means none is recorded,
        // so a null start goes to BleDataSyncTime. Returns false without requesting anything while
        // another sync is busy.
        if (!syncing()) {
            Date currentDate = new Date();
            Date startDate = null;
            if (devDataConfig.getLastSyncTimeSleep() != 0) {
                startDate = new Date(devDataConfig.getLastSyncTimeSleep());
            }
            getSleepData(startDate, currentDate);
            return true;
        }
        return false;
    }

    /**
     * 获取睡眠数据
     *
     * @param startDate
     * @param endDate
     */
    public void getSleepData(Date startDate, Date endDate) {
        if (!resourcesControlCallback.isSendFileState()) {
            if (devHealthCallback != null) {
                devHealthCallback.StartSyncSleep();
            }
            BleDataSyncTime timePeriod = new BleDataSyncTime(startDate, endDate);
            showLog("SDK向设备下发同步睡眠数据：" + timePeriod.toString());
            HealthControl.getInstance().getSleepData(timePeriod.getStart(), timePeriod.getEnd());
        } else {
            showLog("正在向设备下发固件升级，无法发送指令");
        }
    }

    /**
     * 获取当天健康数据求和
     */
    public void getDevTodayHealthData() {
        if (!resourcesControlCallback.isSendFileState()) {
            // Sent without StartSync, so this request alone does not mark a sync as running.
            HealthControl.getInstance().getTodayHealthData();
        }

    }

    /**
     * 设置睡眠开关
     *
     * @param bo
     */
    public void setDevSleepSwitch(boolean bo) {
        devDataConfig.setSleepSwitch(bo);
        setSleepSwitch(bo);
    }

    private void setSleepSwitch(boolean bo) {
        showLog(" 设置睡眠监测开关:" + bo);
        HealthControl.getInstance().setSleepSwitch(bo);
    }

    /**
     * 获取运动类型
     *
     * @return
     */
    public DevSportStatusInfo getDevSportType() {
        devSportControlCallback.showLog("发送获取运动状态");
        // The cached status is cleared before the request, so the returned value reflects what the
        // callback holds after this request. It can be null when the callback has no status.
        devSportControlCallback.setSportStatusInfoNull();
        SportControl.getInstance().getSportType();
        DevSportStatusInfo sportStatusInfo = devSportControlCallback.getSportStatusInfo();

        // A running outdoor session whose source is 2 asks the GPS provider to start (1).
        // Treadmill sessions never ask.
        if (sportStatusInfo != null && sportStatusInfo.getSportStatus() != SportStatus.Stop && sportStatusInfo.getSportSource() == 2) {//运动中，并且需要外设提供数据
            if (sportStatusInfo.getSportMode() != WorkoutType.Treadmill) {//跑步机不需要GPS
                devSportControlCallback.onGPSRequestResult(1);
            }
        }
        return sportStatusInfo;
    }

    /**
     * 发送GPS信息
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param speed     速度
     */
    public boolean sendGPSInfo(double longitude, double latitude, long speed) {
        if (isConnect()) {
            // Only sent while connected. The speed is narrowed to int, which truncates values
            // beyond the int range.
            SportControl.getInstance().sendGPSInfo(longitude, latitude, ((int) speed));
            return true;
        }
        return false;

    }

    public void log2File(String text) {
        FileTools.createFileLogTime(text);
    }

    /**
     * GPS 状态回调
     *
     * @param gpsState GPS状态
     */
    public void sendGPSState(int gpsState) {
        log2File("发送GPS状态：" + gpsState);
        SportControl.getInstance().sendGPSStatus(gpsState);
    }

    /**
     * 设置外部的运行状态
     *
     * @param errorId 错误信息
     */
    public void sendGPSRequest(int errorId) {
        SportControl.getInstance().GPSNotAvailable(errorId);
    }

    private void setDevSportSwitch(boolean bo) {
        devDataConfig.setSportSwitch(bo);
        setSportSwitch(bo);
    }

    private void setSportSwitch(boolean bo) {
        SportControl.getInstance().setSportSwitch(bo);
    }

    /**
     * 获取设备运动总量
     *
     * @param startDate
     * @param endDate
     */
    public void getDevSportFrameData(Date startDate, Date endDate) {
        if (!resourcesControlCallback.isSendFileState()) {
            if (devSportControlCallback != null) {
                devSportControlCallback.StartSync();
            }
            BleDataSyncTime timePeriod = new BleDataSyncTime(startDate, endDate);
            showLog("SDK向设备下发同步运动数据：" + timePeriod.toString());
            SportControl.getInstance().getSportFrameData(timePeriod.getStart(), timePeriod.getEnd());
        } else {
            showLog("正在向设备下发固件升级，无法发送指令");
        }
    }

    /**
     * 发起运动
     *
     * @param sportStatus   //运动状态
     * @param workoutType   //运动类型
     * @param sportMode     //运动模式
     * @param targetValue   目标值
     * @param createGMTTime //创建运动时间
     */
    public boolean setDevSportType(SportStatus sportStatus, WorkoutType workoutType, SportMode sportMode, int targetValue, long createGMTTime) {
        // An app start is rejected, with false, while the device reports a session that is not
        // stopped. A null status counts as free.
        if (sportStatus == SportStatus.Start) {
            DevSportStatusInfo devSportStatusInfo = getDevSportType();
            if (devSportStatusInfo != null) {
                if (devSportStatusInfo.getSportStatus() != SportStatus.Stop) {//存在手环侧运动且未完成，退出
                    return false;
                }
            }

        }

        // appRuning follows the last command: only Start sets it, and any other status clears it.
        if (sportStatus == SportStatus.Start) {
            appRuning = true;
        } else {
            appRuning = false;
        }
        devSportControlCallback.showLog("发起运动：" + sportStatus + "," + workoutType + "," + sportMode + "," + targetValue + "," + createGMTTime);
        SportControl.getInstance().setSportType(sportStatus.ordinal(), workoutType.ordinal(), sportMode.ordinal(), targetValue, createGMTTime);
        // Start also enables the device sport switch without persisting it, and asks GPS to start
        // (1); Stop asks GPS to stop (0). Treadmill skips both GPS calls, and pause-like statuses
        // only send the command.
        switch (sportStatus) {
            case Start:
                setSportSwitch(true);
                if (workoutType != WorkoutType.Treadmill) {
                    devSportControlCallback.onGPSRequestResult(1);
                }
                break;
            case Stop:
                if (workoutType != WorkoutType.Treadmill) {
                    devSportControlCallback.onGPSRequestResult(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 运动继续
     *
     * @param workoutType
     */
    public void ContinueRun(WorkoutType workoutType) {
        // Only restarts the GPS request for non-treadmill workouts. No command goes to the device.
        if (workoutType != WorkoutType.Treadmill) {
            devSportControlCallback.onGPSRequestResult(1);
        }
    }

    /**
     * 获取最后同步记录运动
     *
     * @return
     */
    public DevSportStatusInfo getSportStatusInfo() {
        if (devSportControlCallback != null) {
            return devSportControlCallback.getLastSportStatusInfo();
        } else {
            return null;
        }

    }

    /**
     * 获取设备体温总量
     *
     * @param startDate
     * @param endDate
     */
    public void getDevTempData(Date startDate, Date endDate) {
        // Converts directly to seconds without BleDataSyncTime, so both dates must be non-null. No
        // sync flag is set, so the sync loops do not wait for this request.
        TemperatureControl.getInstance().getTempDataFrame(startDate.getTime() / 1000, endDate.getTime() / 1000);
    }

    public void getDevTempData(Date startDate, Date endDate, DeviceTempType deviceTempType) {
        TemperatureControl.getInstance().getTempDataFrame(startDate.getTime() / 1000, endDate.getTime() / 1000, deviceTempType.getValue());
    }

    /**
     * 设备测量体温
     *
     * @param bo
     */
    public void devMeasureTemp(boolean bo) {
        TemperatureControl.getInstance().startTempTest(bo);
    }

    private void setDevTempAlarm(float value) {
        devDataConfig.setTempAlarmValue(value);
        setTempAlarm(value);
    }

    private void setTempAlarm(float value) {
        showLog(" 设置报警值:" + value);
        // The threshold is sent in tenths. For example, 37.5 becomes 375, and 37.55 also becomes
        // 375 because the cast truncates.
        TemperatureControl.getInstance().setTempWarning((int) (value * 10), true);
    }

    /**
     * 获取设备温度状态
     */
    public void getDevTempStatus() {
        TemperatureControl.getInstance().getTempTestStatus();
    }

    /**
     * 获取酒精状态类型
     *
     * @return
     */
    public AlcoholStatusType getAlcoholStatusType() {
        return alcoholControlCallback.getAlcoholStatusType();
    }

    /**
     * 测量酒精
     *
     * @param bo
     */
    public AlcoholStatusType devMeasureDrinkStatus(boolean bo) {
        AlcoholStatusType alcoholStatusType = AlcoholStatusType.None;
        // A start request asks the alcohol callback for the current status. The test command is
        // sent only when the status is None, so a busy device returns its status without a new
        // test.
        if (bo) {//开始测量
            alcoholStatusType = getAlcoholStatusType();
        } else {
            alcoholStatusType = AlcoholStatusType.None;
        }
        showLog(bo + " AlcoholStatusType:" + alcoholStatusType);
        // A stop request always has status None, so the stop command is always sent.
        if (alcoholStatusType == AlcoholStatusType.None) {
            startAlcoholTest(bo);
        }
        return alcoholStatusType;
    }

    /**
     * 设置酒精开关
     *
     * @param bo
     */
    public void setDrinkSwitch(boolean bo) {
        devDataConfig.setDrinkSwitch(bo);
        drinkSwitch(bo);
    }

    private void drinkSwitch(boolean bo) {
        showLog(" 酒精测试开关:" + bo);
        AlcoholControl.getInstance().setAlcoholSwitch(bo);
    }

    /**
     * 设置消息提醒
     *
     * @param devNotificationInfo
     */
    public void setDevNotificationInfo(DevNotificationInfo devNotificationInfo) {
        showLog("设置消息提醒：" + devNotificationInfo.toString());
        NotificationInfo notificationInfo = new NotificationInfo();
        notificationInfo.setPackageName(devNotificationInfo.getPackageName());
        notificationInfo.setAppName(devNotificationInfo.getAppName());
        // Only the time of day from the Date is sent, formatted by TimeTools.Date2HMS.
        notificationInfo.setTime(TimeTools.Date2HMS(devNotificationInfo.getTime()));
        notificationInfo.setContent(devNotificationInfo.getContent());
        notificationInfo.setPersonName(devNotificationInfo.getPersonName());
        notificationInfo.setTelephone(devNotificationInfo.getTelephone());
        notificationInfo.setTitle(devNotificationInfo.getTitle());
        notificationInfo.setAppType(devNotificationInfo.getAppType().getValue());
        MessageControl.getInstance().setRemind(devNotificationInfo.getMsgID(), notificationInfo);
    }

    /**
     * 消息已读标记
     *
     * @param msgid
     * @param messageType
     */
    public void setMessageStatus(int msgid, MessageType messageType) {
        showLog("设置消息已读：" + msgid);
        MessageControl.getInstance().setMessageStatus(msgid, 0);
    }

    /**
     * 发送电话响铃
     *
     * @param Name
     * @param Number
     */
    public void setDevCallNotify(String Name, String Number) {
        if (Name == null) {
            Name = "";
        }
        if (Number == null) {
            Number = "";
        }
        showLog("发送电话响铃：" + Name);
        MessageControl.getInstance().setCallNotify(Name, Number);
    }

    /**
     * 发送电话状态
     *
     * @param phoneStatus
     */
    public void setDevPhoneStatus(PhoneStatus phoneStatus) {
        showLog("发送电话状态：" + phoneStatus);
        // UnAnswer is sent to the device as the Reject value; every other status is sent as its
        // own value.
        if (phoneStatus == PhoneStatus.UnAnswer) {
            MessageControl.getInstance().syncPhoneStatus(PhoneStatus.Reject.getValue());
        } else {
            MessageControl.getInstance().syncPhoneStatus(phoneStatus.getValue());
        }

    }

    /**
     * 设置音乐开关
     *
     * @param bo
     */
    public void setDevMusicSwitch(boolean bo) {
        devDataConfig.setMusicSwitch(bo);
        setMusicSwitch(bo);
    }

    private void setMusicSwitch(boolean bo) {
        showLog("设置音乐开关：" + bo);
        MessageControl.getInstance().setMusicSwitch(bo);
    }

    /**
     * 设置音乐
     *
     * @param devMusicInfo
     */
    public void setMusicInfo(DevMusicInfo devMusicInfo) {
        MusicInfo musicInfo = new MusicInfo();
        musicInfo.setArtist(devMusicInfo.getArtist());
        musicInfo.setName(devMusicInfo.getName());
        musicInfo.setStatus(devMusicInfo.getStatus().getValue());
        MessageControl.getInstance().setMusicInfo(musicInfo);
    }

    /**
     * 同步响应
     *
     * @param musicControl
     */
    public void syncMusicControl(MusicControl musicControl) {
        MessageControl.getInstance().syncMusicControl(musicControl.getValue());
    }

    /**
     * 设置音乐不可用
     */
    public void setNoControlMusic() {
        log.e("无法控制音乐");
        MessageControl.getInstance().setNoControlMusic();
    }


    /**
     * 同步音量
     *
     * @param current_value
     * @param total_value
     */
    public void syncMusicVolume(int current_value, int total_value) {
        MessageControl.getInstance().syncMusicVolume(current_value, total_value);
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        showLog("获取用户信息");
        DeviceSettingControl.getInstance().getPersonalInfo();
    }

    /**
     * 消息总开关
     *
     * @param msgOpen
     */
    public void setMessageSwitch(boolean msgOpen) {
        MessageControl.getInstance().setMessageSwitch(msgOpen);
    }

    /**
     * 获取闹铃信息
     */
    public void getDevAlarm() {
        showLog("获取闹铃信息");
        DeviceSettingControl.getInstance().getAlarmData();
    }

    /**
     * CEM算法检测
     * @param data
     */
    public void startCEMAlgorithmTest(byte[] data){
        DeviceSettingControl.getInstance().startCEMAlgorithmTest(data);
    }

    /**
     * 设置闹钟
     *
     * @param devAlarmInfoList
     */
    public void setAlarm(List<DevAlarmInfo> devAlarmInfoList) {
        List<AlarmInfo> alarmInfoList = new ArrayList<>();
        // Alarm ids are assigned from 1 in list order, so three entries become ids 1, 2 and 3 no
        // matter what ids they had before. The list is read back right after it is written.
        int id = 1;
        for (DevAlarmInfo devAlarmInfo : devAlarmInfoList) {
            AlarmInfo alarmInfo = new AlarmInfo();
            alarmInfo.setAlarmId(id++);
            alarmInfo.setIsOpen(devAlarmInfo.isOpen() ? 1 : 0);
            alarmInfo.setFrequency(devAlarmInfo.getFrequencyInt());
            alarmInfo.setName(devAlarmInfo.getName());
            alarmInfo.setTime(devAlarmInfo.getTime().getTime());
            alarmInfoList.add(alarmInfo);
        }
        showLog("设置闹铃");
        DeviceSettingControl.getInstance().setAlarm(alarmInfoList);
        getDevAlarm();
    }

    public void getTempDataFrame(Date startDate, Date endDate) {
        if (!resourcesControlCallback.isSendFileState()) {
            // Shares the file-send guard and the StartSync pattern with the other history
            // requests. SyncDeviceDataAll(Date, Date) polls syncing() after calling it.
            if (temperatureControlCallback != null) {
                temperatureControlCallback.StartSync();
            }
            BleDataSyncTime timePeriod = new BleDataSyncTime(startDate, endDate);
            showLog("SDK向设备下发同步温度数据：" + timePeriod.toString());
            TemperatureControl.getInstance().getTempDataFrame(timePeriod.getStart(), timePeriod.getEnd());
        } else {
            showLog("正在向设备下发固件升级，无法发送指令");
        }
    }

    public void getTempFrameData(int timestamp) {
        TemperatureControl.getInstance().getTempFrameData(timestamp);
    }

    public void getTempTestStatus() {
        TemperatureControl.getInstance().getTempTestStatus();
    }

    public void parseTempData(byte[] data, String devType) {
        TemperatureControl.getInstance().parseTempData(data, devType);
    }

    public void setTempWarning(int value, boolean enable) {
        TemperatureControl.getInstance().setTempWarning(value, enable);
    }

    public void startTempTest(boolean enable) {
        showLog("开始测试温度" + enable);
        TemperatureControl.getInstance().startTempTest(enable);
    }

    //获取酒精数据 同步
    public void getAlcoholDataFrame(Date startDate, Date endDate) {
        if (!resourcesControlCallback.isSendFileState()) {
            if (alcoholControlCallback != null) {
                alcoholControlCallback.StartSync();
            }
            BleDataSyncTime timePeriod = new BleDataSyncTime(startDate, endDate);
            showLog("SDK向设备下发同步酒精数据：" + timePeriod.toString());
            AlcoholControl.getInstance().getAlcoholDataFrame(timePeriod.getStart(), timePeriod.getEnd());
        } else {
            showLog("正在向设备下发固件升级，无法发送指令");
        }
    }

    //获取某个时间戳酒精数据
    public void getAlcoholFrameData(int timestamp) {
        AlcoholControl.getInstance().getAlcoholFrameData(timestamp);
    }

    //获取当前设备酒精测试状态
    public void getDeviceAlcoholTestStatus() {
        AlcoholControl.getInstance().getDeviceAlcoholTestStatus();
    }

    /**
     * 设置酒精开关
     *
     * @param bo
     */
    public void setAlcoholSwitch(boolean bo) {
        drinkSwitch(bo);
    }

    //开始测试酒精
    public void startAlcoholTest(boolean enable) {
        showLog("startAlcoholTest:" + enable);
        AlcoholControl.getInstance().startAlcoholTest(enable);
    }

    public void setEnvironmentalAlcoholSwitch(boolean bo) {
        devDataConfig.setEnvironmentalAlcoholSwitch(bo);
        AlcoholControl.getInstance().setEnvironmentalAlcoholSwitch(bo);

    }

    public void setEnvironmentalAlcoholRemind(List<DevAlcoholRemindInfo> remindInfoList) {
        // A null or empty list sends nothing. Reminder times are sent as epoch milliseconds.
        if (remindInfoList != null && remindInfoList.size() > 0) {
            List<AlcoholRemindInfo> alcoholRemindInfos = new ArrayList<>();
            for (DevAlcoholRemindInfo devAlcoholRemindInfo : remindInfoList) {
                AlcoholRemindInfo alcoholRemindInfo = new AlcoholRemindInfo();
                alcoholRemindInfo.setEndTime(devAlcoholRemindInfo.getEndTime().getTime());
                alcoholRemindInfo.setStartTime(devAlcoholRemindInfo.getStartTime().getTime());
                alcoholRemindInfo.setFrequency(devAlcoholRemindInfo.getFrequencyInt());
                alcoholRemindInfos.add(alcoholRemindInfo);
            }
            AlcoholControl.getInstance().setEnvironmentalAlcoholRemind(alcoholRemindInfos);//设置提醒
        }
    }


    /**
     * 重置设备
     */
    public void setReset() {
        DeviceSettingControl.getInstance().setReset();
    }

    /**
     * 查找手机
     *
     * @param openclose
     * @param electricity
     */
    public void findDevice(boolean openclose, int electricity) {
        // Every find command is followed by the phone battery level.
        DeviceSettingControl.getInstance().findDevice(openclose);
        //设置电量
        setPhonePower(electricity);
    }

    /**
     * 设置手机电量
     *
     * @param electricity
     */
    public void setPhonePower(int electricity) {
        DeviceSettingControl.getInstance().setPhonePower(electricity);
    }

    /**
     * 获取设备当前的表盘信息
     */
    public void getCurrDial() {
        ResourcesControl.getInstance().getCurrDial();
    }

    /**
     * 删除设备表盘
     * @param id
     */
    public void deleteDial(long id) {
        ResourcesControl.getInstance().deleteDial(id);
    }

    /**
     * 设置设备表盘
     *
     * @param id
     */
    public void setDial(long id) {
        ResourcesControl.getInstance().setDial(id);
        // Right after the set command, the chosen id is reported to the resource listeners.
        if (resourcesControlCallback != null) {
            resourcesControlCallback.onReportWatchInfo(id);
        }
    }

    /**
     * 获取设备的表盘列表
     */
    public void getDial() {
        log.e("获取表盘信息");
        ResourcesControl.getInstance().getDial();
    }

    //获取设备多语言
    public void getLanguageInfo() {
        ResourcesControl.getInstance().getLanguageInfo();
    }

    //设置设备的语言
    public void setLanguage(String languageName) {
        ResourcesControl.getInstance().setLanguage(languageName);
    }


    /**
     * 排序
     */
    public void setWatchSort(List<DevWatchInfo> list) {
        // List order is preserved, so the order of the input list is the order sent to the device.
        List<WatchInfo> sortlist = new ArrayList<>();
        for (DevWatchInfo info : list) {
            WatchInfo watchInfo = new WatchInfo();
            watchInfo.setName(info.getName());
            watchInfo.setPreInstalled(info.isPreInstalled());
            watchInfo.setWatchId(info.getWatchId());
            sortlist.add(watchInfo);
        }
        ResourcesControl.getInstance().setWatchSort(sortlist);
    }

    /**
     * 取消同步文件到手机
     *
     * @param deviceFileID
     */
    private void cancelSyncFile(int deviceFileID) {
        showLog("取消文件同步" + deviceFileID);
        ResourcesControl.getInstance().cancelSyncFile(deviceFileID);
    }

    /**
     * 获取NFC列表
     */
    private void getNFCList() {
        ResourcesControl.getInstance().getNFCList();
    }

    /**
     * 读取某帧NFC列表
     *
     * @param index
     */
    private void readNFCFrameData(int index) {
        ResourcesControl.getInstance().readNFCFrameData(index);
    }

    //读取NFC总帧数
    private void readNFCFrameNum() {
        ResourcesControl.getInstance().readNFCFrameNum();
    }


    /**
     * APP回复传输完成
     */
    public void sendAppFileOk() {
        showLog("APP回复传输完成");
        ResourcesControl.getInstance().sendAppFileOk();
    }

    /**
     * 设备同步App指定类型的文件，没有这种文件，主动回复
     */
    private void sendAppNoFile() {
        ResourcesControl.getInstance().sendAppNoFile();
    }

    /**
     * 取消文件主动传输
     */
    public void sendCancelFile() {
        // The callback is marked as cancelled before the cancel command is sent, using the id of
        // the file it is sending.
        resourcesControlCallback.CaneclFileSend();
        sendCancelFile(resourcesControlCallback.getSendFileID());
    }

    private void sendCancelFile(int AppSendFileID) {
        showLog("取消传输" + AppSendFileID);
        ResourcesControl.getInstance().sendCancelFile(AppSendFileID);
    }

    /**
     * 设备同步某个文件完成
     *
     * @param DeviceFileID
     */
    private void sendSyncFileEnd(int DeviceFileID) {
        ResourcesControl.getInstance().sendSyncFileEnd(DeviceFileID);
    }

    /**
     * 设备同步星历文件
     *
     * @param ephemerisFileList
     */
    private void sendEphemeris(List<EphemerisFile> ephemerisFileList) {
        ResourcesControl.getInstance().sendEphemeris(ephemerisFileList);
    }

    private void sendFileCheckValue(int AppSendFileID, int ret, String md5) {
        ResourcesControl.getInstance().sendFileCheckValue(AppSendFileID, ret, md5);
    }

    /**
     * 发送文件到设备端
     *
     * @param files
     * @return
     */
    public boolean sendFirmwareToDevice(List<File> files) {
        return sendFirmwareToDevice(files, null);
    }

    public boolean sendFirmwareToDevice(List<File> files, String pSign) {
        // Returns false when there is no link or no files. Otherwise ids are numbered from 1 in
        // list order, and the type of each file comes from its name.
        if (!isConnect() || files == null || files.size() <= 0) {
            return false;
        }
        List<ResourcesFileInfo> resourcesFileList = new ArrayList<>();
        int FileID = 1;
        for (File file : files) {
            int fileType = getFirmwareFileType(file);
            ResourcesFileInfo resourcesFileInfo = new ResourcesFileInfo(file, fileType, FileID++, pSign);
            resourcesFileList.add(resourcesFileInfo);
        }
        sendResourcesFile(resourcesFileList);
        return true;
    }

    /**
     * 发送资源文件到设备
     *
     * @param resourcesFileList
     */
    public void sendResourcesFile(List<ResourcesFileInfo> resourcesFileList) {
        if (resourcesControlCallback != null) {
            if (resourcesFileList != null && resourcesFileList.size() > 0) {
                // The list goes to the resources callback, which drives the transfer. An empty or
                // null list is ignored.
                resourcesControlCallback.setSendFileFiles(resourcesFileList);
            }
        }
    }

    /**
     * 自定义表盘
     * @param file
     */
    public void sendUserWatchface(File file) {
        log2File("sendUserWatchface:");
        List<ResourcesFileInfo> resourcesFileList = new ArrayList<>();
        // A single watch face is queued as type 2 with id 1.
        resourcesFileList.add(new ResourcesFileInfo(file, 2, 1));
        sendResourcesFile(resourcesFileList);
    }

    /**
     * 获取固件文件类型，无法识别的文件按4处理
     *
     * @param file
     * @return
     */
    private int getFirmwareFileType(File file) {
        // Rules are checked in order and the first match wins. The keyword tests lower-case the
        // name, but the .bin and .qlz suffix tests are case-sensitive. For example,
        // "main_fonts.bin" gives 5, "watchface_language" gives 15, and "app.BIN" falls through to
        // 4.
        int type = 4;
        String filename = file.getName();
        if (filename.toLowerCase().contains("fonts")) {
            type = 5;
        } else if (filename.toLowerCase().contains("images") || filename.toLowerCase().contains("modules")) {
            type = 4;
        } else if (filename.toLowerCase().contains("watchface")) {
            type = 15;
        } else if (filename.toLowerCase().contains("dictionary") || filename.toLowerCase().contains("language")) {
            type = 14;
        } else if (filename.toLowerCase().contains("wearable") || filename.toLowerCase().contains("fd152_packet")|| filename.toLowerCase().contains("firmware") || filename.endsWith(".bin")) {
            type = 6;
        } else if (filename.endsWith(".qlz")) {
            type = 4;
        }
        return type;
    }

    /**
     * sdk向设备发送文件信息
     *
     * @param resourcesFileInfo 文件信息
     * @param length            文件大小
     */
    public void sendFileInfoToDevice(ResourcesFileInfo resourcesFileInfo, long length) {
        log.e("向设备发送文件：" + resourcesFileInfo.getName() + "大小：" + length);
        // The timestamp goes out in seconds with mode 2, and the caller's length ends up as the
        // final argument of the control call.
        sendFileInfoToDevice(resourcesFileInfo.getFileID(), resourcesFileInfo.getVer(), resourcesFileInfo.getName(), resourcesFileInfo.getLength(), resourcesFileInfo.getFileType(), resourcesFileInfo.getTime() / 1000, 2, resourcesFileInfo.getFilePath(), length);
    }

    public void sendFileInfoToDevice(int deviceFileID, int ver, String name, String path, long fileType) {
        // Builds the file info from the path and forwards it to the overload above.
        File file = new File(path);
        ResourcesFileInfo resourcesFileInfo = new ResourcesFileInfo(file, ver, deviceFileID, name);
        sendFileInfoToDevice(resourcesFileInfo, fileType);
    }

    public boolean cancelFileInfoToDevice() {
        // Cancels the file that the resources callback is currently sending, but only while
        // connected. It does not mark the callback as cancelled, unlike sendCancelFile().
        if (isConnect()) {
            ResourcesControl.getInstance().sendCancelFile(resourcesControlCallback.getSendFileID());
            return true;
        }
        return false;
    }

    private void sendFileInfoToDevice(int deviceFileID, String muid, String name, long length, int type, long time, int mode, String path, long fileType) {
        ResourcesControl.getInstance().sendFileInfoToDevice(deviceFileID, muid, name, length, type, time, mode, path, fileType);
    }

    /**
     * 发送某帧文件帧
     *
     * @param AppSendFileID
     * @param CiframeIndex
     * @param start
     * @param frameLength
     * @param path
     */
    private void sendFrameFileToDevice(int AppSendFileID, int CiframeIndex, long start, long frameLength, String path) {
        ResourcesControl.getInstance().sendFrameFileToDevice(AppSendFileID, CiframeIndex, start, frameLength, path);
    }

    /**
     * 发送NFC复制状态
     *
     * @param state
     */
    private void sendNFCCopyStatus(boolean state) {
        ResourcesControl.getInstance().sendNFCCopyStatus(state);
    }

    /**
     * 某帧NFC数据
     *
     * @param NFCdata
     */
    private void sendNFCData(byte[] NFCdata) {
        ResourcesControl.getInstance().sendNFCData(NFCdata);
    }

    /**
     * 发送NFC列表
     *
     * @param NFCList
     */
    private void sendNFCList(List<AccessCardInfo> NFCList) {
        ResourcesControl.getInstance().sendNFCList(NFCList);
    }

    /**
     * 发送NFC文件大小
     *
     * @param sectionCount
     */
    private void sendNFCSize(long sectionCount) {
        ResourcesControl.getInstance().sendNFCSize(sectionCount);
    }


    /**
     * 发送是否测试复制某条NFC
     *
     * @param enable
     */
    private void sendNFCTestCopy(boolean enable) {
        ResourcesControl.getInstance().sendNFCTestCopy(enable);
    }

    /**
     * 打开蓝牙开关
     */
    public boolean openBlueTooth() {
        // On API 31 and later, the request needs the BLUETOOTH_CONNECT grant and returns false
        // without it; earlier versions always return true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                showLog("开启蓝牙");
                BleManagerControl.getInstance().openBluetooth();
                return true;
            } else {
                return false;
            }
        } else {
            BleManagerControl.getInstance().openBluetooth();
            return true;
        }

    }

    /**
     * 设备连接成功初始化设备信息
     */
    private void initDevInfo() {
        // Runs on the thread started by the STATE_CONNECTED handler: alarms are read first, then
        // the stored settings are replayed, then the user info is requested.
        log.e("连接初始化参数");
        //获取闹钟
        getDevAlarm();
        //发送配置信息
        setConfigParms();
        getUserInfo();
    }

    /**
     * 设置配置参数
     */
    private void setConfigParms() {
        try {
            // The health thresholds are sent through the ZensaTixBleSDK singleton, not through
            // this instance.
            ZensaTixBleSDK.getInstance().setDevHealthThreshold(100, 1000, 100 * 1000, 10 * 60);
            // Commands are spaced 50 ms apart. Any exception skips the remaining steps without a
            // log entry, so a failing step silently stops the replay.
            Thread.sleep(50);
            setDevTime();//设置时间
            Thread.sleep(50);
            getDeviceInfo();
            Thread.sleep(50);
            setUserInfo(getDevUserInfo());//设置用户信息
            Thread.sleep(50);
            setRaiseWrist(devDataConfig.isRaiseWrist());//抬腕切换
            Thread.sleep(50);
            setDisconnectSwitch(devDataConfig.isDisconnectSwitch());//蓝牙断开
            Thread.sleep(50);
            setTurnWrist(devDataConfig.isTurnWrist());//翻腕切换
            Thread.sleep(50);
            setSitRemind(devDataConfig.isSitRemind());//久坐提醒
            Thread.sleep(50);
            setDoubleBrightScreen(devDataConfig.isDoubleBrightScreen());//双击亮屏
            Thread.sleep(50);
            setHRSwitch(devDataConfig.ishRSwitch());//连续心率
            Thread.sleep(50);
            setPressureSwitch(devDataConfig.isPressureSwitch());//压力检测
            Thread.sleep(50);
            setWeatherSwitch(devDataConfig.isWeatherSwitch(), devDataConfig.getTempUnit());//天气开关及单位
            Thread.sleep(50);
            setUnit(devDataConfig.getUnitType());//设置单位
            Thread.sleep(50);
            setGoal(devDataConfig.getGoalValue());//设置目标
            Thread.sleep(50);
            setHRHigh(devDataConfig.ishRHighEnable(), devDataConfig.gethRHighValue());//设置心率高报警
            Thread.sleep(50);
            setHRLow(devDataConfig.ishRLowEnable(), devDataConfig.gethRLowValue());//设置心率低报警
            Thread.sleep(50);
            setSleepSwitch(devDataConfig.isSleepSwitch());//睡眠开关
            Thread.sleep(50);
            setSportSwitch(devDataConfig.isSportSwitch());//设置运动开关
            Thread.sleep(50);
            setTempAlarm(devDataConfig.getTempAlarmValue());//设置温度报警值
            Thread.sleep(50);
            drinkSwitch(true);//设置酒精开关开
            Thread.sleep(50);
            setMusicSwitch(devDataConfig.isMusicSwitch());//音乐开关
            Thread.sleep(50);
            setbloodSugarSwitch();
            Thread.sleep(50);
            getPower(PowerType.Electricity);
            Thread.sleep(50);
            sendNetworkStatus(true);//发送网络状态
            Thread.sleep(50);
            setMessageSwitch(devDataConfig.isMeeageSwitch());
            Thread.sleep(50);
            boolean is24 = android.text.format.DateFormat.is24HourFormat(context);
            // The hour type comes from the phone: 2 when it uses 24-hour format, otherwise 1.
            DeviceSettingControl.getInstance().setTimeType(devDataConfig.getTimeShowType(), is24 ? 2 : 1);
            Thread.sleep(50);
            BleManagerControl.getInstance().setReconnect(true);
            Thread.sleep(50);
            getDeviceAlcoholUnit();
            Thread.sleep(50);
            setDevTempUint(devDataConfig.getTempUnit());
            Thread.sleep(50);
            // Type-specific settings follow: M90 and M81B get the alcohol settings, M10 the
            // electricity range, M81G the temperature and menstrual data. DeviceType.None gets
            // none of them.
            switch (devTypePoss()) {
                case M90:
                    alcoholConfig();
                    break;
                case M10:
                    electricityConfig();
                    break;
                case M81G:
                    menstrualDataConfig();
                    break;
                case M81B:
                    alcoholConfig();
                    break;
            }
            setBloodSugarLowRemind(devDataConfig.isEnableBloodSugarLow(),devDataConfig.getBloodSugarLow());
            Thread.sleep(50);
        } catch (Exception e) {

        }
    }

    private void alcoholConfig() {
        try {
            // Resends the stored environmental alcohol switch and the stored antialcoholic level,
            // each followed by a 50 ms pause.
            setEnvironmentalAlcoholSwitch(devDataConfig.isEnvironmentalAlcoholSwitch());//环境酒精开关
            Thread.sleep(50);
            setAntialcoholicPowerLevel(devDataConfig.getAntialcoholicLevel());
            Thread.sleep(50);
        } catch (Exception e) {

        }
    }

    private void electricityConfig() {
        try {
            // The range is sent only when its stored switch is on.
            if (devDataConfig.isElectricityRangSwitch()) {
                setElectricityRang(devDataConfig.getElectricityRang()!=ElectricityRang.None?devDataConfig.getElectricityRang():ElectricityRang.None);
            }
            Thread.sleep(50);
        } catch (Exception e) {

        }
    }

    private void menstrualDataConfig() {
        try {
            // The temperature switch and the stored menstrual values are sent one after the other,
            // without a pause between them.
            setTempSwitch(devDataConfig.getTempSwitch());
            setMenstrualData_p(devDataConfig.getMenstrualData_Unt(), devDataConfig.getMenstrualData_Length(), devDataConfig.getMenstrualData_Cycle());
            Thread.sleep(50);
        } catch (Exception e) {

        }
    }


    /**
     * 获取数据配置文件
     *
     * @return
     */
    public DevDataConfig getDevDataConfig() {
        return devDataConfig;
    }

    /**
     * 是否在同步中
     *
     * @return
     */
    public boolean isSyncing() {
        // Also true while a sync entry point holds sendSyncCMD, which covers the gaps between
        // sub-syncs when no callback is busy.
        return syncing() || sendSyncCMD;
    }

    /**
     * 判断设备是否在同步
     *
     * @return
     */
    private boolean syncing() {
        // If any of the four sync callbacks was cleared by unregisterControlCallbackAll,
        // everything is unregistered and registered again first. Listeners set earlier are then no
        // longer attached.
        if (devHealthCallback == null || devSportControlCallback == null || temperatureControlCallback == null || alcoholControlCallback == null) {
            unregisterControlCallbackAll();
            initBle();
        }
        // Without a link this always returns false, so the polling loops end as soon as the
        // connection drops.
        if (isConnect()) {
            return devHealthCallback.isSyncData() || devHealthCallback.isSyncSleep() || devSportControlCallback.isSyncData() || temperatureControlCallback.isSyncData() || alcoholControlCallback.isSyncdata();
        } else {
            return false;
        }
    }

    private void syncAllData(SyncDataType syncDataType) {
        // Announces each type to the sync listener before requesting it (DevFault is not
        // announced), then polls every 300 ms until syncing() turns false. Start and End are only
        // announced, and without a link only End is announced.
        if (syncDataType != SyncDataType.None) {
            if (isConnect()) {
                // DevFault runs without an announcement to the sync listener.
                if (syncDataType != SyncDataType.DevFault) {
                    sendSyncData(syncDataType);
                }
                switch (syncDataType) {
                    case Health:
                        SyncDeviceHealth();
                        break;
                    case Sleep:
                        SyncSleepData();
                        break;
                    case Temp:
                        SyncDeviceTemp();
                        break;
                    case Alcohol:
                        SyncDeviceAlcohol();
                        break;
                    case Sport:
                        SyncDeviceSport();
                        break;
                    case HRHighLow:
                        SyncDeviceHRHighLow();
                        break;
                    case EnvironmentalAlcohol:
                        SyncEnvironmentalAlcoholData();
                        break;
                    case DevFault:
                        SyncFaultData();
                        break;
                }
                // The wait is skipped during a file send, because the history requests are refused
                // then and nothing would clear the busy flags.
                if (syncDataType != SyncDataType.Start && syncDataType != SyncDataType.End) {
                    if (isConnect()) {
                        if (!resourcesControlCallback.isSendFileState()) {
                            do {
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } while (syncing());//同步中
                        }
                    }
                }
            } else {
                sendSyncData(SyncDataType.End);
            }
        }
    }

    /**
     * 同步数据 分类同步
     */
    public boolean SyncDeviceDataAll(SyncDataType syncDataType) {
        // Runs only without a file send, without an app sport session, without another sync and
        // after winning claimSyncCMD. It runs on the caller's thread and blocks until every type
        // has finished.
        if (!resourcesControlCallback.isSendFileState() && !appRuning && !syncing() && claimSyncCMD()) {
            sendSyncCMD = true;
            // Goes through SyncDataType in declaration order, skipping the requested type and any
            // type syncType rules out. The requested type runs right after the Start entry, ahead
            // of the rest. With None, the extra call does nothing.
            for (SyncDataType type : SyncDataType.values()) {
                if (type != syncDataType) {
                    if (syncType(type)) {
                        syncAllData(type);
                    }
                    if (type == SyncDataType.Start) {
                        syncAllData(syncDataType);
                    }
                }
            }
            sendSyncCMD = false;
            return true;
        } else {
            return false;
        }
    }

    private synchronized boolean claimSyncCMD() {
        // Atomic test-and-set, so only one of the two SyncDeviceDataAll entry points can hold the
        // flag. Each releases it by assigning false directly.
        if (sendSyncCMD) {
            return false;
        }
        sendSyncCMD = true;
        return true;
    }

    private boolean syncType(SyncDataType type) {
        // M10 devices skip both alcohol sync types. All other types run for every device type.
        if (devTypePoss()==DeviceType.M10) {
            if (type == SyncDataType.Alcohol || type == SyncDataType.EnvironmentalAlcohol) {
                return false;
            }
        }
        return true;
    }

    //获取设备类型
    public DeviceType devTypePoss() {
        DeviceType deviceType = DeviceType.None;
        // The type comes from substrings of the saved device name, checked in order with the first
        // match winning. For example, a name containing "M91M" gives M81G. A null name or no match
        // gives None.
        if (devDataConfig.getLastDeviceName() != null) {
            if (devDataConfig.getLastDeviceName().contains("SLD")) {
                deviceType = DeviceType.M10;
            } else if (devDataConfig.getLastDeviceName().contains("M90E")) {
                deviceType = DeviceType.M10;
            } else if (devDataConfig.getLastDeviceName().contains("M91M") || devDataConfig.getLastDeviceName().contains("M-81G")) {
                deviceType = DeviceType.M81G;
            } else if (devDataConfig.getLastDeviceName().contains("M91B") || devDataConfig.getLastDeviceName().contains("M-81B")) {
                deviceType = DeviceType.M81B;
            } else if (devDataConfig.getLastDeviceName().contains("Rocar")) {
                deviceType = DeviceType.M90;
            }
        }
        return deviceType;
    }

    /**
     * 设置app是否运行中
     */
    protected void setAppRuning(boolean appRuning) {
        this.appRuning = appRuning;
    }

    /**
     * 同步数据
     */
    public boolean SyncDeviceDataAll() {
        log.e("开始同步所有数据");
        return SyncDeviceDataAll(SyncDataType.None);
    }

    /**
     * Queues SyncDeviceDataAll() on SyncThread only when no sync is running at queue time.
     */
    private void SyncDeviceDataAllThread() {
        if (!isSyncing()) {
            SyncThread.execute(new Runnable() {
                @Override
                public void run() {
                    SyncDeviceDataAll();
                }
            });
        }
    }

    /**
     * 同步数据
     */
    public boolean SyncDeviceDataAll(Date startDate, Date endDate) {
        // Returns false at once while another sync holds the flag.
        if (!claimSyncCMD()) {
            return false;
        }
        // A null start is replaced by TimeTools.getDevFirstTime(endDate).
        if (startDate == null) {
            startDate = TimeTools.getDevFirstTime(endDate);
        }
        // Both branches release sendSyncCMD before returning.
        if (!syncing()) {
            log.e("获取健康数据");
            getDevHealthData(startDate, endDate);
            //等待同步
            do {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (syncing());//同步中
            // Each category is announced only after its polling loop finds syncing() false. The
            // order is fixed: health, sleep, temperature, alcohol, sport, heart-rate alarms.
            sendSyncData(SyncDataType.Health);
            // For sleep, the range start is adjusted by TimeTools.getDevSleepTime.
            getSleepData(TimeTools.getDevSleepTime(startDate), endDate);
            //等待同步
            do {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (syncing());//同步中
            sendSyncData(SyncDataType.Sleep);
            log.e("获取温度数据");
            getTempDataFrame(startDate, endDate);//获取设备温度数据
            //等待同步
            do {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (syncing());//同步中
            sendSyncData(SyncDataType.Temp);
            log.e("获取酒精数据");
            getAlcoholDataFrame(startDate, endDate);//获取设备酒精数据
            //等待同步
            do {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (syncing());//同步中
            sendSyncData(SyncDataType.Alcohol);
            log.e("获取运动数据");
            getDevSportFrameData(startDate, endDate);//获取设备运动数据
            //等待同步
            do {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (syncing());//同步中
            sendSyncData(SyncDataType.Sport);
            log.e("获取心率报警数据");
            getDevHRHighLowValue(startDate, endDate, HLValueType.All);
            //等待同步
            do {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (syncing());//同步中
            sendSyncData(SyncDataType.HRHighLow);
            sendSyncCMD = false;
            return true;
        } else {
            sendSyncCMD = false;
            return false;
        }
    }

    /**
     * 发送同步数据类型
     *
     * @param syncDataType
     */
    private void sendSyncData(SyncDataType syncDataType) {
        // No listener means the progress notices are dropped. The sync itself still runs.
        if (devSyncDataCallback != null) {
            devSyncDataCallback.SyncDeviceData(syncDataType);
        }
    }

    /**
     * 同步健康数据，先读取当天数据
     */
    public boolean SyncDeviceHealth() {
        if (!syncing()) {
            Date currentDate = new Date();
            Date startDate = null;
            if (devDataConfig.getLastSyncTimeHealth() != 0) {
                startDate = new Date(devDataConfig.getLastSyncTimeHealth());
            }
            // Today's summary is requested first, and the code polls every second until syncing()
            // is false before the history from the last stored health-sync time is requested.
            getDevTodayHealthData();
            do {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (syncing());//同步中
            getDevHealthData(startDate, currentDate);
            return true;
        }
        return false;
    }

    /**
     * 同步运动数据
     *
     * @return
     */
    public boolean SyncDeviceSport() {
        if (!syncing()) {
            Date currentDate = new Date();
            Date startDate = null;
            // A stored time of 0 means no previous sport sync, so a null start goes to
            // BleDataSyncTime.
            if (devDataConfig.getLastSyncTimeSport() != 0) {
                startDate = new Date(devDataConfig.getLastSyncTimeSport());
            }
            getDevSportFrameData(startDate, currentDate);
            return true;
        }
        return false;
    }

    /**
     * 同步温度数据
     *
     * @return
     */
    public boolean SyncDeviceTemp() {
        if (!syncing()) {
            Date currentDate = new Date();
            Date startDate = null;
            if (devDataConfig.getLastSyncTimeTemp() != 0) {
                startDate = new Date(devDataConfig.getLastSyncTimeTemp());
            }
            getTempDataFrame(startDate, currentDate);//获取设备温度数据
            return true;
        }
        return false;
    }

    /**
     * 同步酒精数据
     *
     * @return
     */
    public boolean SyncDeviceAlcohol() {
        if (!syncing()) {
            Date currentDate = new Date();
            Date startDate = null;
            if (devDataConfig.getLastSyncTimeAlcohol() != 0) {
                startDate = new Date(devDataConfig.getLastSyncTimeAlcohol());
            }
            getAlcoholDataFrame(startDate, currentDate);//获取设备酒精数据
            return true;
        }
        return false;
    }

    /**
     * 获取手环侧全部文件信息
     *
     * @return
     */
    public boolean getAllFileInfo() {
        return getAllFileInfo(3);
    }

    /**
     * 获取手环侧某类文件
     * @param firmwareFileType
     * @return
     */
    public boolean getAllFileInfo(int firmwareFileType) {
        if (isConnect()) {
            // Only while connected: the local device log is cleared through FileTools before the
            // file list is requested.
            FileTools.deleteLogDevice();
            ResourcesControl.getInstance().getAllFileInfo(firmwareFileType);
            return true;
        }
        return false;
    }

    /**
     * 同步心率报警数据
     */
    private void SyncDeviceHRHighLow() {
        Date currentDate = new Date();
        Date startDate = null;
        // Unlike the public Sync* methods, this method does not check syncing(). It relies on
        // syncAllData to wait afterwards.
        if (devDataConfig.getLastSyncTimeHRHighLow() != 0) {
            startDate = new Date(devDataConfig.getLastSyncTimeHRHighLow());
        }
        getDevHRHighLowValue(startDate, currentDate, HLValueType.All);
    }

    private void SyncEnvironmentalAlcoholData() {
        Date currentDate = new Date();
        Date startDate = null;
        if (devDataConfig.getLastSynctEnvironmentalAlcohol() != 0) {
            startDate = new Date(devDataConfig.getLastSynctEnvironmentalAlcohol());
        }
        getEnvironmentalAlcoholData(startDate, currentDate);
    }

    private void SyncFaultData() {
        Date currentDate = new Date();
        Date startDate = null;
        if (devDataConfig.getLastSynctFaultInfo() != 0) {
            startDate = new Date(devDataConfig.getLastSynctFaultInfo());
        }
        getFaultData(startDate, currentDate);
    }

    //获取设备的酒精单位
    public void getDeviceAlcoholUnit() {
        AlcoholControl.getInstance().getDeviceAlcoholUnit();
    }

    //设置设备的酒精单位
    public void setDeviceAlcoholUnit(AlcoholUnit alcoholUnit) {
        AlcoholControl.getInstance().setAlcoholUnit(alcoholUnit.ordinal());
    }

    //获取温度和湿度
    public void getTempAndHumidity() {
        showLog("获取温湿度");
        DeviceSettingControl.getInstance().getTempAndHumidity();
    }

    //获取久坐数据
    public void getLongImmobilityTime() {
        DeviceSettingControl.getInstance().getLongImmobilityTime();
    }

    //获取设备佩戴状态
    public void getWearStatus() {
        DeviceSettingControl.getInstance().getWearStatus();
    }

    //打开解酒力功能
    public void openAntialcoholicPower(boolean isOpen) {
        showLog("打开解酒力功能："+isOpen);
        AlcoholControl.getInstance().openAntialcoholicPower(isOpen?1:0);
    }

    /**
     * 故障记录
     */
    private void getFaultData(Date startDate, Date endDate) {

        // Fault records use the resources callback's busy flag, so syncing() does not wait for
        // them.
        if (!resourcesControlCallback.isSendFileState()) {
            if (resourcesControlCallback != null) {
                resourcesControlCallback.StartSync();
            }
            BleDataSyncTime timePeriod = new BleDataSyncTime(startDate, endDate);
            showLog("SDK向设备下发同步设备错误信息：" + timePeriod.toString());
            ResourcesControl.getInstance().getFaultData(timePeriod.getStart(), timePeriod.getEnd());
        } else {
            showLog("正在向设备下发固件升级，无法发送指令");
        }
    }

    /**
     * 获取设备的电量程
     */
    public void getDeviceElectricityRang() {
        showLog("getDeviceElectricityRang 获取设备侧量程：");
        ElectricityControl.getInstance().getDeviceElectricityRang();
    }

    /**
     * 设置设备电量程
     *
     * @param electricityRang
     */
    public void setElectricityRang(ElectricityRang electricityRang) {
        showLog("setElectricityRang 设置量程："+electricityRang.ordinal());
        // The range is persisted before sending, and electricityConfig replays it on later
        // connects.
        devDataConfig.setElectricityRang(electricityRang);
        ElectricityControl.getInstance().setElectricityRang(electricityRang.ordinal());
    }
    /**
     * 设备温度单位
     * @param tempUnit
     */
    public void setDevTempUint(TempUnit tempUnit){
        showLog("setTempUnit："+ tempUnit);
        // The unit is stored in the shared config and sent as its ordinal.
        DevDataConfig.getInstance().setTempUnit(tempUnit);
        DeviceSettingControl.getInstance().setTempUnit(tempUnit.ordinal());
    }


    public void setAntialcoholicPowerLevel(int level){
        showLog("setAntialcoholicPowerLevel："+ level);
        AlcoholControl.getInstance().setAntialcoholicPowerLevel(level);
    }


    public void setAlcoholicSafeRemind(int msg){
        showLog("setAlcoholicSafeRemind："+ msg);
        AlcoholControl.getInstance().setAlcoholicSafeRemind(msg);
    }


    public void setBloodSugarLowRemind(boolean suo,int level){
        showLog("setBloodSugarLowRemind："+ suo+","+ level);
        DeviceSettingControl.getInstance().setBloodSugarLowRemind(suo,level);
    }

    public DeviceStatus getBleConnectStatus(){
        // Can be null until the first status is recorded for the saved address.
        return deviceStatus;
    }


    public void setMenstrualData(long lastTime, int cycle, int length) {
        // Persisted first, so menstrualDataConfig can resend the data after a reconnect.
        devDataConfig.setMenstrualData(lastTime, cycle, length);
        setMenstrualData_p(lastTime, cycle, length);
    }

    /**
     * 设置经期数据
     * @param lastTime
     * @param cycle
     * @param length
     */
    private void setMenstrualData_p(long lastTime, int cycle, int length) {
        showLog("setMenstrualData："+ lastTime+","+ cycle+","+ length);
        DeviceSettingControl.getInstance().setMenstrualData(lastTime,cycle, length);
    }

    /**
     * 设置月经提醒
     * @param zouqi
     * @param yunqi
     * @param jinqi
     * @param queduan
     */
    public void setMenstrualRemindSwitch(boolean zouqi,boolean yunqi,boolean jinqi,boolean queduan) {
        DeviceSettingControl.getInstance().setMenstrualRemindSwitch(zouqi,yunqi,jinqi,queduan);
    }

    /**
     * 设置体温功能开关
     * @param suo
     */
    public void setTempSwitch(boolean suo) {
        TemperatureControl.getInstance().setTempSwitch(suo);
    }

    private void showLog(String text) {
        log.e(text);
        log2File(text);
    }

    /**
     * 设备状态的回调
     *
     * @param deviceStateCallback
     */
    public void setDeviceStateCallback(BleDeviceStateCallback deviceStateCallback) {
        this.deviceStateCallback = deviceStateCallback;
    }


    /**
     * 扫描到设备的回调
     *
     * @param scanCallback
     */
    public void setOnScanCallback(BleDeviceScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }


    public void setDeviceStateCallback2(BleDeviceStateCallback deviceStateCallback) {
        this.deviceStateCallback2 = deviceStateCallback;
    }

    /**
     * 发送蓝牙状态到外部
     *
     * @param deviceStatus
     * @param address
     */
    private void sendDevStateCallback(DeviceStatus deviceStatus, String address) {
        // deviceStatus changes only for the saved address. Null addresses (scan events) and other
        // devices are still forwarded to both listeners.
        if (address != null) {
            if (address.equalsIgnoreCase(devDataConfig.getLastDevice())) {
                this.deviceStatus = deviceStatus;
            }
        }
        // Both state listeners receive every status, first deviceStateCallback, then
        // deviceStateCallback2.
        if (deviceStateCallback != null) {
            deviceStateCallback.BleStatus(deviceStatus, address);
        }
        if (deviceStateCallback2 != null) {
            deviceStateCallback2.BleStatus(deviceStatus, address);
        }
    }

    /**
     * 发送蓝牙状态到所有回调
     *
     * @param deviceStatus
     * @param address
     */
    private void sendDevStateCallbackAll(DeviceStatus deviceStatus, String address) {
        if (deviceStateCallback != null) {
            deviceStateCallback.BleStatus(deviceStatus, address);
        }
        if (deviceStateCallback2 != null) {
            deviceStateCallback2.BleStatus(deviceStatus, address);
        }
    }

    /**
     * 删除配对
     * @return
     */
    public boolean RemoveBond() {
        return createOrRemoveBond(false);
    }

    private boolean createOrRemoveBond(boolean isCreate) {
        return createOrRemoveBond(isCreate, devDataConfig.getLastDevice());
    }

    private boolean createOrRemoveBond(boolean isCreate, String address) {
        boolean isOk = false;
        // A null or empty address returns false. Any exception while looking up the adapter or
        // device also yields false.
        if (address != null && !address.equals("")) {
            try {
                BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                if (bluetoothManager != null && bluetoothManager.getAdapter() != null) {
                    BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
                    // getRemoteDevice receives the address in upper case.
                    BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(address.toUpperCase());
                    isOk = createOrRemoveBond(isCreate, remoteDevice);
                }
            } catch (Exception e) {
            }
        }

        return isOk;
    }

    private boolean createOrRemoveBond(boolean isCreate, BluetoothDevice mDev) {
        boolean isOk = false;
        try {
            Object invoke = null;
            if (isCreate) {
                // createBond and removeBond are called through reflection. A non-Boolean result,
                // or a reflective failure, gives false.
                invoke = BluetoothDevice.class.getMethod("createBond").invoke(mDev);
            } else {
                invoke = BluetoothDevice.class.getMethod("removeBond").invoke(mDev);
            }
            if (invoke != null && invoke instanceof Boolean) {
                return (boolean) invoke;
            } else {
                return false;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return isOk;
    }

    public void onDestroy() {
        showLog("回收蓝牙资源");
        // Clearing bleInitState stops setBleBackground from reconnecting. The link is closed as a
        // user disconnect, but the callbacks stay registered.
        bleInitState = false;
        disConnect();
    }

    protected void unregisterControlCallbackAll() {
        // Removes the event listener and all control callbacks and sets their fields to null.
        // After this the listener setters below do nothing until syncing() runs initBle again.
        if (bleEvent != null) {
            BlePropertyObservable.getInstance().removeListener(bleEvent);
        }
        bleEvent = null;
        if (controlCallback != null) {
            DeviceSettingControl.getInstance().unregisterControlCallback(controlCallback);
        }
        controlCallback = null;
        if (devHealthCallback != null) {
            HealthControl.getInstance().unregisterControlCallback(devHealthCallback);
        }
        devHealthCallback = null;
        if (devMessageControlCallback != null) {
            MessageControl.getInstance().unregisterControlCallback(devMessageControlCallback);
        }
        devMessageControlCallback = null;
        if (devSportControlCallback != null) {
            SportControl.getInstance().unregisterControlCallback(devSportControlCallback);
        }
        devSportControlCallback = null;
        // These four are passed to unregister without a null check.
        TemperatureControl.getInstance().unregisterControlCallback(temperatureControlCallback);
        temperatureControlCallback = null;
        AlcoholControl.getInstance().unregisterControlCallback(alcoholControlCallback);
        alcoholControlCallback = null;
        ResourcesControl.getInstance().unregisterControlCallback(resourcesControlCallback);
        resourcesControlCallback = null;
        BleConnectControl.getInstance().unregisterControlCallback(devBleBaseControlCallback);
        this.devBleBaseControlCallback = null;
        ElectricityControl.getInstance().unregisterControlCallback(devElectricityControlCallback);
        this.devElectricityControlCallback = null;
    }

    /**
     * 设置资源的回调
     *
     * @param resourceCallback
     */
    public void setResourceCallback(BleDevResourceCallback resourceCallback) {
        // These setters forward to the matching control callback only while it is registered. A
        // listener set while the field is null is not kept.
        if (resourcesControlCallback != null) {
            resourcesControlCallback.setResourceCallback(resourceCallback);
        }
    }

    /**
     * 设置设置的各种回调
     *
     * @param setInfoCallback
     */
    public void setOnDevInfoCallback(BleDevInfoCallback setInfoCallback) {
        if (controlCallback != null) {
            controlCallback.setDevInfoCallback(setInfoCallback);
        }
    }

    public void setOnDevInfoCallback2(BleDevInfoCallback setInfoCallback2) {
        if (controlCallback != null) {
            controlCallback.setDevInfoCallback2(setInfoCallback2);
        }
    }

    /**
     * 设置设备日志的回调
     *
     * @param logCallback
     */
    public void setLogCallback(BleDeviceLogCallback logCallback) {
        if (resourcesControlCallback != null) {
            resourcesControlCallback.setLogCallback(logCallback);
        }
    }

    /**
     * 设置酒精监听回调
     *
     * @param alcoholCallback
     */
    public void setOnAlcoholCallback(BleDeviceAlcoholCallback alcoholCallback) {
        if (alcoholControlCallback != null) {
            alcoholControlCallback.setOnAlcoholCallback(alcoholCallback);
        }
    }

    /**
     * 监听温度回调
     *
     * @param tempCallback
     */
    public void setOnTempCallback(BleDeviceTempCallback tempCallback) {
        if (temperatureControlCallback != null) {
            temperatureControlCallback.setOnTempCallback(tempCallback);
        }
    }

    /**
     * 设置闹铃监听
     *
     * @param alarmListCallback
     */
    public void setAlarmListCallback(AlarmListCallback alarmListCallback) {
        if (controlCallback != null) {
            controlCallback.setAlarmListCallback(alarmListCallback);
        }
    }

    /**
     * 手机查找手环回调
     *
     * @param findDeviceCallback
     */
    public void setFindDeviceCallback(FindDeviceCallback findDeviceCallback) {
        if (controlCallback != null) {
            controlCallback.setFindDeviceCallback(findDeviceCallback);
        }
    }

    /**
     * 文件传送进度回调
     *
     * @param progressCallback
     */
    public void setFileProgressCallback(BleFileSendProgressCallback progressCallback) {
        if (resourcesControlCallback != null) {
            resourcesControlCallback.setFileProgressCallback(progressCallback);
        }
    }

    /**
     * 同步数据回调
     *
     * @param syncDataCallback
     */
    public void setDevSyncDataCallback(BleDevSyncDataCallback syncDataCallback) {
        // Receives the SyncDataType notices sent by sendSyncData during the sync entry points.
        this.devSyncDataCallback = syncDataCallback;

    }

    /**
     * 设备回复信息监听
     *
     * @param devWatchInfoCallback
     */
    public void setWatchInfoCallback(BleDevWatchInfoCallback devWatchInfoCallback) {

        if (resourcesControlCallback != null) {
            resourcesControlCallback.setWatchInfoCallback(devWatchInfoCallback);
        }

    }

    /**
     * 天气查询设置
     *
     * @param weatherRequest
     */
    public void setWeatherRequestCallback(BleDeviceWeatherRequestCallback weatherRequest) {
        if (controlCallback != null) {
            controlCallback.setWeatherRequest(weatherRequest);
        }
    }

    /**
     * CEM数据返回
     *
     * @param cemDataCallback
     */
    public void setCemDataCallback(BleDeviceCEMDataCallback cemDataCallback) {
        if (controlCallback != null) {
            controlCallback.setCemDataCallback(cemDataCallback);
        }
    }


    public void setLanguageInfoCallback(DevLanguageInfoCallback languageInfoCallback) {
        if (resourcesControlCallback != null) {
            resourcesControlCallback.setLanguageInfoCallback(languageInfoCallback);
        }
    }


    public void setBleDevBleBaseControlCallback(BleDevBleBaseControlCallback bleDevBaseControlCallback) {
        if (devBleBaseControlCallback != null) {
            devBleBaseControlCallback.setBleDevBleBaseControlCallback(bleDevBaseControlCallback);
        }
    }

    public void setDeviceFaultInfoCallback(BleDeviceFaultInfoCallback deviceFaultInfoCallback) {
        if (resourcesControlCallback != null) {
            resourcesControlCallback.setDeviceFaultInfoCallback(deviceFaultInfoCallback);
        }
    }

    public void setDevSetOtherCallback(BleDeviceSetOtherCallback deviceSetOtherCallback) {
        if (controlCallback != null) {
            controlCallback.setOtherCallback(deviceSetOtherCallback);
        }
    }

    /**
     * 电量控制返回监听
     * @param electricityControlCallback
     */
    public void setElectricityControlCallback(BleDeviceElectricityControlCallback electricityControlCallback) {
        if (devElectricityControlCallback != null) {
            devElectricityControlCallback.setElectricityControlCallback(electricityControlCallback);
        }
    }


}
