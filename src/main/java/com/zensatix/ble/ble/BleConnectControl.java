/*
 * Runs the phone side of the watch connection handshake: sendConnectParametersData starts it, and
 * parseConnectData moves it on as BleDateParseUtil hands it group-1 payloads. A parameters reply
 * stores the MFS and MTU values and triggers the bind request from sendAskBleBandData. A bind
 * reply either reports an existing binding or triggers sendBleBandData. The reply to that decides
 * between reporting, disconnecting, or starting Bluetooth bonding and the HID connection. Progress
 * goes both to callbacks registered in a shared set and to BlePropertyObservable as events, and
 * the single shared instance also keeps the last timeout read from a parameters reply.
 */
package com.zensatix.ble.ble;

import app.bluetooth.hid.HidUtil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.zensatix.ble.events.FD152BleEvent;
import com.zensatix.ble.interfaces.BleBaseControlCallback;
import com.zensatix.ble.shared.SharedPreferencesBles;
import com.zensatix.ble.shared.SharedPreferencesUtils;
import com.zensatix.ble.utils.ToolUtils;
import com.zensatix.blelibrary.bleutil.BleLOG;
import com.zensatix.blelibrary.config.BleConfig;
import com.zensatix.blelibrary.events.BlePropertyObservable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Pattern;

public class BleConnectControl extends BaseControlManager {

    private static final String TAG = "FD122DateSendUtil";

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same callback set and timeout.
     */
    private static final BleConnectControl instance = new BleConnectControl();

    /**
     * Read from bytes 13–14 of a parameters reply in parseConnectData; nothing else in this class
     * reads it.
     */
    private int timeout;
    /**
     * Copy-on-write set: duplicate registrations are ignored, and a callback may register or
     * unregister while parseConnectData is looping over the set, since each loop walks a snapshot.
     */
    private Set<BleBaseControlCallback> set = new CopyOnWriteArraySet<>();

    private BleConnectControl() {

    }

    public static BleConnectControl getInstance() {
        return instance;
    }

    public void registerControlCallback(BleBaseControlCallback bleBaseControlCallback){
        set.add(bleBaseControlCallback);
    }
    public void unregisterControlCallback(BleBaseControlCallback bleBaseControlCallback){
        set.remove(bleBaseControlCallback);
    }
    /**
     * APP下发连接参数协商指令
     */
    public void sendConnectParametersData() {
        // Three entries tagged 0x01–0x03 with no value, sent as 0x01/0x01, the same pair
        // parseConnectData recognises in a reply by rawData[0] and rawData[1] == 0x01.
        ArrayList<Byte> ltvList = new ArrayList<>();
        ltvList = ToolUtils.addBytes(ltvList, getLTVData((byte) 0x01, null));
        ltvList = ToolUtils.addBytes(ltvList, getLTVData((byte) 0x02, null));
        ltvList = ToolUtils.addBytes(ltvList, getLTVData((byte) 0x03, null));
        sendLTV(0x01, 0x01, ltvList);
        BleLOG.logDebug(TAG, "APP下发连接参数协商指令：");
    }


