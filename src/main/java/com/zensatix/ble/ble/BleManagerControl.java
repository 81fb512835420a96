/*
 * Wraps the BLE library in one app-wide controller that scans, connects, sends data and
 * re-publishes library events as app events. init must run first: it assigns mBleHelper and
 * mDeviceScan, wires the connection utility's maps, handler, receive dispatcher and GATT callback,
 * registers the service and characteristic, and hooks up HID bond tracking. It also subscribes
 * this object to library events. updateView turns those events into FD152BleEvent notifications on
 * the shared property observable. On a successful connection it stores the address in shared
 * preferences, and getMac, sendMessage, isConnection() and disconnect() all act on that stored
 * address.
 */
package com.zensatix.ble.ble;

import app.bluetooth.hid.HidUtil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zensatix.ble.events.FD152BleEvent;
import com.zensatix.ble.shared.SharedPreferencesBle;
import com.zensatix.ble.shared.SharedPreferencesBles;
import com.zensatix.ble.shared.SharedPreferencesUtils;
import com.zensatix.ble.utils.SdkUtils;
import com.zensatix.blelibrary.ble.ZensatixBleManager;
import com.zensatix.blelibrary.ble.ZensatixBleUtil;
import com.zensatix.blelibrary.ble.GattServiceCharacteristic;
import com.zensatix.blelibrary.blelib.DispatchMessages;
import com.zensatix.blelibrary.blelib.GattCallbackOut;
import com.zensatix.blelibrary.bleutil.BleHelper;
import com.zensatix.blelibrary.bleutil.BleLOG;
import com.zensatix.blelibrary.bleutil.ParserUtils;
import com.zensatix.blelibrary.config.BleConfig;
import com.zensatix.blelibrary.events.BleEvent;
import com.zensatix.blelibrary.events.BleEventImp;
import com.zensatix.blelibrary.events.BleEventType;
import com.zensatix.blelibrary.events.BlePropertyObservable;
import com.zensatix.blelibrary.events.EventType;
import com.zensatix.blelibrary.parse.ErrorID;
import com.zensatix.blelibrary.scan.BleDeviceScan;
import com.zensatix.blelibrary.scan.IScanListener;

import java.util.HashMap;
import java.util.UUID;

