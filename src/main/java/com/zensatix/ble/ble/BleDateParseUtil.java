/*
 * Reassembles packets from the currently connected device into frames, checks each frame's CRC and
 * routes the payload, by its first byte, to the matching control singleton. parseBleOtaData must
 * be fed packets in arrival order. A packet starting with 0xfd opens a frame and sets the packet
 * count and header variant, and the packets after it are appended until that count is reached.
 * pareBleData then reports the raw frame and the check outcome as BlePropertyObservable events
 * before dispatching. Assembly state lives in fields of the single shared instance, so only one
 * frame can be in progress at a time.
 */
package com.zensatix.ble.ble;

import android.text.TextUtils;
import android.util.Log;

import com.zensatix.ble.events.FD152BleEvent;
import com.zensatix.ble.utils.ConvertUtils;
import com.zensatix.ble.utils.Crc16;
import com.zensatix.ble.utils.SdkUtils;
import com.zensatix.blelibrary.events.BlePropertyObservable;

public class BleDateParseUtil {

    private static final String TAG = "FD122DateParseUtil";

    private static final BleDateParseUtil instance = new BleDateParseUtil();

    /**
     * The frame collected so far: the whole first packet, header included, followed by the bodies
     * of the later packets. It is null when no frame is open.
     */
    private byte[] parseData;

    /**
     * Packet count announced in byte 1 of the first packet, and the number received so far; a
     * frame is complete when the two match.
     */
    private int packageLen = 0;
    private int receivePackage = 0;
    /**
     * Low two bits of byte 2 of the first packet. With 0, continuation packets carry a 2-byte
     * header and the frame payload starts at byte 3; any other value means 3 and 4. pareBleData
     * reads this field, so the same frame's first packet must have set it.
     */
    private int frameIndex = 0;


    private BleDateParseUtil() {

    }


    public static BleDateParseUtil getInstance() {
        return instance;
    }



    /**
     * 蓝牙数据分包接收，收齐后组帧解析
     *
     * @param rawData 原始数据
     */
    public void parseBleOtaData(byte[] rawData, String mac) {
        // Packets from any mac other than the current connection, or when no connection exists,
        // are dropped before they touch the assembly state.
        String currentConnectMac = BleManagerControl.getInstance().getMac();

        if (TextUtils.isEmpty(currentConnectMac)){
            return;
        }
        if (!mac.equalsIgnoreCase(currentConnectMac)){
            return;
        }

        if (rawData != null && rawData.length > 0) {
            // A 0xfd first byte starts a new frame and discards any half-built one. A start packet
            // shorter than 3 bytes just clears the state.
            if ((rawData[0] & 0xFF) == 0xfd) {
                if (rawData.length < 3) {
                    parseData = null;
                    receivePackage = 0;
                    return;
                }
                packageLen = rawData[1] & 0xFF;
                frameIndex = rawData[2] & 0x03;
                receivePackage = 1;
                // A one-packet frame is parsed straight away, without being stored.
                if (packageLen == 1) {
                    pareBleData(rawData, mac);
                } else {
                    parseData = rawData;
                }
            } else {
                // Continuation packet: it is kept only while a frame is open; otherwise the state
                // is reset and the packet is lost.
                if (parseData != null && parseData.length > 0) {
                    if (rawData.length < (frameIndex == 0 ? 2 : 3)) {
                        parseData = null;
                        receivePackage = 0;
                        return;
                    }
                    receivePackage = receivePackage + 1;
                    if (frameIndex == 0) {
                        // Strips the 2- or 3-byte continuation header and appends the rest; e.g. a
                        // 20-byte packet with frameIndex 0 adds 18 bytes.
                        byte[] body = new byte[rawData.length - 2];
                        System.arraycopy(rawData, 2, body, 0, rawData.length - 2);
                        parseData = ConvertUtils.byte2ArraySet(parseData, body);
                    } else {
                        byte[] body = new byte[rawData.length - 3];
                        System.arraycopy(rawData, 3, body, 0, rawData.length - 3);
                        parseData = ConvertUtils.byte2ArraySet(parseData, body);
                    }
                    // Example: a packageLen of 3 means the start packet plus two continuations.
                    // After the second continuation receivePackage reaches 3, so the frame is
                    // parsed and the state reset for the next start packet.
                    if (packageLen == receivePackage) {
                        pareBleData(parseData, mac);
                        parseData = null;
                        receivePackage = 0;
                    }
                } else {
                    parseData = null;
                    receivePackage = 0;
                }
            }
        }
    }


