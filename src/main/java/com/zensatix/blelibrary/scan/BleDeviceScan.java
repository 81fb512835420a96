/*
 * Singleton BLE scanner that runs a low-latency LE scan on a shared single-thread executor and
 * also replays bonded and GATT-connected devices. Every source passes the same name filter and
 * then goes through processDevice. processDevice drops addresses already seen in the current scan
 * and posts a what=1 message to a main-looper Handler, and handleMessage hands each device to
 * every registered IScanListener. A delayed what=0 message is the timeout: it stops the scan and
 * reports code 1 when nothing was seen, or 0 otherwise. stopScan2 ends a scan early with code 2,
 * and both paths clear the listeners, so each scan must register its listener again.
 */
package com.zensatix.blelibrary.scan;

import app.bluetooth.hid.HidUtil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zensatix.blelibrary.bleutil.BleLOG;
import com.zensatix.blelibrary.bleutil.ParserUtils;
import com.zensatix.blelibrary.bleutil.ScheduledExecutorUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * 蓝牙设备扫描器，扫描的回调用IScanListener通知。
 */
public class BleDeviceScan extends DeviceScan implements Handler.Callback {
    public static final String TAG = BleDeviceScan.class.getSimpleName();

    /**
     * 参数指定了扫描泛型名字字符串，想屏蔽该过滤用{@link #filterByName} 即可.
     */
    public String nameFilter  = "Rocar";

    /**
     * 是否按名字过滤设备
     * */
    public static boolean filterByName = true;

    public static BleDeviceScan instance;

    /**
     * 5.0 及以上的扫描回调
     */
    public final MyScanCallback scanCallback = new MyScanCallback();

    /**
     * 已经走到蓝牙扫描回调的设备，用于过滤.
     */
    public Set<String> scannedAddresses = new HashSet<>();

    /**
     * 是否正在扫描
     */
    public boolean scanning = false;

    /**
     * Created on the main looper, so timeout and device messages, and the bonded and connected
     * replays posted below, all run on the main thread.
     */
    public Handler handler;