public class BleManagerControl implements BleEvent {
    private static final String TAG = "BleManagerControl";
    /**
     * Lazily created by the first getInstance call and kept for the life of the process.
     */
    private static BleManagerControl instance = null;
    public static final UUID UUID_SERVICE = UUID.fromString("00002760-08c2-11e1-9073-0e8afeda1000"); // 自定义的服务号
    /**
     * UUID_TX is only given a display name in init. The service/characteristic pair list and the
     * receive filter in Messages use UUID_RX.
     */
    public static final UUID UUID_TX = UUID.fromString("00002760-08c2-11e1-9073-0e8afeda1001");
    public static final UUID UUID_RX = UUID.fromString("00002760-08c2-11e1-9073-0e8afeda1002");
    private BleDeviceScan mDeviceScan;
    private BleHelper mBleHelper;
    /**
     * Static, so one receive dispatcher is shared by every init call. It is installed as the
     * connection utility's dispatchMessages.
     */
    private static Messages messages = new Messages();
    /**
     * Subscribed in init via addListener. updateView handles each of these events; events not
     * listed here are never delivered to it.
     */
    private BleEventType[] eventIDs = {
        BleEventType.BLUETOOTH_ON,
        BleEventType.BLUETOOTH_OFF,
        BleEventType.BLE_ERROR,
        BleEventType.STATE_CONNECTED,
        BleEventType.STATE_DISCONNECTED,
        BleEventType.MTU,
        BleEventType.BLUETOOTH_CONNECTED,
        BleEventType.BLUETOOTH_DISCONNECT};
    // OTA
    private boolean isOtaing = false;
    /**
     * Maps each HID bond outcome to its own FD152BleEvent carrying the device address. Bond states
     * other than the four tested are ignored.
     */
    private HidUtil.HiCallback hidCallback = new HidUtil.HiCallback() {
        @Override
        public void onHiCallback(String address, HidUtil.BondState bondState) {
            if (bondState == HidUtil.BondState.BOND_BONDED) {
                BleLOG.logDebug(TAG, "绑定成功");
                BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BOND_BONDED, address);
            } else if (bondState == HidUtil.BondState.BOND_NONE) {
                BleLOG.logDebug(TAG, "配对失败");
                BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BOND_NONE, address);
            } else if (bondState == HidUtil.BondState.BOND_TIMEOUT) {
                BleLOG.logDebug(TAG, "配对超时");
                BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BOND_TIMEOUT, address);
            } else if (bondState == HidUtil.BondState.UNPAIR_TIMEOUT){
                BleLOG.logDebug(TAG, "解除配对超时");
                BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.UNPAIR_TIMEOUT, address);
            }
        }
    };
    /**
     * Set only through setReconnect(true) and cleared by either disconnect overload.
     */
    private boolean isReconnecting = false;
    /**
     * Builds a fresh BleHelper from BleConfig.mContext, so it works without mBleHelper. While the
     * adapter is off it reports false whatever the flag holds.
     */
    public boolean getReconnect(){
        BleHelper bleHelper = new BleHelper(BleConfig.mContext);
        if(bleHelper.bluetoothAdapter.isEnabled()){
            return isReconnecting;
        }
        return false;
    }

    /**
     * A null or empty address is ignored. Otherwise the address is resolved to a device and passed
     * to the library with false as the second argument.
     */
    public void connect(String mac){
        Log.i(TAG,"连接的mac:"+mac);
        ZensatixBleUtil bleUtil = ZensatixBleUtil.getInstance();
        if (!TextUtils.isEmpty(mac)) {
            bleUtil.connect(bleUtil.getRemoteDevice(mac), false);
        }
    }

    /**
     * Passing false does nothing. Only the disconnect methods clear the flag.
     */
    public void setReconnect(boolean isReconnect){
        if(isReconnect){
            this.isReconnecting = true;
        }
    }

    private BleManagerControl() {
        super();
    }

    public static BleManagerControl getInstance() {
        if (instance == null) {
            instance = new BleManagerControl();
        }
        return instance;
    }

    @Override
    public void updateView(BleEventImp event, String address, Object...args) {
        if (event == BleEventType.BLUETOOTH_ON) {
            BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLUETOOTH_ON,address);
        } else if (event == BleEventType.BLUETOOTH_OFF) {
            // An ongoing scan is stopped before listeners hear that Bluetooth went off. stopScan
            // needs init to have set mDeviceScan.
            stopScan();
            BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLUETOOTH_OFF,address);
        } else if (event == BleEventType.STATE_CONNECTED) {
            BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.STATE_BLE_CONNECTED, address);
            // Persists the connected address. getMac reads it back, so later sends, checks and
            // disconnects target this device.
            SharedPreferencesUtils.setSharedStringData(BleConfig.mContext, SharedPreferencesBle.BLE_MAC,address);
            BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_DATA,address,"ble连接成功---address = "+address);
            // Once connected, the connection parameters are sent to the device right away.
            BleConnectControl.getInstance().sendConnectParametersData();
        }else if(event == BleEventType.STATE_DISCONNECTED){
            // On disconnect the MTU falls back to 20, both for OTA and in the stored MTU_LENGTH,
            // so the next session starts from that size.
            BaseControlManager.sendOTAMtu(false, 20);
            SharedPreferencesUtils.setSharedIntData(BleConfig.mContext, SharedPreferencesBles.MTU_LENGTH, 20);
            BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.STATE_DISCONNECTED,address);
        }else if(event == BleEventType.BLE_ERROR){
            // BLE_ERROR must carry a String message in args[0] and an int code in args[1]. Other
            // shapes make these casts throw.
            String error_msg = (String)args[0];
            int errorCode = (int)args[1];
            Log.i(TAG,"address = "+address+" error_msg = "+error_msg+" errorCode = "+errorCode);
            BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_ERROR,address,"address = "+address+" error_msg = "+error_msg+" errorCode = "+errorCode);
        }else if(event == BleEventType.MTU){
            // Only logged, and only when exactly one argument arrives.
            if (args != null && args.length == 1) {
                Log.i(TAG,"updateView: MTU >>>" + (int) args[0]);
            }
        }else if(event == BleEventType.BLUETOOTH_CONNECTED){
            BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLUETOOTH_CONNECTED,address);
        }else if(event == BleEventType.BLUETOOTH_DISCONNECT){
            BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLUETOOTH_DISCONNECT,address);
        }
    }

    public boolean sendAction(EventType actionId) {
        return false;
    }

    /**
     * The Handler is created without a Looper argument, so init must run on a thread that has one,
     * such as the main thread. The application context is used, so the stored context does not
     * hold an Activity.
     */
    public boolean init(Context context,String address) {
        BleConfig.init(context.getApplicationContext(),new Handler(),BleConfig.rootFile);
        mBleHelper = new BleHelper(BleConfig.mContext);
        BlePropertyObservable.getInstance().addListener(this, eventIDs);
        //扫描过滤
        mDeviceScan = BleDeviceScan.getInstance(BleConfig.mContext);
        mDeviceScan.nameFilter = "Rocar";
        ZensatixBleUtil bleUtil = ZensatixBleUtil.getInstance();
        // Assigns fresh maps on every call, so calling init again drops any managers and
        // connection parameters held before.
        bleUtil.managers = new HashMap<>();
        bleUtil.connectParams = new HashMap<>();
        bleUtil.handler = new Handler(bleUtil.new HandlerCallback());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        BleConfig.mContext.registerReceiver(bleUtil.adapterStateReceiver, filter);
        // If the adapter is already on, no STATE_CHANGED broadcast will arrive for it, so the
        // on-state is handled immediately.
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            bleUtil.handleBluetoothOn();
        }
        //注册服务与特征值
        GattServiceCharacteristic.uuidNames.put(UUID_TX.toString(), "UUID_TX");
        new HashMap<UUID, UUID>().put(UUID_SERVICE, UUID_RX);
        GattServiceCharacteristic.uuidNames.put(UUID_SERVICE.toString(), "UUID_SERVICE");
        GattServiceCharacteristic.uuidNames.put(UUID_RX.toString(), "UUID_RX");
        // Registers the service/characteristic pair the library works with; only UUID_RX is paired
        // here.
        GattServiceCharacteristic.serviceUuidLists.add(new UUID[]{UUID_SERVICE, UUID_RX});
        bleUtil.dispatchMessages = messages;
        bleUtil.gattCallback = callbackOut;
        //注册HID配对状态监听
        HidUtil hidUtil = HidUtil.getInstance();
        hidUtil.callback = hidCallback;
        // The chained assignment gives the default adapter to hidUtil and to the local variable.
        BluetoothAdapter adapter = hidUtil.adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // A failure to request the HID profile proxy is only printed; init still continues and
            // returns true.
            adapter.getProfileProxy(BleConfig.mContext, hidUtil.profileListener, hidUtil.getHidProfileId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new BondReceiver is created and registered for device discovery, bond, adapter-state
        // and input-connection broadcasts.
        hidUtil.receiver = hidUtil.new BondReceiver();
        IntentFilter hidFilter = new IntentFilter();
        hidFilter.addAction("android.bluetooth.device.action.FOUND");
        hidFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        hidFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        hidFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
        hidFilter.addAction("android.bluetooth.input.profile.action.CONNECTION_STATE_CHANGED");
        BleConfig.mContext.registerReceiver(hidUtil.receiver, hidFilter);
        return true;
    }

    /**
     * Only write and connection-state callbacks do anything; every other callback is empty.
     */
    private final GattCallbackOut callbackOut = new GattCallbackOut() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
            // Builds a text report of the written characteristic and its value in hex.
            String data = "Data written to " +
                characteristic.getUuid().toString() +
                ", value: " +
                ParserUtils.toHexString(characteristic.getValue());
            // The report is tagged with the stored address from getMac, not with the device of
            // bluetoothGatt.
            BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_SEND_DATA, getMac(),data);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt bluetoothGatt, int rssi, int status) {
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
        }

        @Override
        public void onDescriptorRead(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
        }

        public void onConnectionUpdated(int i, int i1, int i2) {
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            Log.i(TAG,"address = "+getMac()+" status = "+status+" newState = "+ newState);
            // Every connection-state change, success or not, is published as a BLE_ERROR event
            // with the raw status and newState values.
            BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_ERROR,getMac(),"address = "+getMac()+" status = "+status+" newState = "+newState);
        }
    };

    /**
     * Receives every incoming notification. Only data from UUID_SERVICE/UUID_RX passes the string
     * comparison; everything else is dropped.
     */
    public static class Messages implements DispatchMessages {
        @Override
        public void onDispatchMessages(UUID serviceUuid, UUID characteristicUuid, String address, byte[] value) {
            if (UUID_SERVICE.toString().equals(serviceUuid.toString()) && UUID_RX.toString().equals(characteristicUuid.toString())) {
                String content = SdkUtils.byteArrayToHexString(value);
                Log.i(TAG,"接收数据：address-》"+content);
                // Fires the hex text for observers, then hands the raw bytes to the parser that
                // routes device replies.
                BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_DATA, address, content);
                BleDateParseUtil.getInstance().parseBleOtaData(value, address);
            }
        }
    }

    /**
     * Plain flag, read and written only through these two methods.
     */
    public boolean isOtaing() {
        return isOtaing;
    }

    public void setOtaing(boolean otaing) {
        isOtaing = otaing;
    }

    //判断蓝牙是否可用
    public boolean isBluetoothEnable() {
        // Needs init, since mBleHelper is only assigned there.
        return mBleHelper.bluetoothAdapter.isEnabled();
    }

    // 开启蓝牙
    public void openBluetooth() {
        mBleHelper.bluetoothAdapter.enable();
    }

    //判断手机是否支持BLE
    public boolean isBleValid() {
        return mBleHelper.isBleSupported();
    }

    //开始扫描
    public void startScan(IScanListener scanListener){
        if (!isBleValid()) {
            BlePropertyObservable.getInstance().fireEvent(ErrorID.Error_ble, getMac(), ErrorID.Error_phone_no_ble,"手机不支持Ble!");
            return;
        }
        if (!isBluetoothEnable()) {
            openBluetooth();
        } else {
            // A running scan is stopped first so two scans never overlap. The duration is 8 *
            // 1000, i.e. 8000 in the unit startScan2 takes, and true is passed for the HID filter.
            mDeviceScan.stopScan2();
            mDeviceScan.startScan2(8 * 1000, scanListener,true);
        }
    }

    /**
     * 开始扫描
     *
     * @param scanListener 设备扫描实例
     */
    public void startScan(IScanListener scanListener,long time) {
        if (!mBleHelper.isBleSupported()) {
            BlePropertyObservable.getInstance().fireEvent(ErrorID.Error_ble, getMac(), ErrorID.Error_phone_no_ble,"手机不支持Ble!");
            return;
        }
        if (!mBleHelper.bluetoothAdapter.isEnabled()) {
            mBleHelper.bluetoothAdapter.enable();
        } else {
            mDeviceScan.stopScan2();
            mDeviceScan.startScan2(time, scanListener,true);
        }
    }

    /**
     * 开始扫描
     *
     * @param scanListener 设备扫描实例
     */
    public void startScan(IScanListener scanListener,long time,boolean isFilterHID) {
        if (!mBleHelper.isBleSupported()) {
            BlePropertyObservable.getInstance().fireEvent(ErrorID.Error_ble, getMac(), ErrorID.Error_phone_no_ble,"手机不支持Ble!");
            return;
        }
        if (!mBleHelper.bluetoothAdapter.isEnabled()) {
            mBleHelper.bluetoothAdapter.enable();
        } else {
            mDeviceScan.stopScan2();
            mDeviceScan.startScan2(time, scanListener,isFilterHID);
        }
    }

    //开始扫描
    public void startScan(IScanListener scanListener,boolean isFilterHID){
        if (!isBleValid()) {
            BlePropertyObservable.getInstance().fireEvent(ErrorID.Error_ble, getMac(), ErrorID.Error_phone_no_ble,"手机不支持Ble!");
            return;
        }
        if (!isBluetoothEnable()) {
            openBluetooth();
        } else {
            mDeviceScan.stopScan2();
            mDeviceScan.startScan2(8 * 1000, scanListener,isFilterHID);
        }
    }

    /**
     * Checks the address stored at the last successful connection.
     */
    public boolean isConnection() {
        return ZensatixBleUtil.getInstance().isConnected(getMac());
    }

    /**
     * A null or empty address yields false without asking the library.
     */
    public boolean isConnection(String address) {
        if (!TextUtils.isEmpty(address) && address != null) {
            return ZensatixBleUtil.getInstance().isConnected(address);
        }else{
            return false;
        }
    }

    // 发送数据
    public boolean sendMessage(byte[] msg,UUID serviceUuid,UUID caracterUuid,boolean isCallBack) {
        String mac = getMac();
        BluetoothDevice bluetoothDevice = ZensatixBleUtil.getInstance().getRemoteDevice(mac);
        ZensatixBleManager manager = ZensatixBleUtil.getInstance().getManager(bluetoothDevice);
        if (manager != null) {
            return manager.sendMessage(msg, serviceUuid, caracterUuid,isCallBack);
        }
        return false;
    }

    /**
     * Reads the address written by updateView on STATE_CONNECTED.
     */
    public String getMac() {
        return SharedPreferencesUtils.getSharedStringData(BleConfig.mContext, SharedPreferencesBle.BLE_MAC);
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        String mac = getMac();
        Log.i(TAG,"断开的mac:"+mac);
        isReconnecting = false;
        Log.i(TAG, "主动断开蓝牙:" + mac);
        BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_DATA, mac, "主动断开蓝牙:" + mac);
        ZensatixBleUtil.getInstance().disconnect(mac);
    }

    /**
     * Same steps as disconnect(), for a caller-given address.
     */
    public void disconnect(String address) {
        Log.i(TAG,"断开的mac:"+address);
        isReconnecting = false;
        Log.i(TAG, "主动断开蓝牙:" + address);
        BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_DATA, address, "主动断开蓝牙:" + address);
        ZensatixBleUtil.getInstance().disconnect(address);
    }

    /**
     * 断开系统蓝牙
     */
    public void disconnectSystemBle() {
        String systemAddress = getMac();
        if(!TextUtils.isEmpty(systemAddress)) {
            Log.i(TAG, "主动断开系统蓝牙:" + systemAddress);
            HidUtil.getInstance().disconnect(systemAddress);
        }
    }

    /**
     * 断开系统蓝牙
     */
    public void disconnectSystemBle(String address) {
        if(!TextUtils.isEmpty(address)) {
            Log.i(TAG, "主动断开系统蓝牙:" + address);
            HidUtil.getInstance().disconnect(address);
        }
    }

    /**
     * Detaches this object from the observable, so updateView stops receiving the library events.
     */
    public void onDestroy() {
        BlePropertyObservable.getInstance().removeListener(this);
    }

    /**
     * Needs init, since mDeviceScan is only assigned there.
     */
    public void stopScan() {
        mDeviceScan.stopScan2();
    }

    //获取当前SDK的版本
    public String getSDKVersion(){
        return "V0.4.6";
    }
}