    /**
     * 手机端发送绑定指令到BLE设备
     */
    public void sendAskBleBandData() {
        try {
            //手机唯一标识
            byte[] buffer = new byte[6];
            ArrayList<Byte> ltvList = new ArrayList<>();
            // Up to Android P the telephony device id becomes the 6-byte phone id. On later
            // versions, or when that id is empty, ToolUtils.getUUIDByte supplies the bytes
            // instead.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                TelephonyManager tm = (TelephonyManager) BleConfig.mContext.getSystemService(Context.TELEPHONY_SERVICE);
                @SuppressLint("MissingPermission") String szImei = tm.getDeviceId();
                if (!TextUtils.isEmpty(szImei)) {
                    Pattern pattern = Pattern.compile("[0-9]*");
                    // An all-digit id is parsed as a decimal number and written big-endian into
                    // the 6 bytes, so only its low 48 bits survive; e.g. "256" gives 00 00 00 00
                    // 01 00. More than 19 digits overflows long, so Long.parseLong throws, the
                    // catch below absorbs it and nothing is sent.
                    if (pattern.matcher(szImei).matches()) {
                        long imei = Long.parseLong(szImei);
                        buffer[0] = (byte) ((imei >> 40) & 0xFF);
                        buffer[1] = (byte) ((imei >> 32) & 0xFF);
                        buffer[2] = (byte) ((imei >> 24) & 0xFF);
                        buffer[3] = (byte) ((imei >> 16) & 0xFF);
                        buffer[4] = (byte) ((imei >> 8) & 0xFF);
                        buffer[5] = (byte) (imei & 0xFF);
                    } else {
                        // Any other id is forced to exactly 12 characters, cut from the right or
                        // padded on the left with '0', so the loop below can read 6 pairs.
                        if (szImei.length() >= 12) {
                            szImei = szImei.substring(0, 12);
                        } else {
                            int len = 12 - szImei.length();
                            while (len > 0) {
                                szImei = "0" + szImei;
                                len--;
                            }
                        }
                        // Each character pair is read as one hex byte, e.g. "a1" becomes 0xA1. A
                        // pair with any non-hex character leaves that byte 0 instead of failing.
                        for (int i = 0; i < buffer.length; i++) {
                            int h = hexToInt(szImei.charAt(i * 2));
                            int l = hexToInt(szImei.charAt(i * 2 + 1));
                            if (h < 0 || l < 0) {
                                buffer[i] = 0x0;
                                continue;
                            }
                            buffer[i] = (byte) (h * 16 + l);
                        }
                    }
                } else {
                    buffer = ToolUtils.getUUIDByte(BleConfig.mContext);
                }
            } else {
                buffer = ToolUtils.getUUIDByte(BleConfig.mContext);
            }
            // The id goes in the 0x02 entry, between two empty entries, and is sent as 0x01/0x02.
            // The reply comes back to parseConnectData under rawData[1] == 0x02.
            ltvList = ToolUtils.addBytes(ltvList, getLTVData((byte) 0x01, null));
            ltvList = ToolUtils.addBytes(ltvList, getLTVData((byte) 0x02, buffer));
            ltvList = ToolUtils.addBytes(ltvList, getLTVData((byte) 0x03, null));
            sendLTV(0x01, 0x02, ltvList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机端发送蓝牙名称到BLE设备
     */
    public void sendBleBandData() {
        try {
            // Builds the same 6-byte phone id as sendAskBleBandData, by the same rules and with
            // the same fallbacks.
            byte[] buffer = new byte[6];
            ArrayList<Byte> ltvList = new ArrayList<>();
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                TelephonyManager tm = (TelephonyManager) BleConfig.mContext.getSystemService(Context.TELEPHONY_SERVICE);
                @SuppressLint("MissingPermission") String szImei = tm.getDeviceId();
                if (!TextUtils.isEmpty(szImei)) {
                    Pattern pattern = Pattern.compile("[0-9]*");
                    if (pattern.matcher(szImei).matches()) {
                        long imei = Long.parseLong(szImei);
                        buffer[0] = (byte) ((imei >> 40) & 0xFF);
                        buffer[1] = (byte) ((imei >> 32) & 0xFF);
                        buffer[2] = (byte) ((imei >> 24) & 0xFF);
                        buffer[3] = (byte) ((imei >> 16) & 0xFF);
                        buffer[4] = (byte) ((imei >> 8) & 0xFF);
                        buffer[5] = (byte) (imei & 0xFF);
                    } else {
                        if (szImei.length() >= 12) {
                            szImei = szImei.substring(0, 12);
                        } else {
                            int len = 12 - szImei.length();
                            while (len > 0) {
                                szImei = "0" + szImei;
                                len--;
                            }
                        }
                        for (int i = 0; i < buffer.length; i++) {
                            int h = hexToInt(szImei.charAt(i * 2));
                            int l = hexToInt(szImei.charAt(i * 2 + 1));
                            if (h < 0 || l < 0) {
                                buffer[i] = 0x0;
                                continue;
                            }
                            buffer[i] = (byte) (h * 16 + l);
                        }
                    }
                } else {
                    buffer = ToolUtils.getUUIDByte(BleConfig.mContext);
                }
            } else {
                buffer = ToolUtils.getUUIDByte(BleConfig.mContext);
            }
            // Entries are 0x01 empty, 0x02 a single status byte 0, 0x03 the phone id, then 0x06
            // with the local Bluetooth name when one is found. They are sent as 0x01/0x03, whose
            // reply parseConnectData handles under rawData[1] == 0x03.
            byte[] status = new byte[1];
            status[0] = (byte) 0x00;
            ltvList = ToolUtils.addBytes(ltvList, getLTVData((byte) 0x01, null));
            ltvList = ToolUtils.addBytes(ltvList, getLTVData((byte) 0x02, status));
            ltvList = ToolUtils.addBytes(ltvList, getLTVData((byte) 0x03, buffer));


            String bluetoothName = "";
            // Before Android S the name is read from the secure setting. From S on it comes from
            // the adapter, and only when BLUETOOTH_CONNECT is granted; otherwise the name stays
            // empty and its entry is left out.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                bluetoothName = Settings.Secure.getString(BleConfig.mContext.getContentResolver(), "bluetooth_name");
            } else {
                BluetoothManager bluetoothManager = (BluetoothManager) BleConfig.mContext.getSystemService(Context.BLUETOOTH_SERVICE);
                //获取本地蓝牙适配器
                BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
                if (bluetoothAdapter != null && ActivityCompat.checkSelfPermission(BleConfig.mContext, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    bluetoothName = bluetoothAdapter.getName();
                }
            }

            if (!TextUtils.isEmpty(bluetoothName) && bluetoothName != null) {
                // Encoded as UTF-8, so a name with non-ASCII characters takes more bytes than it
                // has characters.
                ltvList = ToolUtils.addBytes(ltvList, getLTVData((byte) 0x06, bluetoothName.getBytes(StandardCharsets.UTF_8)));
            }


            sendLTV(0x01, 0x03, ltvList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles group-1 payloads from BleDateParseUtil: rawData[0] is the group, rawData[1] picks
     * the kind of reply, and the later indexes are fixed byte offsets read high byte first. A
     * payload too short for its branch is dropped silently, and an unknown rawData[1] does
     * nothing.
     */
    public void parseConnectData(byte[] rawData, String mac) {
        if (rawData != null && rawData.length > 1) {
            if (rawData[1] == 0x01) {
                if (rawData.length < 15) return;
                // Each value is two bytes, high byte first; e.g. bytes 0x00 0xF4 at indexes 9–10
                // give an MTU length of 244. MFS and MTU are saved to shared preferences before
                // the bind request goes out.
                int mfs = ((rawData[5] & 0xFF) << 8) + (rawData[6] & 0xFF);
                int mtuLength = ((rawData[9] & 0xFF) << 8) + (rawData[10] & 0xFF);
                timeout = ((rawData[13] & 0xFF) << 8) + (rawData[14] & 0xFF);
                SharedPreferencesUtils.setSharedIntData(BleConfig.mContext, SharedPreferencesBles.MFS, mfs);
                SharedPreferencesUtils.setSharedIntData(BleConfig.mContext, SharedPreferencesBles.MTU_LENGTH, mtuLength);
                BleConnectControl.getInstance().sendAskBleBandData();
            } else if (rawData[1] == 0x02) {
                if (rawData.length < 6) return;
                // Bind-request reply: 0 continues the handshake by sending the phone name. 1 is
                // reported to callbacks as bound with status 1, then goes to bonding. Other values
                // are ignored.
                int result = rawData[5] & 0xFF;
                if (result == 0) {
                    BleConnectControl.getInstance().sendBleBandData();
                } else if (result == 1) {
                    for (BleBaseControlCallback bleBaseControlCallback : set) {
                        bleBaseControlCallback.onConnectResultCallback("已绑定");
                        bleBaseControlCallback.onConnectCallback(1);
                    }
                    BleLOG.logDebug(TAG, "parseConnectData: 已绑定");
                    BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.STATE_CONNECTED, mac);

                    // 开启一系列配对绑定
                    if (HidUtil.getInstance().findBondedDevice(mac) == null) {
                        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                        if (adapter == null) return;

                        BluetoothDevice device = adapter.getRemoteDevice(mac);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                                ActivityCompat.checkSelfPermission(BleConfig.mContext, Manifest.permission.BLUETOOTH_CONNECT)
                                        != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        device.createBond();
                        return;
                    }

                    // Connects HID only when HidUtil confirms the mac is bonded; otherwise the
                    // reply ends here.
                    if (!HidUtil.getInstance().isMacBonded(mac)) return;
                    HidUtil.getInstance().connect(mac);

                }
            } else if (rawData[1] == 0x03) {
                if (rawData.length < 6) return;
                // Name reply: every result is first published as BLE_BOND_RESULT and passed to
                // onConnectCallback. Then 0, 2 and 3 each disconnect through BleManagerControl and
                // report their own text. 1 takes the same bonding path as the bind reply, and any
                // other value stops there.
                int result = rawData[5] & 0xFF;
                BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_BOND_RESULT, mac, result);
                for (BleBaseControlCallback bleBaseControlCallback : set) {
                    bleBaseControlCallback.onConnectCallback(result);
                }
                if (result == 0) {
                    BleManagerControl.getInstance().disconnect();
                    for (BleBaseControlCallback bleBaseControlCallback : set) {
                        bleBaseControlCallback.onConnectResultCallback("不允许绑定");
                    }
                    BleLOG.logDebug(TAG, "parseConnectData: 不允许绑定");
                } else if (result == 1) {
                    for (BleBaseControlCallback bleBaseControlCallback : set) {
                        bleBaseControlCallback.onConnectResultCallback("已绑定");
                    }
                    BleLOG.logDebug(TAG, "parseConnectData: 已绑定");
                    BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.STATE_CONNECTED, mac);

                    // 开启一系列配对绑定
                    if (HidUtil.getInstance().findBondedDevice(mac) == null) {
                        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                        if (adapter == null) return;

                        BluetoothDevice device = adapter.getRemoteDevice(mac);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                                ActivityCompat.checkSelfPermission(BleConfig.mContext, Manifest.permission.BLUETOOTH_CONNECT)
                                        != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        device.createBond();
                        return;
                    }
                    if (!HidUtil.getInstance().isMacBonded(mac)) return;
                    HidUtil.getInstance().connect(mac);

                } else if (result == 2) {
                    BleManagerControl.getInstance().disconnect();
                    for (BleBaseControlCallback bleBaseControlCallback : set) {
                        bleBaseControlCallback.onConnectResultCallback("没有和穿戴设备绑定过");
                    }
                    BleLOG.logDebug(TAG, "parseConnectData: 没有和穿戴设备绑定过");
                } else if (result == 3) {
                    BleManagerControl.getInstance().disconnect();
                    for (BleBaseControlCallback bleBaseControlCallback : set) {
                        bleBaseControlCallback.onConnectResultCallback("并发错误");
                    }
                    BleLOG.logDebug(TAG, "parseConnectData: 并发错误");
                }
            }
        }
    }

    /**
     * 十六进制字符转数值，非法字符返回-1
     */
    private int hexToInt(char ch) {
        // Case-insensitive, e.g. 'b' and 'B' both give 11. Anything outside 0-9, a-f and A-F gives
        // -1, which the id builders turn into a zero byte.
        if ('0' <= ch && ch <= '9') {
            return ch - '0';
        }
        if ('a' <= ch && ch <= 'f') {
            return ch - 'a' + 10;
        }
        if ('A' <= ch && ch <= 'F') {
            return ch - 'A' + 10;
        }
        return -1;
    }


    /**
     * 回复响应数据
     */
    public void setResponseData(int id, int revNo, int result) {
        // The result is narrowed to short, so only its low 16 bits go out. They are sent as the
        // value of a single 0xff entry, under the caller's id and revNo.
        ArrayList<Byte> ltvList = new ArrayList<>();
        byte[] valueRes = ToolUtils.shortToByteArray((short) result);
        ltvList = ToolUtils.addBytes(ltvList, getLTVData((byte) 0xff, valueRes));
        sendLTV(id, revNo, ltvList);
    }
}