    private void pareBleData(byte[] rawData, String mac) {
        Log.i(TAG, mac + ":" + SdkUtils.byteArrayToHexString(rawData));
        BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_DATA_FRAME, mac, new Object[]{rawData});
        // Frames of 3 bytes or fewer (4 when frameIndex is non-zero) would leave no payload byte
        // to dispatch on, so they are reported as a failed check.
        if (rawData.length <= (frameIndex == 0 ? 3 : 4)) {
            BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_DATA_CHECK, mac, -1);
            return;
        }
        // The CRC covers every byte except the last two, which hold the expected value high byte
        // first. For a 10-byte frame, bytes 0–7 are checked against (b8 << 8) + b9.
        byte[] crcBytes = new byte[rawData.length - 2];
        System.arraycopy(rawData, 0, crcBytes, 0, rawData.length - 2);
        char crc = Crc16.getCRC1021(crcBytes);
        Log.i(TAG, "crc: " + (int) crc);
        int data_crc = ((rawData[rawData.length - 2] & 0xFF) << 8) + (rawData[rawData.length - 1] & 0xFF);
        if (crc == data_crc) {
            BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_DATA_CHECK, mac, 0);
            byte[] b3;
            // The payload skips the 3- or 4-byte header but keeps the two CRC bytes at its end.
            // With frameIndex 1, the 10-byte frame above gives bytes 4–9.
            if (frameIndex == 0) {
                b3 = new byte[rawData.length - 3];
                System.arraycopy(rawData, 3, b3, 0, rawData.length - 3);
            } else {
                b3 = new byte[rawData.length - 4];
                System.arraycopy(rawData, 4, b3, 0, rawData.length - 4);
            }
            // The first payload byte names the group, and the whole payload goes to the matching
            // control. Groups not listed here are ignored after the check event.
            if (b3[0] == 0x01) {
                BleConnectControl.getInstance().parseConnectData(b3, mac);
            } else if (b3[0] == 0x02) {
                DeviceSettingControl.getInstance().parseSettingData(b3, mac);
            } else if (b3[0] == 0x03) {
                DeviceSettingControl.getInstance().parsePersonalData(b3, mac);
            } else if (b3[0] == 0x04) {
                HealthControl.getInstance().parseDailyData(b3, mac);
            } else if (b3[0] == 0x05) {
                DeviceSettingControl.getInstance().parseHRData(b3, mac);
            } else if (b3[0] == 0x06) {
                HealthControl.getInstance().parseSleepData(b3, mac);
            } else if (b3[0] == 0x07) {
                DeviceSettingControl.getInstance().parsePressureData(b3, mac);
            } else if (b3[0] == 0x08) {
                DeviceSettingControl.getInstance().parseBloodSugarData(b3, mac);
            } else if (b3[0] == 0x09) {
                SportControl.getInstance().parseWorkoutData(b3, mac);
            } else if (b3[0] == 0x11) {
                ResourcesControl.getInstance().parseFileData(b3, mac);
            } else if (b3[0] == 0x12) {
                OtaManagerControl.getInstance().parseOtaData(b3, mac);
            } else if (b3[0] == 0x13) {
                DeviceSettingControl.getInstance().parseFactoryData(b3, mac);
            } else if (b3[0] == 0x14) {
                MessageControl.getInstance().parseMusicData(b3, mac);
            } else if (b3[0] == 0x15) {
                MessageControl.getInstance().parseCallData(b3, mac);
            } else if (b3[0] == 0x16) {
                DeviceSettingControl.getInstance().parseWeatherData(b3, mac);
            } else if (b3[0] == 0x17) {
                MessageControl.getInstance().parseMsgData(b3, mac);
            } else if (b3[0] == 0x18) {
                SportControl.getInstance().parseEphemeris(b3, mac);
            } else if (b3[0] == 0x19) {
                ResourcesControl.getInstance().parseNfcData(b3, mac);
            } else if (b3[0] == 0x20) {
                ResourcesControl.getInstance().parseDialData(b3, mac);
            } else if (b3[0] == 0x23) {
                TemperatureControl.getInstance().parseTempData(b3, mac);
            } else if (b3[0] == 0x24) {
                AlcoholControl.getInstance().parseAlcoholData(b3, mac);
            } else if (b3[0] == 0x25) {
                ResourcesControl.getInstance().parseLanguageData(b3, mac);
            } else if (b3[0] == 0x26) {
                ResourcesControl.getInstance().parseFalutData(b3, mac);
            } else if (b3[0] == 0x27) {
                ElectricityControl.getInstance().parseElectricityData(b3, mac);
            } else if (b3[0] == 0x28) {
                DeviceSettingControl.getInstance().parseMenstrualData(b3, mac);
            }
        } else {
            // A CRC mismatch reports -1 on the check event plus a text event, and the frame is not
            // dispatched.
            BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_DATA_CHECK, mac, -1);
            BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_DATA, mac, "crc校验失败");
        }
    }
}
