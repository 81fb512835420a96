/*
 * Sends command 39 requests to set or read a one-byte setting and to read a version string, and
 * decodes the replies for registered callbacks. Requests go out through sendLTV with sub-command 1
 * (set), 2 (get) or 5 (version). parseElectricityData switches on byte 1 of the reply frame.
 * Sub-commands 3 and 4 arrive unrequested from the device and are acknowledged through
 * BleConnectControl.setResponseData. Callbacks sit in a copy-on-write set, so registering or
 * removing one during a dispatch loop does not disturb the loop.
 */
package com.zensatix.ble.ble;

import com.zensatix.ble.interfaces.ElectricityControlCallback;
import com.zensatix.ble.utils.ToolUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ElectricityControl extends BaseControlManager {

    private static ElectricityControl instance = null;

    private ElectricityControl() {
        super();
    }

    public static ElectricityControl getInstance() {
        if (instance == null) {
            instance = new ElectricityControl();
        }
        return instance;
    }

    /**
     * Copy-on-write set: adding the same callback twice keeps one entry, and loops iterate over a
     * snapshot.
     */
    private Set<ElectricityControlCallback> set = new CopyOnWriteArraySet<>();

    public void registerControlCallback(ElectricityControlCallback callback) {
        set.add(callback);
    }

    public void unregisterControlCallback(ElectricityControlCallback callback) {
        set.remove(callback);
    }

    /**
     * 设置续航范围值
     *
     * @param rang 续航范围值
     */
    public void setElectricityRang(int rang) {
        // The value is cast to byte, so only its low 8 bits are sent. For example, 300 goes out as
        // 44 (300 - 256). getLTVData wraps it under tag 1.
        sendLTV(39, 1, ToolUtils.addBytes(new ArrayList<Byte>(), getLTVData((byte) 1,
                new byte[]{(byte) rang})));
    }

    /**
     * 获取设置的值
     */
    public void getDeviceElectricityRang() {
        // Sub-command 2 carries no payload.
        sendLTV(39, 2, null);
    }

    public void getElectricityVersion() {
        // Sub-command 5 sends tag 1 with a null value.
        sendLTV(39, 5, ToolUtils.addBytes(new ArrayList<Byte>(), getLTVData((byte) 1,
                null)));
    }

    public void parseElectricityData(byte[] data, String address) {
        if (data != null && data.length > 0) {
            // Error frames are exactly 9 bytes with 0xFF at index 4 and the code at index 6. The
            // first argument of onErrorCode names the sub-command that failed.
            if ((data[1] & 0xFF) == 1) {
                if (data.length == 9 && (data[4] & 0xff) == 0xFF) {//错误码
                    int errorCode = (data[6] & 0xff);
                    for (ElectricityControlCallback callback : set) {
                        callback.onErrorCode(1, errorCode);
                    }
                }
            } else if ((data[1] & 0xFF) == 2) {//获取返回续航范围值
                if (data.length == 9 && (data[4] & 0xff) == 0xFF) {//错误码
                    int errorCode = (data[6] & 0xff);
                    for (ElectricityControlCallback callback : set) {
                        callback.onErrorCode(2, errorCode);
                    }
                } else if (data.length == 8 && (data[4] & 0xff) == 1) {
                    int rang = data[5] & 0XFF;
                    for (ElectricityControlCallback callback : set) {
                        callback.onElectricityRang(rang);
                    }
                }

            } else if ((data[1] & 0xFF) == 3) {//通知续航范围变化
                for (ElectricityControlCallback callback : set) {
                    callback.onDeviceChangRangNotify();
                }
                // The change notice is acknowledged with sub-command 3 after every callback has
                // run, with no length check.
                BleConnectControl.getInstance().setResponseData(39, 3, 0);
            } else if ((data[1] & 0xFF) == 4) {//通知续航范围变化并且有建议值
                // Only a 21-byte frame with tags 1, 2 and 3 at indexes 4, 7 and 10 is accepted.
                // The values sit right after each tag, and the third is the 8 bytes at indexes 11
                // to 18 joined by byteToLong. A frame that does not match is neither reported nor
                // acknowledged.
                if (data.length == 21 && (data[4] & 0xff) == 1
                        && (data[7] & 0xff) == 2
                        && (data[10] & 0xff) == 3
                ) {
                    int rang = data[5] & 0xff;
                    int suspected = data[8] & 0xff;
                    long time = ToolUtils.byteToLong(data[11], data[12], data[13], data[14], data[15], data[16], data[17], data[18]);
                    for (ElectricityControlCallback callback : set) {
                        callback.onElectricityDate(rang, suspected, time);
                    }
                    BleConnectControl.getInstance().setResponseData(39, 4, 0);
                }
            } else if ((data[1] & 0xFF) == 5) {
                //获取返回版本号
                if (data.length == 9 && (data[4] & 0xff) == 0xFF) {//错误码
                    int errorCode = (data[6] & 0xff);
                    for (ElectricityControlCallback callback : set) {
                        callback.onErrorCode(5, errorCode);
                    }
                } else {
                    // Index 3 holds the length. The frame must total len + 5 bytes, and the
                    // version is len - 2 bytes starting at index 5. For example, len 7 needs a
                    // 12-byte frame and yields bytes 5 to 9.
                    int len = data[3] & 0xff;
                    if (data.length == len + 5) {//判断长度
                        byte[] versionBytes = new byte[len - 2];
                        System.arraycopy(data, 4 + 1, versionBytes, 0, versionBytes.length);
                        // Decoded with the platform default charset.
                        String version = new String(versionBytes);
                        for (ElectricityControlCallback callback : set) {
                            callback.onElectricityVersion(version);
                        }
                    }
                }
            }

        }
    }

}
