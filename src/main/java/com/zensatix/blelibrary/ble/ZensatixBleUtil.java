/*
 * Keeps one ZensatixBleManager per BluetoothDevice and a BleConnectParam per tracked device, and
 * turns each manager callback into a BlePropertyObservable event. connect() creates or reuses a
 * manager and wires managerCallbacks into new ones. The callbacks then update the device's params,
 * cancel its pending timeout and dispose of the manager on disconnect or bonding. Timeouts (what
 * 1001) and reconnects (what 1002) run as messages on handler through HandlerCallback, and the
 * scan listeners queue a reconnect when the target address is seen. managers, connectParams and
 * handler are read without null checks on most paths, so they must be assigned before use.
 */
package com.zensatix.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zensatix.blelibrary.blelib.DispatchMessages;
import com.zensatix.blelibrary.blelib.GattCallbackOut;
import com.zensatix.blelibrary.bleutil.BleLOG;
import com.zensatix.blelibrary.config.BleConfig;
import com.zensatix.blelibrary.events.BleEventType;
import com.zensatix.blelibrary.events.BlePropertyObservable;
import com.zensatix.blelibrary.scan.BleDeviceScan;
import com.zensatix.blelibrary.scan.IScanListener;

import java.util.HashMap;

/**
 * Process-wide hub that keeps one ZensatixBleManager per device, turns manager callbacks into
 * BlePropertyObservable events, and drives connect timeout (what 1001) and reconnect (what 1002)
 * messages on handler.
 */
public class ZensatixBleUtil {
    /**
     * Created by getInstance on its first call; later calls return this same object.
     */
    public static ZensatixBleUtil instance;
    public String tag = "BleManager";
    /**
     * Keyed by BluetoothDevice, whose equality is by address, so a device fetched again through
     * getRemoteDevice finds the same manager.
     */
    public HashMap<BluetoothDevice, ZensatixBleManager> managers;
    /**
     * 蓝牙连接管理参数
     */
    public HashMap<BluetoothDevice, BleConnectParam> connectParams;

