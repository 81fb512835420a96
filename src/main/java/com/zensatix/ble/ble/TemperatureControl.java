/*
 * Sends temperature commands through the inherited sendLTV, with 0x23 first and a subcommand
 * second, and parseTempData dispatches replies on those same codes found in value[1] to every
 * registered TemperatureControlCallback. History sync is a chain of calls. getTempDataFrame sends
 * 0x11, and the 0x11 reply sets tempFrame. getTempData then asks for frame tempIndex with 0x12,
 * and each 0x12 data reply goes through parseTempDetailData, which calls getTempData again. The
 * chain ends when tempIndex reaches tempFrame.
 */
package com.zensatix.ble.ble;

import com.zensatix.ble.entity.TempInfo;
import com.zensatix.ble.interfaces.TemperatureControlCallback;
import com.zensatix.ble.utils.SdkUtils;
import com.zensatix.ble.utils.ToolUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TemperatureControl extends BaseControlManager {

    /**
     * Created by the first getInstance call and then reused, so the frame counters and callbacks
     * below are shared by every caller.
     */
    private static TemperatureControl instance;
    /**
     * Registering one callback twice keeps one entry, and each loop below iterates a snapshot, so
     * a callback may unregister itself during dispatch.
     */
    private Set<TemperatureControlCallback> set = new CopyOnWriteArraySet<>();

    /**
     * Frame count from the last 0x11 reply; 0 means no sync is running, and tempIndex is the next
     * frame to request, from 0.
     */
    private int tempFrame = 0;
    private int tempIndex = 0;

    private TemperatureControl() {
    }

    public static TemperatureControl getInstance() {
        if (instance == null) {
            instance = new TemperatureControl();
        }
        return instance;
    }

    //获取温度数据
    private void getTempData() {

        // With frames left, reports progress and requests the next frame. For example, tempFrame 3
        // requests frames 0, 1 and 2, and the fourth call clears both counters and reports (false,
        // 0, 0) as the end of the sync.
        if (tempFrame != 0 && tempFrame > tempIndex) {
            for (TemperatureControlCallback item : set) {
                item.onTempSyncStatusCallback(true, tempFrame, tempIndex);
            }
            // Requests with the index before incrementing, so the first frame asked for is 0.
            getTempFrameData(tempIndex);
            tempIndex++;
        } else {
            tempFrame = 0;
            tempIndex = 0;

            for (TemperatureControlCallback item : set) {
                item.onTempSyncStatusCallback(false,0, 0);
            }
        }
    }

    /**
     * Each record starts with a length read by getLength and has its type byte at offset 1, or at
     * 2 when the length is 128 or more. dataLen starts at 0 on each call, so type 3 samples are
     * read only after a type 2 record in the same reply has set dataLen to 8.
     */
    private void parseTempDetailData(byte[] value,String mac) {
        int parentValueLength = value.length > 3 ? getLength(value[2], value[3]) : 0;
        // Records begin one byte later when the outer length is 128 or more.
        int index = parentValueLength >= 128 ? 4 : 3;
        ArrayList<TempInfo> tempList = new ArrayList<>();
        int dataLen = 0;
        while (parentValueLength > 0) {
            if (index + 1 >= value.length) {
                break;
            }
            int length = getLength(value[index], value[index + 1]);
            // offset of the type byte inside the payload
            int type = length >= 128 ? 2 : 1;
            // Stops when a record can't hold its type byte or runs past the array; for example,
            // length 1 with type offset 1 stops here.
            if (length <= type || length > value.length - index) {
                break;
            }
            byte[] payload = new byte[length];
            System.arraycopy(value, index, payload, 0, length);
            int payloadTpe = payload[type] & 0xFF;
            switch (payloadTpe) {
                case 2: {//版本信息
                    // Only a version record of exactly type + 6 bytes is read, and its last byte
                    // becomes dataLen.
                    if (length == type + 6) {
                        byte platform = payload[type + 1];
                        byte systemtpe = payload[type + 2];
                        byte device = payload[type + 3];
                        byte functionType = payload[type + 4];
                        dataLen = payload[type + 5] & 0xFF;
                    }
                    break;
                }
                case 3: {//温度数据
                    // For example, length 18 with type offset 1 leaves 16 bytes from payload[2],
                    // which is two 8-byte samples.
                    int len = length - type - 1;
                    int newType = type + 1;
                    while (len > 0) {
                        // Each sample is 4 time bytes, 2 temperature bytes, a heart rate byte and
                        // a type byte; a leftover shorter than 8 bytes ends the loop.
                        if (len >= dataLen && dataLen == 8) {
                            TempInfo tempInfo = new TempInfo();
                            tempInfo.setMac(mac);
                            long time = ToolUtils.byteToLong(payload[newType], payload[newType + 1], payload[newType + 2], payload[newType + 3]);
                            tempInfo.setTime(time);
                            // Reads the two bytes unsigned, high byte first. 65535 and 32768 are
                            // then converted with ToolUtils.byteToInt, and all other values with
                            // ToolUtils.byteToShort.
                            int temp = ((payload[newType + 4] & 0xFF) << 8) + (payload[newType + 5] & 0xFF);
                            if (temp == 65535) {
                                temp = ToolUtils.byteToInt(payload[newType + 4], payload[newType + 5]);
                            } else if (temp == 32768) {
                                temp = ToolUtils.byteToInt(payload[newType + 4], payload[newType + 5]);
                            } else {
                                temp = ToolUtils.byteToShort(payload[newType + 4], payload[newType + 5]);
                            }
                            // Hundredths, so a decoded 3650 becomes 36.5.
                            double tempDouble = temp * 1.0 / 100;
                            tempInfo.setTemp(tempDouble);
                            tempInfo.setHr(payload[newType + 6] & 0xFF);
                            tempInfo.setType(payload[newType + 7] & 0xFF);
                            len -= dataLen;
                            tempList.add(tempInfo);
                            newType += dataLen;
                        } else {
                            break;
                        }
                    }
                }
            }
            index = index + length;
            parentValueLength -= length;
        }
        // Callbacks get the list even when it is empty.
        for (TemperatureControlCallback item : set) {
            item.onTempDataCallback(tempList);
        }

        // Only a 0x12 reply asks for the next frame; 0x13 replies share this parser but must not.
        if ((value[1] & 0xFF) == 0x12) getTempData();
    }

    /**
     * Tag 1 is empty, and tags 2 and 3 carry the start and end times; the frame count comes back
     * as a 0x11 reply.
     */
    public void getTempDataFrame(long startTime, long endTime) {
        ArrayList<Byte> list = new ArrayList<>();
        list = ToolUtils.addBytes(list, getLTVData((byte) 0x01, null));
        list = ToolUtils.addBytes(list, getLTVData((byte) 0x02, ToolUtils.longToByteArray1(startTime)));
        list = ToolUtils.addBytes(list, getLTVData((byte) 0x03, ToolUtils.longToByteArray1(endTime)));
        // Clearing tempFrame stops a sync still running, because its next getTempData call takes
        // the reset branch.
        tempFrame = 0;
        sendLTV(0x23, 0x11, list);
    }

    /**
     * The cast keeps only the low 8 bits of featureType, so 256 is sent as 0.
     */
    public void getTempDataFrame(long startTime, long endTime, int featureType) {
        ArrayList<Byte> list = new ArrayList<>();
        list = ToolUtils.addBytes(list, getLTVData((byte) 0x01, new byte[]{(byte) featureType}));
        list = ToolUtils.addBytes(list, getLTVData((byte) 0x02, ToolUtils.longToByteArray1(startTime)));
        list = ToolUtils.addBytes(list, getLTVData((byte) 0x03, ToolUtils.longToByteArray1(endTime)));
        tempFrame = 0;
        sendLTV(0x23, 0x11, list);
    }

    /**
     * Its data reply still runs parseTempDetailData, which calls getTempData and moves tempIndex.
     */
    public void getTempFrameData(int index) {
        ArrayList<Byte> list = new ArrayList<>();
        list = ToolUtils.addBytes(list, getLTVData((byte) 0x01, ToolUtils.intToByte(index)));
        sendLTV(0x23, 0x12, list);
    }

    public void getTempTestStatus() {
        ArrayList<Byte> list = new ArrayList<>();
        list = ToolUtils.addBytes(list, getLTVData((byte) 0x01, null));
        sendLTV(0x23, 0x10, list);
    }

    /**
     * Status replies are 9 bytes with 0xFF at value[4] and the status at value[6]. They reach
     * onRespondCallback as 0x0B for 0x11, as 0x0C for 0x12, and as the subcommand itself
     * otherwise.
     */
    public void parseTempData(byte[] value, String mac) {
        if (value != null && value.length > 1) {
            //获取温度体温数据帧个数
            if ((value[1] & 0xFF) == 0x11) {
                // The frame count is in value[5] and value[6], under tag 0x04 at value[4].
                if (value.length == 9) {
                    if ((value[4] & 0xFF) == 0x04) {
                        tempFrame = ToolUtils.byteToInt(value[5], value[6]);
                        tempIndex = 0;
                        // A count of 0 gets onNoTempData and sends no request.
                        if (tempFrame != 0) {
                            getTempData();
                        } else {
                            for (TemperatureControlCallback item : set) {
                                item.onNoTempData();
                            }
                        }
                    } else if ((value[4] & 0xFF) == 0xFF) {
                        int status = value[6] & 0xFF;

                        for (TemperatureControlCallback item : set) {
                            item.onRespondCallback(0x0B, status);
                        }
                    }
                }
            } else if ((value[1] & 0xFF) == 0x12) {//获取体温数据
                // A status reply ends the chain: getTempData isn't called, and the counters keep
                // their values until the next 0x11 reply or getTempDataFrame.
                if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                    int status = value[6] & 0xFF;

                    for (TemperatureControlCallback item : set) {
                        item.onRespondCallback(0x0C, status);
                    }
                } else {
                    parseTempDetailData(value, mac);
                }

            } else if ((value[1] & 0xFF) == 0x05) {
                if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                    int status = value[6] & 0xFF;
                    byte[] response = new byte[]{value[3], value[4], value[5], value[6]};
                    SdkUtils.byteArrayToHexString(response);
                    for (TemperatureControlCallback it : set) {
                        it.onRespondCallback(0x05, status);
                    }
                }
            } else if ((value[1] & 0xFF) == 0x06) {//设置温度阈值
                if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                    int status = value[6] & 0xFF;
                    byte[] response = new byte[]{value[3], value[4], value[5], value[6]};
                    SdkUtils.byteArrayToHexString(response);
                    for (TemperatureControlCallback item : set) {
                        item.onRespondCallback(0x06, status);
                    }
                }
            } else if ((value[1] & 0xFF) == 0x09) {//获取实时测量数据
                // Uses the same record walk, but each type is read only at its fixed length (3, 4,
                // 3, 3 and 6 for types 1 to 5). Records of any other length are skipped without
                // ending the walk.
                int parentValueLength = value.length > 3 ? getLength(value[2], value[3]) : 0;
                int index = parentValueLength >= 128 ? 4 : 3;

                int responseStatus = 0;
                TempInfo tempInfo = new TempInfo();
                while (parentValueLength > 0) {
                    if (index + 1 >= value.length) {
                        break;
                    }
                    int length = getLength(value[index], value[index + 1]);
                    // offset of the type byte inside the payload
                    int type = length >= 128 ? 2 : 1;
                    if (length <= type || length > value.length - index) {
                        break;
                    }
                    byte[] payload = new byte[length];
                    System.arraycopy(value, index, payload, 0, length);
                    int payloadTpe = payload[type] & 0xFF;
                    switch (payloadTpe) {
                        case 0x01: {//测量状态
                            if (length == 3) {
                                responseStatus = payload[type + 1] & 0xFF;
                            }
                            break;
                        }
                        case 0x02: {//温度
                            // The mac is set only when a temperature record is present.
                            if (length == 4) {
                                int temp = ((payload[type + 1] & 0xFF) << 8) + (payload[type + 2] & 0xFF);
                                if (temp == 65535) {
                                    temp = ToolUtils.byteToInt(payload[type + 1], payload[type + 2]);
                                } else if (temp == 32768) {
                                    temp = ToolUtils.byteToInt(payload[type + 1], payload[type + 2]);
                                } else {
                                    temp = ToolUtils.byteToShort(payload[type + 1], payload[type + 2]);
                                }
                                tempInfo.setTemp(temp * 1.0 / 100);
                                tempInfo.setMac(mac);
                            }
                            break;
                        }
                        case 3: {//心率
                            if (length == 3) {
                                tempInfo.setHr(payload[type + 1] & 0xFF);
                            }
                            break;
                        }
                        case 4: {//体温级别
                            if (length == 3) {
                                tempInfo.setType(payload[type + 1] & 0xFF);
                            }
                            break;
                        }
                        case 5: {//时间
                            if (length == 6) {
                                long time = ToolUtils.byteToLong(payload[type + 1], payload[type + 2], payload[type + 3], payload[type + 4]);
                                tempInfo.setTime(time);
                            }
                            break;
                        }
                    }
                    index = index + length;
                    parentValueLength -= length;
                }
                // Fires once per reply, even if no record matched, with responseStatus 0 and a
                // default TempInfo.
                for (TemperatureControlCallback item : set) {
                    item.onTempRealTimeDataCallback(responseStatus, tempInfo);
                }
            } else if ((value[1] & 0xFF) == 0x10) {//获取测量状态
                // The status is in value[5], under tag 0x02 at value[4].
                if (value.length == 8 && (value[4] & 0xFF) == 0x02) {
                    int status = value[5] & 0xFF;
                    for (TemperatureControlCallback item : set) {
                        item.onTempTestStatusCallback(status);
                    }
                }
            } else if ((value[1] & 0xFF) == 0x13) {//打开/关闭实时数据上报
                // Non-status 0x13 replies carry samples in the frame layout.
                if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                    int status = value[6] & 0xFF;
                    for (TemperatureControlCallback item : set) {
                        item.onRespondCallback(0x13, status);
                    }
                } else {
                    parseTempDetailData(value,mac);
                }
            }
        }
    }

    public void registerControlCallback(TemperatureControlCallback callback) {
        set.add(callback);
    }

    /**
     * Sends 1 to turn on and 0 to turn off, and the status returns through onRespondCallback with
     * 0x13.
     */
    public void setTempSwitch(boolean on){
        ArrayList<Byte> list = new ArrayList<>();
        list = ToolUtils.addBytes(list, getLTVData((byte) 0x01, new byte[]{(byte) (on ? 1 : 0)}));
        sendLTV(0x23, 0x13, list);
    }

    /**
     * The status reply reaches onRespondCallback with 0x06.
     */
    public void setTempWarning(int warningValue, boolean on) {
        ArrayList<Byte> list = new ArrayList<>();
        list = ToolUtils.addBytes(list, getLTVData((byte) 0x01, ToolUtils.intToByte(warningValue)));
        list = ToolUtils.addBytes(list, getLTVData((byte) 0x02, new byte[]{(byte) (on ? 1 : 0)}));
        sendLTV(0x23, 0x06, list);
    }

    /**
     * Tag 1 is always 1 and tag 2 is the start flag; the status returns with 0x05.
     */
    public void startTempTest(boolean start) {
        ArrayList<Byte> list = new ArrayList<>();
        list = ToolUtils.addBytes(list, getLTVData((byte) 0x01, new byte[]{(byte) (0x01)}));
        list = ToolUtils.addBytes(list, getLTVData((byte) 0x02, new byte[]{(byte) (start ? 1 : 0)}));
        sendLTV(0x23, 0x05, list);
    }

    public void unregisterControlCallback(TemperatureControlCallback callback) {
        set.remove(callback);
    }
}