    //单例
    public static BleDeviceScan getInstance(Context context) {
        // Double-checked lock; the application context is used so the singleton does not hold on
        // to an Activity.
        if (instance == null) {
            synchronized (BleDeviceScan.class) {
                if (instance == null) {
                    instance = new BleDeviceScan(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public BleDeviceScan(Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Listeners for the current scan: appended by startScan2 and emptied when the scan ends by
     * timeout or stopScan2.
     */
    public List<IScanListener> scanListeners = new ArrayList<>();

    /**
     * @param timeout  扫描超时时间ms
     * @param listener 回调
     * @param filter   是否按名字过滤设备
     * @return true 启动扫描成功
     */
    public boolean startScan2(long timeout, IScanListener listener, boolean filter) {
        // filterByName is static, so this call's choice also applies to a scan that is already
        // running and to every filtering path.
        filterByName = filter;
        if (listener != null) {
            // The listener is added even when the call returns false below, which is how a second
            // caller joins a running scan.
            this.scanListeners.add(listener);
        }
        // Clearing the seen set also lets devices already reported in a running scan be reported
        // again.
        scannedAddresses.clear();

        // A null listener still resets the seen set but never starts a scan.
        if (listener == null) {
            return false;
        }
        //判断是否正在扫描，如果是，只添加回调，并返回
        if (scanning) {
            //告诉所有回调正在扫描
            for (int i = 0; i < scanListeners.size(); i++) {
                // Every registered listener, including ones added earlier, is told a scan is
                // already in progress.
                scanListeners.get(i).OnScanning();
            }
            BleLOG.logWarn(TAG, "scanDevice(,), isScanning...");
            return false;
        }
        // Any pending timeout is replaced, so the scan ends timeout ms from this call; for
        // example, 10000 ends it 10 s later unless stopScan2 removes the message first.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, timeout);
        //标志位  正在扫描
        scanning = true;
        //开始扫描
        if (ScheduledExecutorUtil.executor == null) {
            synchronized (ScheduledExecutorUtil.class) {
                if (ScheduledExecutorUtil.executor == null) {
                    ScheduledExecutorUtil.executor = Executors.newSingleThreadScheduledExecutor();
                }
            }
        }
        ScheduledExecutorUtil.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Holding the same lock as stopScan2 and re-checking scanning means a stop that
                // lands before this task runs keeps the LE scan from starting.
                synchronized (BleDeviceScan.this) {
                    if (scanning && bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null) {
                        // Low-latency mode with no scan filters, so every advertiser reaches
                        // scanCallback and names are filtered in onScanResult.
                        ScanSettings build = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                        bluetoothAdapter.getBluetoothLeScanner().startScan(null, build, scanCallback);
                    }
                }
                // 已配对和已连接的设备
                BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                int[] states = new int[]{
                        BluetoothProfile.STATE_CONNECTED,
                        BluetoothProfile.STATE_CONNECTING};
                HidUtil.getInstance();
                // Bonded devices are reported whether or not they are advertising.
                Set<BluetoothDevice> bondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
                List<BluetoothDevice> devices = new ArrayList<>();
                for (BluetoothDevice device : bondedDevices) {
                    devices.add(device);
                }
                if(devices.size()>0){
                    for (int i = 0; i <  devices.size(); i++) {
                        final BluetoothDevice bondedDevice = devices.get(i);
                        // Each report is posted to the main thread; empty names and names failing
                        // the filter are skipped there.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                String name = bondedDevice.getName();
                                if (TextUtils.isEmpty(name)){
                                    return;
                                }
                                if (null==name)    return;

                                if (BleDeviceScan.filterByName && !matchesName(BleDeviceScan.this, name))
                                    return;
                                // rssi -2 marks a bonded device rather than a measured signal, so
                                // listeners can tell it apart from real scan results.
                                scanCallback.onDeviceFound(bondedDevice, -2,null);
                            }
                        });
                    }

                }
                // GATT devices that are connected or still connecting, as selected by the states
                // array.
                List<BluetoothDevice> connectedDevices =
                        bluetoothManager.getDevicesMatchingConnectionStates(BluetoothProfile.GATT, states);
                BleLOG.logInfoSecond(TAG, connectedDevices != null
                        ? "Connected device count:" + connectedDevices.size()
                        : "Connected device count:0");
                if(connectedDevices!= null && connectedDevices.size()>0){
                    for (int i = 0; i <  connectedDevices.size(); i++) {
                        connectedDevices.get(i).getName();
                        BleLOG.logInfoSecond(TAG, "Connected device[" + i + "] - name:"
                                + connectedDevices.get(i).getName() + ", address:" + connectedDevices.get(i).getAddress());
                        final BluetoothDevice connectedDevice = connectedDevices.get(i);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                String name = connectedDevice.getName();
                                if (TextUtils.isEmpty(name)){
                                    return;
                                }
                                if (null==name)    return;

                                if (BleDeviceScan.filterByName && !matchesName(BleDeviceScan.this, name))
                                    return;
                                // rssi -1 marks a GATT-connected device; BleScanUtil relies on
                                // this value to skip such devices.
                                scanCallback.onDeviceFound(connectedDevice, -1,null);
                            }
                        });
                    }
                }
            }
        });
        // True only means the scan task was scheduled; whether the LE scan starts is decided later
        // in the task.
        return true;
    }

    /**
     * The LE scanner is stopped only while scanning, but the seen set, pending timeout and flag
     * are reset in every case. Afterwards code 2 goes to whatever listeners are registered, even
     * if no scan was running, and the list is then emptied.
     */
    public void stopScan2() {
        synchronized (this) {
            //仅在扫描过程中的起效
            if (scanning) {
                if (bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null) {
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                }
            }
            scannedAddresses.clear();
            handler.removeMessages(0);
            scanning = false;
        }
        //扫描被终止没有通知回调 ，所以手动告诉ta
        notifyScanEnd(2);
        //移除掉所有回调
        scanListeners.clear();
    }

    public final void notifyScanEnd(int resultCode) {
        //告诉所有回调扫描结束
        for (int j = 0; j < scanListeners.size(); j++) {
            scanListeners.get(j).OnScanEnd(resultCode);
        }
    }

    /**
     * 处理扫描到的设备，去重并发往主线程通知回调
     * @param device：device
     * @param rssi：rssi
     * @param scanRecord：scanRecord
     */
    public static void processDevice(BleDeviceScan scanner, BluetoothDevice device, int rssi, byte[] scanRecord) {
        //过滤重复的外设
        if (scanner.scannedAddresses.contains(device.getAddress())) {
            // Each address is delivered at most once per scan, including across LE results and
            // bonded or connected replays.
            return;
        }
        String mNam = device.getName();

        // Falls back to the advertising data only when the system has no cached name.
        if (scanRecord != null && mNam == null) {
            // Advertising data is a run of fields, each a length byte, then a type byte, then
            // length-1 data bytes. For example, with 02 01 06 05 09 'A' 'B' 'C' 'D', the first
            // field has type 1, so index moves from 0 to 3. The next field has length 5 and type
            // 9, so the 4 bytes from index 5 give "ABCD".
            int index = 0;
            int length = scanRecord.length;

            // 从广播数据中读取完整或简短的本地名称
            while (true) {
                if (index >= length) {
                    mNam = null;
                    break;
                }
                int fieldLength = scanRecord[index];
                // A zero length marks the end of the significant data, so the search stops with no
                // name.
                if (fieldLength == 0) {
                    mNam = null;
                    break;
                }
                byte fieldName = scanRecord[++index];
                // Types 9 and 8 are the complete and shortened local name; the first one found
                // wins.
                if (fieldName == 9 || fieldName == 8) {
                    try {
                        mNam = new String(scanRecord, index + 1, fieldLength - 1, "UTF-8");
                        break;
                    } catch (UnsupportedEncodingException encodingException) {
                        Log.e("ScannerServiceParser", "Unable to convert the complete local name to UTF-8", encodingException);
                    } catch (IndexOutOfBoundsException indexException) {
                        Log.e("ScannerServiceParser", "Error when reading complete local name", indexException);
                    }
                    // Reached only after an encoding or bounds failure, leaving the name null.
                    mNam = null;
                    break;
                }
                index += fieldLength;
            }
            // The hex dump is used only for the log line when no name was recovered.
            String content = ParserUtils.toHexString(scanRecord);

            if (mNam == null) {
                Log.i(TAG, "name = null---" + " mac =" + device.getAddress() + "||" + content);
            }
        }

        BleLOG.logWarn(TAG, "name: " + mNam
                + ", mac: " + device.getAddress()
                + ", rssi: " + rssi
        );
        //发往主线程处理
        scanner.scannedAddresses.add(device.getAddress());
        // The address was added to the seen set before posting, so later results for it are
        // dropped even before the main thread delivers this one; the bundle keys must match those
        // read in handleMessage case 1.
        Bundle bundle = new Bundle();
        bundle.putParcelable("device", device);
        bundle.putString("name", mNam);
        bundle.putInt("rssi", rssi);
        bundle.putByteArray("scan_record", scanRecord);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.setData(bundle);
        scanner.handler.sendMessage(msg);
    }

    /**
     * nameFilter is matched case-sensitively and the three fixed substrings against the lowercased
     * name; name must be non-null, which every caller checks first.
     */
    public static boolean matchesName(BleDeviceScan scanner, String name) {
        return name.contains(scanner.nameFilter)
                || name.toLowerCase().contains("sld")
                || name.toLowerCase().contains("rocar")
                || name.toLowerCase().contains("dwatch")
                ;
    }

    //处理扫描超时和发现设备的消息
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                //扫描超时  如果不在扫描则直接返回
                if (!scanning) {
                    // A timeout that arrives after the scan has already stopped is ignored.
                    return true;
                }
                if (bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null)
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                scanning = false;
                // The seen set is still intact here because it is cleared only after notifying: no
                // device passing the filter gives 1, any device gives 0.
                if (scannedAddresses.size() == 0) {
                    notifyScanEnd(1);
                } else {
                    notifyScanEnd(0);
                }
                scannedAddresses.clear();
                // Listeners are removed after notifying, so the next startScan2 begins with only
                // its own listener.
                scanListeners.clear();
                break;
            case 1:
                Bundle bundle = msg.getData();
                BluetoothDevice device = bundle.getParcelable("device");
                String name = bundle.getString("name");
                int rssi = bundle.getInt("rssi");
                byte[] scanRecord = bundle.getByteArray("scan_record");
                // Every listener sees every device; choosing by address is left to listeners such
                // as BleScanUtil's.
                for (int i = 0; i < scanListeners.size(); i++) {
                    scanListeners.get(i).OnScanNewDevice(device, name, rssi,scanRecord);
                }
                break;
        }
        return false;
    }

    /**
     * Receives LE scan results and the bonded and connected replays, applying the same checks as
     * matchesName before processDevice.
     */
    public class MyScanCallback extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, ScanResult mResult) {
            super.onScanResult(callbackType, mResult);
            BluetoothDevice mDevice = mResult.getDevice();
            int rssi = mResult.getRssi();
            // The scan record may be absent, in which case null bytes are passed on.
            byte[] bytes = null;
            if (mResult.getScanRecord() != null) {
                bytes = mResult.getScanRecord().getBytes();
            }
            String name = mDevice.getName();
            if (TextUtils.isEmpty(name)){
                return;
            }
            if (null==name)    return;
            if (filterByName && !(name.contains(nameFilter)
                    || name.toLowerCase().contains("sld")
                    || name.toLowerCase().contains("rocar")
                    || name.toLowerCase().contains("dwatch")
            ))
                return;
            BleDeviceScan.processDevice(BleDeviceScan.this, mDevice, rssi, bytes);
        }

        /**
         * The scanRecord argument is not used; null is always passed on, so processDevice skips
         * the advertising-data name fallback for these devices.
         */
        public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {

            String name = device.getName();
            if (TextUtils.isEmpty(name)){
                return;
            }
            if (null==name)    return;
            if (filterByName && !(name.contains(nameFilter)
            || name.toLowerCase().contains("sld")
            || name.toLowerCase().contains("rocar")
            || name.toLowerCase().contains("dwatch")
            ))
                return;

            BleDeviceScan.processDevice(BleDeviceScan.this, device, rssi, null);
        }

        /**
         * Private, so the only instance is the scanCallback field of its enclosing scanner.
         */
        private MyScanCallback() {
        }

    }

    /**
     * 旧版 API 的扫描回调，把设备交给扫描器处理
     */
    public static class MyLeScanCallback implements BluetoothAdapter.LeScanCallback{
        /**
         * Must be set before onLeScan runs, because matchesName and processDevice read its fields.
         */
        public BleDeviceScan scanner;

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] bytes) {
            String name = device.getName();
            if (TextUtils.isEmpty(name)){
                return;
            }
            if (null==name)    return;

            if (BleDeviceScan.filterByName && !BleDeviceScan.matchesName(scanner,name))
                return;
            BleDeviceScan.processDevice(scanner, device, rssi, bytes);
        }
    }
}