    /**
     * Copied into a manager when its onDeviceConnecting fires, and only if non-null; a null leaves
     * the manager's own value as it was.
     */
    public DispatchMessages dispatchMessages;
    public GattCallbackOut gattCallback;
    /**
     * Receives the 1001 and 1002 messages, whose obj is the device address string.
     */
    public Handler handler;
    /**
     * Shared by every manager that connect() creates; each callback looks up the device's params
     * and passes null params to its event when the device is untracked.
     */
    public ZensatixManagerCallbacks managerCallbacks = new ZensatixManagerCallbacks() {
        @Override
        public void onDeviceConnecting(BluetoothDevice device) {
            BleLOG.logDebug(tag, "onDeviceConnecting");
            ZensatixBleManager manager = managers.get(device);
            if (device != null && manager != null) {
                if (dispatchMessages != null) {
                    manager.dispatchMessages = dispatchMessages;
                }
                // ready is cleared on every connecting attempt, including one made on a manager
                // that connect() reused.
                manager.ready = false;
                if (gattCallback != null) {
                    manager.gattCallbackOut = gattCallback;
                }
            }
        }

        @Override
        public boolean isRequiredServiceSupported(BluetoothDevice device) {
            BleLOG.logDebug(tag, "shouldEnableBatteryLevelNotifications");
            // Every device is accepted, whatever services it offers.
            return true;
        }

        @Override
        public void onDeviceReady(BluetoothDevice device) {
            BleLOG.logDebug(tag, "通知已使能完毕");
            BleConnectParam params = null;
            // Success is recorded and disConnectTimes reset only once notifications are enabled,
            // not when the link alone comes up.
            if (connectParams.containsKey(device)) {
                params = connectParams.get(device);
                params.connected = true;
                params.disConnectTimes = 0;
            }
            cancelConnectTimeout(device.getAddress());
            BlePropertyObservable.getInstance().fireEvent(BleEventType.STATE_CONNECTED, device.getAddress(), params);
        }

        @Override
        public void onDeviceDisconnecting(BluetoothDevice device) {
            BleLOG.logDebug(tag, "onDeviceDisconnected");
            // The manager is removed and released first, so the next connect() builds a fresh
            // ZensatixBleManager for this device.
            if (managers.containsKey(device)) {
                ZensatixBleManager manager = managers.remove(device);
                manager.close();
                manager.release();
            }
            // The adapter state picks the path: with Bluetooth on, the drop goes through
            // handleDisconnected, which also counts it in disConnectTimes; with Bluetooth off, the
            // event fires directly and the count is left unchanged.
            boolean enable = BluetoothAdapter.getDefaultAdapter().isEnabled();
            if (enable) {
                if (!connectParams.isEmpty()) {
                    if (connectParams.containsKey(device)) {
                        connectParams.get(device).sysBleEnabled = true;
                    }
                }
                handleDisconnected(device);
            } else {
                if (!connectParams.isEmpty() && connectParams.containsKey(device)) {
                    BleConnectParam param = connectParams.get(device);
                    param.sysBleEnabled = false;
                    BlePropertyObservable.getInstance().fireEvent(BleEventType.STATE_DISCONNECTED, device.getAddress(), param);
                } else {
                    BlePropertyObservable.getInstance().fireEvent(BleEventType.STATE_DISCONNECTED, device.getAddress());
                }
            }
        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            // Cancelling here stops the 1001 timeout from tearing down a link that is up but has
            // no notifications enabled yet; BLE_CONNECTED_NO_NOTIFY reports that state to
            // listeners.
            cancelConnectTimeout(device.getAddress());
            BleConnectParam params = null;
            if (connectParams.containsKey(device)) {
                params = connectParams.get(device);
            }
            BlePropertyObservable.getInstance().fireEvent(BleEventType.BLE_CONNECTED_NO_NOTIFY, device.getAddress(), params);
            BleLOG.logDebug(tag, "onDeviceConnected");
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice device) {
            BleLOG.logDebug(tag, "onDeviceDisconnecting");
        }

        @Override
        public void onServicesDiscovered(BluetoothDevice device) {
            BleLOG.logDebug(tag, "onBonded");
            BleConnectParam params = null;
            if (connectParams.containsKey(device)) {
                params = connectParams.get(device);
            }
            BlePropertyObservable.getInstance().fireEvent(BleEventType.BLE_BONDED, device.getAddress(), params);
        }

        @Override
        public void onBonded(BluetoothDevice device) {
            BleLOG.logDebug(tag, "onDeviceNotSupported");
            // The manager is disposed here without any event, so listeners hear nothing from this
            // path.
            cancelConnectTimeout(device.getAddress());
            if (managers.containsKey(device)) {
                ZensatixBleManager manager = managers.remove(device);
                manager.close();
                manager.release();
            }
        }

        @Override
        public void onBondingRequired(BluetoothDevice device) {
            BleLOG.logDebug(tag, "onLinklossOccur");
        }

        @Override
        public void onBondingFailed(BluetoothDevice device) {
            BleLOG.logDebug(tag, "onBondingRequired");
            BleConnectParam params = null;
            if (connectParams.containsKey(device)) {
                params = connectParams.get(device);
            }
            BlePropertyObservable.getInstance().fireEvent(BleEventType.BLE_BONDING, device.getAddress(), params);
        }

        @Override
        public void onError(BluetoothDevice device, String message, int errorCode) {
            // Only error codes 0 and 19 stop the pending timeout; for any other code the 1001
            // message stays queued and can still fire.
            if (errorCode == 0 || errorCode == 19) {
                cancelConnectTimeout(device.getAddress());
            }
            BleConnectParam params = null;
            if (connectParams.containsKey(device)) {
                params = connectParams.get(device);
            }
            BlePropertyObservable.getInstance().fireEvent(BleEventType.BLE_ERROR, device.getAddress(), message, errorCode, params);
        }

        @Override
        public void onBondingChanged(BluetoothDevice device, boolean bonded) {
            BleLOG.logDebug(tag, "onServicesDiscovered");
        }

        @Override
        public void onErrorCode(BluetoothDevice device, int errCode) {
            // errCode is sent as the payload of a BatteryValue event, with no params attached.
            BlePropertyObservable.getInstance().fireEvent(BleEventType.BatteryValue, device.getAddress(), errCode);
        }
    };

