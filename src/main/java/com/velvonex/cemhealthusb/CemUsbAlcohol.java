/*
 * Drives a USB breath-alcohol device over a serial port through one shared instance.
 * InitUsbAlcohol must run first to store the context and build the framing helper. connectDev then
 * either asks for USB permission or, once permission exists, opens the first port, reads identity
 * data and reports Connected. Measurements run on a single background thread, where startMeasure
 * and envMeasure exchange request and reply frames through sendBytes and readBytes and push each
 * parsed reading to the data callbacks. Connection changes reach the status callbacks through
 * sendDeviceStatus, and every exchange checks the connected flag and usbSerialPort.
 */
package com.velvonex.cemhealthusb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.hoho.android.usbserial.driver.Ch34xSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.R;
import com.velvonex.cemhealthble.type.AlcoholStatusType;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthusb.obj.DeviceAlcoholData;
import com.velvonex.cemhealthusb.obj.DeviceInfoData;
import com.velvonex.cemhealthusb.obj.MeasureModeInfo;
import com.velvonex.cemhealthusb.obj.UsbDeviceInfo;
import com.velvonex.cemhealthusb.type.DeviceCmd;
import com.velvonex.cemhealthusb.type.FlowMode;
import com.velvonex.cemhealthusb.type.UsbAddress;
import com.velvonex.cemhealthusb.type.UsbCmd;
import com.velvonex.cemhealthusb.type.UsbDeviceStatus;
import com.velvonex.cemhealthusb.unit.UsbDeviceFilter;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CemUsbAlcohol {
    private Context context;
    private UsbSerialPort usbSerialPort;//USB串口类
    private int baudRate = 115200;//串口速率
    private int sendTimeout = 2000;
    private int readTimeout = 2000;
    private UsbDeviceStatus usbDeviceStatus;//USB设备状态
    private static CemUsbAlcohol _ins;
    private BroadcastReceiver broadcastReceiver;
    private String usbActionStr;
    /**
     * True only between a successful readInitInfo in connectDev and the next disconnectDev or
     * failed isConnected check; the measurement loop exits when it turns false.
     */
    private boolean connected;
    private MiniAlcoholPoss miniAlcoholPoss;
    private UsbDeviceInfo usbDeviceInfo;
    /**
     * Each measurement task clears this at its start and checks it on every pass, so a cancel
     * requested before a queued task starts is lost.
     */
    private boolean userCancel;
    /**
     * Milliseconds without a pressure reading of at least 1, after which startMeasure ends with
     * TimeOut.
     */
    private int readAlcoholTime = 10000;
    /**
     * One worker thread, so StartMeasure and StartMeasureEnvironmental tasks run one after another
     * in the order submitted; a queued task waits until the running loop ends.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private boolean showLog = true;
    /**
     * Copy-on-write lists let callbacks be added or removed while the worker thread is iterating
     * over them.
     */
    private List<UsbDeviceRealDataCallback> realDataCallbacklist;
    private List<USBDeviceStatusCallback> statusCallbacklist;

    private CemUsbAlcohol() {
        usbDeviceStatus = UsbDeviceStatus.None;
        realDataCallbacklist = new CopyOnWriteArrayList<>();
        statusCallbacklist = new CopyOnWriteArrayList<>();
    }

    public static CemUsbAlcohol getInstance() {
        if (_ins == null) _ins = new CemUsbAlcohol();
        return _ins;
    }

    /**
     * 初始化酒精仪
     *
     * @param context
     */
    public void InitUsbAlcohol(Context context) {
        // Once a context is stored, later calls are ignored, so the receiver and action string are
        // built only once.
        if (this.context == null) {
            showLog("初始化参数");
            this.context = context;
            // The action name includes the package, so the permission broadcast only matches this
            // app's PendingIntent.
            usbActionStr = context.getPackageName() + ".USBAction";
            miniAlcoholPoss = new MiniAlcoholPoss();
            init();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the permission result is handled here. The receiver is unregistered first
                // because registerBr registers it again for each permission request.
                if (usbActionStr.equals(intent.getAction())) {
                    unRegisterBr();
                    boolean permission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    showLog("USB Permission:" + permission);
                    if (permission) {
                        sendDeviceStatus(UsbDeviceStatus.Granted);
                        UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        // Retries the connection now that permission is granted; this time
                        // connectDev takes the open-port branch.
                        connectDev(usbDevice);
                    } else {
                        sendDeviceStatus(UsbDeviceStatus.Denied);
                    }
                }

            }
        };
    }

    /**
     * 获取酒精仪设备
     *
     * @return
     */
    public List<UsbDevice> getUsbDevice() {
        try {
            // Returns null instead of an empty list when filtering fails, so callers must check
            // for it.
            return UsbDeviceFilter.getMatchingHostDevices(context, R.xml.device_filter);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断设备是否连接状态
     *
     * @return
     */
    public boolean isConnected() {
        // When the port is open, each call also makes a round trip on the wire through
        // testConnection; any failed check clears connected.
        if (usbSerialPort != null && usbSerialPort.isOpen() && connected) {
            if (testConnection()) return true;
        }
        connected = false;
        return false;
    }

    /**
     * 测试连接
     *
     * @return
     */
    private boolean testConnection() {
        try {
            // Success only means that the write and the read did not throw within 100 ms each; the
            // reply bytes are not inspected.
            byte[] sendCmd = miniAlcoholPoss.getSendCmd(UsbCmd.DevMode);
            usbSerialPort.write(sendCmd, 100);//100ms发送时间
            byte[] buffer = new byte[30];
            usbSerialPort.read(buffer, 100);//100ms读取
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 连接设备
     *
     * @param device
     */
    public boolean connectDev(UsbDevice device) {
        try {
            // Does nothing when the port already answers, so repeated calls leave an existing
            // connection untouched.
            if (!isConnected()) {
                connected = false;
                showLog("开始连接设备");
                UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                if (!usbManager.hasPermission(device)) {
                    // The system adds the grant flag and device extras to this intent, which needs
                    // a mutable PendingIntent; setPackage keeps the broadcast inside the app.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(usbActionStr).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
                    // The receiver must be registered before requestPermission so the reply cannot
                    // arrive unheard. This call then returns false, and the connection finishes in
                    // onReceive.
                    registerBr();
                    sendDeviceStatus(UsbDeviceStatus.Requested);
                    usbManager.requestPermission(device, pendingIntent);//获取权限
                } else {
                    UsbDeviceConnection connection = usbManager.openDevice(device);
                    // If the connection is null or the driver has no ports, no status is sent and
                    // the method returns false.
                    if (connection != null) {
                        UsbSerialDriver usbSerialDriver = probeDevice(device);
                        if (usbSerialDriver != null) {
                            if (usbSerialDriver.getPorts().size() > 0) {
                                usbSerialPort = usbSerialDriver.getPorts().get(0);
                                usbSerialPort.open(connection);    //用open()方法打开串口
                                usbSerialPort.setParameters(baudRate, 8, 1, UsbSerialPort.PARITY_NONE);//设置参数
                                // Mode, serial and key are read before the link counts as usable,
                                // so Connected is only reported after those three exchanges.
                                if (readInitInfo(device.getProductId(), device.getVendorId())) {
                                    connected = true;
                                    sendDeviceStatus(UsbDeviceStatus.Connected);
                                } else sendDeviceStatus(UsbDeviceStatus.InitError);
                            }
                        }
                    }
                }
            } else {
                showLog("设备已连接");
            }
        } catch (Exception e) {
            showLog("USB 错误：" + e.getMessage());
            // Any failure, including the RuntimeException from probeDevice, reports Error and then
            // Disconnect through disconnectDev.
            sendDeviceStatus(UsbDeviceStatus.Error);
            disconnectDev();
        }
        return connected;
    }

    /**
     * Builds a CH34x driver through its public UsbDevice constructor instead of looking the device
     * up in a prober table, so any device passed in is treated as CH34x.
     */
    private UsbSerialDriver probeDevice(UsbDevice usbDevice) {
        try {
            Constructor<?> constructor = Ch34xSerialDriver.class.getConstructor(UsbDevice.class);
            return (UsbSerialDriver) constructor.newInstance(usbDevice);
        } catch (NoSuchMethodException | IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are wrapped as unchecked exceptions; connectDev's catch turns
            // them into an Error status.
            throw new RuntimeException(e);
        }
    }

    /**
     * 关闭USB
     */
    public void disconnectDev() {
        // The flag is cleared first so a running measurement loop stops on its next check. The
        // Disconnect status is sent even when no port was open.
        connected = false;
        try {
            sendDeviceStatus(UsbDeviceStatus.Disconnect);
            if (usbSerialPort != null) {
                if (usbSerialPort.isOpen()) {
                    usbSerialPort.close();
                }
            }
        } catch (IOException ignored) {
        }
        // The port is dropped even if close failed, so the next connectDev opens a fresh one.
        usbSerialPort = null;
    }

    /**
     * 注册广播
     */
    private void registerBr() {
        IntentFilter filter = new IntentFilter(usbActionStr);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(broadcastReceiver, filter);
    }

    /**
     * 取消广播
     */
    private void unRegisterBr() {
        context.unregisterReceiver(broadcastReceiver);
    }

    /**
     * 通知连接状态改变
     *
     * @param usbDeviceStatus
     */
    private void sendDeviceStatus(UsbDeviceStatus usbDeviceStatus) {
        // Stores the latest status and notifies listeners on the calling thread, which may be the
        // worker thread or the broadcast thread.
        this.usbDeviceStatus = usbDeviceStatus;
        if (statusCallbacklist != null) {
            for (USBDeviceStatusCallback statusCallback : statusCallbacklist) {
                if (statusCallback != null) statusCallback.usbDeviceStatues(usbDeviceStatus);
            }
        }
    }

    /**
     * 添加状态回调
     *
     * @param statusCallback
     */
    public void addStatusCallback(USBDeviceStatusCallback statusCallback) {
        if (statusCallbacklist != null) statusCallbacklist.add(statusCallback);
    }

    /**
     * 移除状态回调
     *
     * @param statusCallback
     */
    public void RemoveStatusCallback(USBDeviceStatusCallback statusCallback) {
        // Removes only the first entry that is the same object; equals is not used.
        for (int i = 0; i < statusCallbacklist.size(); i++) {
            USBDeviceStatusCallback item = statusCallbacklist.get(i);
            if (item == statusCallback) {
                statusCallbacklist.remove(i);
                break;
            }
        }
    }

    private String encodeHex(byte[] data) {
        return Tools.bytesToHex(data);
    }

    /**
     * Returns false when the port is missing or closed or the write throws; startMeasure treats
     * false as a lost device.
     */
    private boolean sendBytes(byte[] send) {
        if (usbSerialPort != null && usbSerialPort.isOpen()) {
            try {
                showLog("send:" + encodeHex(send));
                usbSerialPort.write(send, sendTimeout);//发送时间
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void showLog(String str) {
        if (showLog) log.e(str);
    }

    private byte[] readBytes() {
        byte[] revbuffer = null;
        if (usbSerialPort != null && usbSerialPort.isOpen()) {
            try {
                byte[] buffer = new byte[1024];
                // Reads whatever arrives within readTimeout, up to 1024 bytes. The copy is trimmed
                // to the count actually read, which may be 0.
                int len = usbSerialPort.read(buffer, readTimeout);
                revbuffer = Arrays.copyOf(buffer, len);
                showLog("read:" + encodeHex(revbuffer));
            } catch (IOException e) {
                e.printStackTrace();
                showLog("接收数据错误：" + e.getMessage());
            }
        }
        // Null when there is no open port or the read threw; the parsing callers pass it on
        // unchanged.
        return revbuffer;
    }

    private boolean isNormalMode() {
        // Uses the five-byte frame from normalModeCMD instead of the general getSendCmd layout.
        sendBytes(miniAlcoholPoss.normalModeCMD());
        byte[] bytes = readBytes();
        MeasureModeInfo measureModeInfo = new MeasureModeInfo(bytes);
        showLog("mode:" + measureModeInfo.isNormalMode());
        return measureModeInfo.isNormalMode();
    }

    private DeviceAlcoholData readAlcohol(AlcoholTestType testType) {
        // Each reading is a separate request to the data address, and the parsed result carries
        // the test type chosen for the measurement.
        sendBytes(miniAlcoholPoss.getSendCmd(UsbCmd.Read, UsbAddress.ReadData, (byte) 11));
        byte[] bytes = readBytes();
        return new DeviceAlcoholData(bytes, testType);
    }

    public byte[] WriteAlcohol(byte[] sendCmd) {
        sendBytes(sendCmd);
        return readBytes();
    }

    public byte[] ReadAlcohol(byte[] sendCmd) {
        sendBytes(sendCmd);
        return readBytes();
    }

    /**
     * 开始测量
     */
    private void startMeasure() {
        boolean backValue = false;
        showLog("发起测量");
        // The mode is read once per measurement. It fixes the test type and the mode command that
        // is resent until exhaling is over.
        boolean mode = isNormalMode();//是否是标准模式
        AlcoholTestType testType;
        if (mode) testType = AlcoholTestType.Standard;
        else testType = AlcoholTestType.Daily;
        DeviceAlcoholData alcoholData = null;
        // Start time of the current stretch without breath pressure; each reading with a pressure
        // of 1 or more resets it.
        long waitForNoTime = System.currentTimeMillis();//无搜波时间
        userCancel = false;
        while (connected && !backValue) {
            if (userCancel) break;
            try {
                Thread.sleep(200);//发送休眠200毫秒
                byte[] sendData;
                if (alcoholData != null) {
                    // Once exhaling is over, the result is requested. When the device reports
                    // MeasureOver, it is requested once more and this pass is marked as the last.
                    if (alcoholData.getTestStatus() == FlowMode.ExhaleOver) {//开始上传结果，或者超时
                        sendData = miniAlcoholPoss.getSendCmd(UsbCmd.Write, UsbAddress.Control, DeviceCmd.MeasureResult);
                    } else if (alcoholData.getTestStatus() == FlowMode.MeasureOver) {//数据传完，退出
                        sendData = miniAlcoholPoss.getSendCmd(UsbCmd.Write, UsbAddress.Control, DeviceCmd.MeasureResult);
                        backValue = true;
                    } else {
                        if (mode) sendData = miniAlcoholPoss.getSendCmd(UsbCmd.Write, UsbAddress.Control, DeviceCmd.NormalMode);
                        else sendData = miniAlcoholPoss.getSendCmd(UsbCmd.Write, UsbAddress.Control, DeviceCmd.DailyMode);
                    }
                } else {
                    if (mode) sendData = miniAlcoholPoss.getSendCmd(UsbCmd.Write, UsbAddress.Control, DeviceCmd.NormalMode);
                    else sendData = miniAlcoholPoss.getSendCmd(UsbCmd.Write, UsbAddress.Control, DeviceCmd.DailyMode);
                }
                if (sendBytes(sendData)) {
                    // Discards the reply to the command just sent, so the next read returns the
                    // data frame.
                    readBytes();//防止数据积压
                    Thread.sleep(50);//发送后休眠50毫秒
                    alcoholData = readAlcohol(testType);//读取酒精数据

                    // The reading taken after MeasureOver is the final value; it is relabelled for
                    // the callbacks before the loop ends.
                    if (backValue) alcoholData.setTestStatus(FlowMode.MeasusrValue);//退出循环
                    if (alcoholData.getTestStatus() != FlowMode.MeasureOver && alcoholData.getTestStatus() != FlowMode.ExhaleOver) {//测量中
                        if (alcoholData != null && alcoholData.getPressure_pa() >= 1) {//小于1，认为没有正常客户呼吸
                            // For example, if the last pressure reading came at 0 s and readings
                            // are still arriving at 10.2 s, the 10200 ms elapsed exceeds
                            // readAlcoholTime and the check below ends the measurement.
                            waitForNoTime = System.currentTimeMillis();//重置无搜波时间
                        }
                    }
                    // After readAlcoholTime with no pressure, an ExhaleOver reading is still
                    // reported as MeasusrValue, any other except the final value as TimeOut.
                    if (!backValue && alcoholData != null && alcoholData.getTestStatus() != FlowMode.MeasureOver && System.currentTimeMillis() - waitForNoTime > readAlcoholTime) {
                        if (alcoholData.getTestStatus() == FlowMode.ExhaleOver)
                            alcoholData.setTestStatus(FlowMode.MeasusrValue);
                        else alcoholData.setTestStatus(FlowMode.TimeOut);
                        backValue = true;
                    }
                    // Every reading, including the final or timed-out one, goes to the data
                    // callbacks.
                    sendAlcoholCallback(alcoholData);
                } else {
                    // A failed send or any exception ends the loop. The Error object is kept for
                    // the cancel check below, and listeners learn of the loss through the
                    // Disconnect status from disconnectDev.
                    alcoholData = new DeviceAlcoholData(null, testType);
                    alcoholData.setTestStatus(FlowMode.Error);
                    disconnectDev();
                    break;
                }
            } catch (Exception e) {
                alcoholData = new DeviceAlcoholData(null, testType);
                alcoholData.setTestStatus(FlowMode.Error);
                disconnectDev();
                break;
            }
        }
        if (alcoholData != null) {
            // On cancel, the last reading is sent again as UserCancel unless the device had
            // already finished.
            if (userCancel && alcoholData.getTestStatus() != FlowMode.MeasureOver) {//退出检测
                alcoholData.setTestStatus(FlowMode.UserCancel);
                sendAlcoholCallback(alcoholData);
            }
        }
    }

    private void sendAlcoholCallback(DeviceAlcoholData alcoholData) {
        if (realDataCallbacklist != null && realDataCallbacklist.size() > 0) {
            for (UsbDeviceRealDataCallback infoCallback : realDataCallbacklist) {
                if (infoCallback != null) infoCallback.UsbAlcoholRealTimeInfo(alcoholData);
            }
        }
    }

    /**
     * 设置取消测量
     *
     * @param userCancel
     */
    public void setUserCancel(boolean userCancel) {
        this.userCancel = userCancel;
    }

    /**
     * 发起测量
     */
    public void StartMeasure() {
        // Returns at once; the measurement runs on the worker thread and reports only through the
        // data callbacks.
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                startMeasure();
            }
        });
    }


    /**
     * 发起环境测量命令
     */
    public void StartMeasureEnvironmental() {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                envMeasure();
            }
        });
    }

    /**
     * 获取环境检测结果
     *
     * @return
     */
    public AlcoholStatusType AlcoholStatusType() {
        // Takes one environment reading on the caller's thread. A value of 300 or more maps to
        // AlcoholThan300, any lower value to None, and no reading to Err.
        AlcoholStatusType testStatus = AlcoholStatusType.Err;
        DeviceAlcoholData envAlcohol = getEnvAlcohol();
        if (envAlcohol != null) {
            if (envAlcohol.getAlcohol() >= 300) return AlcoholStatusType.AlcoholThan300;
            else return AlcoholStatusType.None;
        }
        return testStatus;
    }

    /**
     * 环境测量
     */
    private void envMeasure() {
        userCancel = false;
        try {
            // Polls about once a second until setUserCancel(true). A missing reading throws here
            // and ends the loop with an Error callback.
            while (!userCancel) {
                DeviceAlcoholData envAlcohol = getEnvAlcohol();
                float alcohol = envAlcohol.getAlcohol();
                // Values up to 0.8 become 0, and values up to 1.5 are rescaled, e.g. 1.2 becomes
                // (1.2 − 0.8) × 2.14 = 0.856. Values above 1.5 pass through unchanged.
                if (alcohol <= 0.8F) alcohol = 0;
                else if (alcohol <= 1.5F) alcohol = (alcohol - 0.8F) * 2.14F;
                envAlcohol.setAlcohol(alcohol);
                sendAlcoholCallback(envAlcohol);
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            DeviceAlcoholData alcoholData = new DeviceAlcoholData(null, AlcoholTestType.RealMode);
            alcoholData.setTestStatus(FlowMode.Error);
            sendAlcoholCallback(alcoholData);
        }
    }

    /**
     * 收集一次环境数据
     *
     * @return
     */
    private DeviceAlcoholData getEnvAlcohol() {
        DeviceAlcoholData alcoholData = null;
        try {
            // Follows the same sequence as one pass of startMeasure (command, drain, 50 ms wait,
            // data read), but in real-time mode.
            sendBytes(miniAlcoholPoss.getSendCmd(UsbCmd.Write, UsbAddress.Control, DeviceCmd.RealMode));
            readBytes();
            Thread.sleep(50);
            alcoholData = readAlcohol(AlcoholTestType.RealMode);
        } catch (Exception e) {
        }
        return alcoholData;
    }

    /**
     * 获取设备模式
     *
     * @return
     */
    private String getDeviceMode() {
        // Each info query is one request followed by one read, decoded as a string by
        // DeviceInfoData.
        sendBytes(miniAlcoholPoss.getSendCmd(UsbCmd.DevMode));
        byte[] bytes = readBytes();
        DeviceInfoData infoData = new DeviceInfoData(bytes);
        return infoData.getStrValue();
    }

    /**
     * 获取设备SN
     *
     * @return
     */
    private String getDeviceSN() {
        sendBytes(miniAlcoholPoss.getSendCmd(UsbCmd.DevSN));
        byte[] bytes = readBytes();
        DeviceInfoData infoData = new DeviceInfoData(bytes);
        return infoData.getStrValue();
    }

    /**
     * 获取数字key
     *
     * @return
     */
    private String getDeviceKey() {
        sendBytes(miniAlcoholPoss.getSendCmd(UsbCmd.DevKey));
        byte[] bytes = readBytes();
        DeviceInfoData infoData = new DeviceInfoData(bytes);
        return infoData.getStrValue();
    }

    /**
     * 读取USB初始化数据
     *
     * @return
     */
    private boolean readInitInfo(int pid, int vid) {
        // Queried in this order over the freshly opened port; an exception from any step
        // propagates to connectDev's catch.
        String mode = getDeviceMode();
        String devSN = getDeviceSN();
        String key = getDeviceKey();
        // The key itself is never logged, only whether it was received.
        showLog("mode:" + mode + " sn:" + devSN + " key:" + (key == null ? "null" : "***"));
        // Stored for getUsbDeviceInfo, which returns null until a connection has reached this
        // point.
        usbDeviceInfo = new UsbDeviceInfo(mode, key, devSN, vid, pid);
        return true;
    }

    /**
     * 添加数据回调
     *
     * @param callback
     */
    public void addRealDataCallback(UsbDeviceRealDataCallback callback) {
        if (realDataCallbacklist != null) realDataCallbacklist.add(callback);
    }

    /**
     * 移除数据回调
     *
     * @param callback
     */
    public void RemoveRealDataCallback(UsbDeviceRealDataCallback callback) {
        for (int i = 0; i < realDataCallbacklist.size(); i++) {
            UsbDeviceRealDataCallback item = realDataCallbacklist.get(i);
            if (item == callback) {
                realDataCallbacklist.remove(i);
                break;
            }
        }
    }

    public UsbDeviceInfo getUsbDeviceInfo() {
        return usbDeviceInfo;
    }


}