    /**
     * Tracking rule: when connectParams is null or empty, any device is connected, but once it
     * holds entries only listed devices are. For example, with params for A only, connect(B, ...)
     * returns without doing anything. timeOutDisconnect is cleared so the new attempt is not
     * marked as timed out.
     */
    public void connect(BluetoothDevice device, boolean autoRecon) {
        if (connectParams != null && !connectParams.isEmpty()) {
            if (!connectParams.containsKey(device)) {
                return;
            }
            BleConnectParam params = connectParams.get(device);
            //属于手动断开的不需要了断开为false(需要重连的)
            if (params != null) {
                params.timeOutDisconnect = false;
                BleLOG.logDebug(tag, params.toString());
            }
        }
        // An existing manager is reused with the callbacks it already has; only a new one gets
        // managerCallbacks. It is stored before connect() so the callbacks, which look it up in
        // managers, can find it.
        ZensatixBleManager manager = managers.get(device);
        BleLOG.logDebug(tag, "mBleManagers size = " + managers.size());
        if (manager != null) {
            manager.autoReconnect = autoRecon;
        } else {
            manager = new ZensatixBleManager(BleConfig.mContext);
            manager.autoReconnect = autoRecon;
            managers.put(device, manager);
            manager.callbacks = managerCallbacks;
        }
        manager.connect(device);
    }


    /**
     * 监听蓝牙开关状态变化
     */
    public final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as STATE_OFF.
            final int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.STATE_OFF);
            //上一个状态，默认关闭
            int previousState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE,
                    BluetoothAdapter.STATE_OFF);

            switch (bluetoothState) {
                case BluetoothAdapter.STATE_ON:
                    // handleBluetoothOn runs 600 ms later on BleConfig.mHandler, not on handler.
                    BleConfig.mHandler.postDelayed(() -> {
                        handleBluetoothOn();
                    }, 600);
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                case BluetoothAdapter.STATE_OFF:
                    // BLUETOOTH_OFF fires once per shutdown: the ON to TURNING_OFF broadcast fires
                    // it, and the following TURNING_OFF to OFF broadcast is skipped because its
                    // previous state is TURNING_OFF.
                    if (previousState != BluetoothAdapter.STATE_TURNING_OFF &&
                            previousState != BluetoothAdapter.STATE_OFF) {
                        BlePropertyObservable.getInstance().fireEvent(BleEventType.BLUETOOTH_OFF, null);
                    }
                    break;
            }
        }
    };

    public void handleBluetoothOn() {
        if (connectParams != null && connectParams.size() > 0) {
            // Only devices with bleOpenConnect are handled; BLUETOOTH_ON fires in every case, even
            // with no params.
            for (BluetoothDevice device : connectParams.keySet()) {
                BleConnectParam connectParam = connectParams.get(device);
                if (connectParam.bleOpenConnect) {
                    // handleDisconnected increments disConnectTimes and fires STATE_DISCONNECTED
                    // with the params; it also cancels every pending timeout and reconnect, not
                    // just this device's.
                    handleDisconnected(device);
                }
            }
        }
        BlePropertyObservable.getInstance().fireEvent(BleEventType.BLUETOOTH_ON, null);
    }

    /**
     * Returns false for an empty or malformed address, or when no manager exists for the device.
     */
    public boolean isConnected(String address) {
        BluetoothDevice remoteDevice = getRemoteDevice(address);
        if (remoteDevice != null) {
            ZensatixBleManager manager = managers.get(remoteDevice);
            if (manager != null && manager.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * synchronized makes calls run one at a time, so two drops of the same device add 2 to
     * disConnectTimes in turn. An untracked device gets an event without params.
     */
    public final synchronized void handleDisconnected(BluetoothDevice device) {
        if (connectParams.containsKey(device)) {
            BleConnectParam params = connectParams.get(device);
            params.disConnectTimes++;
            boolean successFromStart = params.connected;
            // A null obj removes every 1001 and 1002 message for all devices, and each cancel call
            // also stops the scan.
            cancelConnectTimeout(null);
            cancelReconnect(null);
            BleLOG.logError(tag, "断开，条件不符合，不再重连了 address = " + device.getAddress());
            BlePropertyObservable.getInstance().fireEvent(BleEventType.STATE_DISCONNECTED, device.getAddress(), params);
        } else {
            BlePropertyObservable.getInstance().fireEvent(BleEventType.STATE_DISCONNECTED, device.getAddress());
        }
    }

    /**
     * The device's params are removed first. A later drop then is not counted by
     * handleDisconnected, and while other devices stay tracked, connect() for this device returns
     * early until params are added again.
     */
    public void disconnect(String address) {
        if (TextUtils.isEmpty(address)) return;
        BluetoothDevice remoteDevice = getRemoteDevice(address);
        if (connectParams.containsKey(remoteDevice)) {
            connectParams.remove(remoteDevice);
            cancelReconnect(address);
            cancelConnectTimeout(address);
            BleLOG.logDebug(tag, "断开了重连策略 address = " + address);
        }
        // A manager that is still connecting is left as it is; only a connected link is torn down.
        ZensatixBleManager manager = managers.get(remoteDevice);
        if (manager != null && manager.isConnected()) {
            manager.disconnect();
        }
        BleLOG.logError(tag, "主动断开了---");
    }


    private ZensatixBleUtil() {
    }

    public static ZensatixBleUtil getInstance() {
        if (instance == null) {
            instance = new ZensatixBleUtil();
        }
        return instance;
    }

    public final ZensatixBleManager getManager(BluetoothDevice device) {
        return managers.get(device);
    }

    /**
     * Handles the 1001 and 1002 messages; returning false lets the Handler also pass each message
     * to its own handleMessage.
     */
    public class HandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            BleConnectParam params;
            switch (message.what) {
                case 1001:
                    // 连接超时
                    String timeoutAddress = (String) message.obj;
                    BluetoothDevice timeoutDevice = getRemoteDevice(timeoutAddress);
                    BleLOG.logError(tag, "connection time out " + timeoutAddress);
                    params = null;
                    // The timeout cancels itself first, so no duplicate for this address stays
                    // queued.
                    cancelConnectTimeout(timeoutAddress);
                    if (connectParams.containsKey(timeoutDevice)) {
                        params = connectParams.get(timeoutDevice);
                        if (params != null) {
                            // A device that connected in the meantime keeps its link. An
                            // unconnected one is torn down: timeOutDisconnect is set, its
                            // reconnect is cancelled, its params are dropped through disconnect(),
                            // and its manager is disposed.
                            if (!isConnected(timeoutAddress)) {
                                params.timeOutDisconnect = true;
                                cancelReconnect(timeoutAddress);
                                // The local params reference keeps the object, so the events below
                                // still carry it after disconnect() removes the map entry.
                                disconnect(timeoutAddress);
                                ZensatixBleManager pending = managers.remove(timeoutDevice);
                                if (pending != null) {
                                    pending.close();
                                    pending.release();
                                }
                                BlePropertyObservable.getInstance().fireEvent(BleEventType.STATE_DISCONNECTED, timeoutDevice.getAddress(), params);
                            }
                        }
                    }
                    // BLE_CONNECT_TIME_OUT fires for every 1001 message, with params null when the
                    // device was untracked.
                    BlePropertyObservable.getInstance().fireEvent(BleEventType.BLE_CONNECT_TIME_OUT, (String) message.obj, params);
                    break;
                case 1002:
                    // 重连
                    String address = (String) message.obj;
                    BluetoothDevice reconnectDevice = getRemoteDevice(address);
                    // A tracked device whose params entry is null is skipped. An untracked device
                    // is connected directly, though connect() still returns early if other devices
                    // are tracked.
                    if (connectParams.containsKey(reconnectDevice)) {
                        BleConnectParam reconnectParams = connectParams.get(reconnectDevice);
                        if (reconnectParams != null) {
                            //直接进行连接
                            connect(reconnectDevice, false);
                        }
                    } else if (reconnectDevice != null) {
                        connect(reconnectDevice, false);
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Queues a reconnect for adress after delayMillis, first removing any pending 1002 message
     * with this obj. The scan listeners pass 1000, so the reconnect starts one second after the
     * device is seen.
     */
    public final void sendDelayedMessage(String adress, long delayMillis) {
        Message message1002 = new Message();
        message1002.what = 1002;
        message1002.obj = adress;
        handler.removeMessages(1002, adress);
        handler.sendMessageDelayed(message1002, delayMillis);
    }


    /**
     * Returns null for an empty address, or for one the adapter rejects with
     * IllegalArgumentException as malformed.
     */
    public final BluetoothDevice getRemoteDevice(String address) {
        try {
            if (!TextUtils.isEmpty(address)) {
                return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both cancel helpers stop the scan before removing messages; a null adress removes every
     * message with that what.
     */
    public final void cancelReconnect(String adress) {
        BleDeviceScan scan = BleDeviceScan.getInstance(BleConfig.mContext);
        scan.stopScan2();
        handler.removeMessages(1002, adress);
    }

    /**
     * Runs on ready, on connect, on bonding and on some errors, so each of these also stops a
     * running scan.
     */
    public final void cancelConnectTimeout(String adress) {
        BleDeviceScan scan = BleDeviceScan.getInstance(BleConfig.mContext);
        scan.stopScan2();
        handler.removeMessages(1001, adress);
    }

    /**
     * Ignores every scan callback.
     */
    public static class EmptyScanListener implements IScanListener {

        @Override
        public void OnScanning() {

        }

        @Override
        public void OnScanNewDevice(BluetoothDevice device, String str, int rssi, byte[] record) {

        }

        @Override
        public void OnScanEnd(int state) {

        }
    }

    /**
     * util and device must be set before the scan starts, and a null device never matches. On the
     * first result with the same address, the scan stops and a reconnect is queued 1000 ms later.
     */
    public static class ReconnectScanListener implements IScanListener {
        public ZensatixBleUtil util;

        public BluetoothDevice device;

        @Override
        public void OnScanning() {

        }

        @Override
        public void OnScanNewDevice(BluetoothDevice device1, String str, int rssi, byte[] record) {
            if (device1 != null && device != null) {
                if (device.getAddress().equals(device1.getAddress())) {
                    BleDeviceScan scan = BleDeviceScan.getInstance(BleConfig.mContext);
                    scan.stopScan2();
                    util.sendDelayedMessage(device.getAddress(), 1000);
                }
            }
        }

        @Override
        public void OnScanEnd(int state) {

        }
    }

    /**
     * Works the same way as ReconnectScanListener: an address match stops the scan and queues a
     * reconnect after 1000 ms.
     */
    public static class ReconnectOnMatchScanListener implements IScanListener {
        public ZensatixBleUtil util;

        public BluetoothDevice device;

        @Override
        public void OnScanning() {

        }

        @Override
        public void OnScanNewDevice(BluetoothDevice device1, String str, int rssi, byte[] record) {
            if (device1 != null && device != null) {
                if (device.getAddress().equals(device1.getAddress())) {
                    BleDeviceScan scan = BleDeviceScan.getInstance(BleConfig.mContext);
                    scan.stopScan2();
                    util.sendDelayedMessage(device.getAddress(), 1000);
                }
            }
        }

        @Override
        public void OnScanEnd(int state) {

        }
    }
}
