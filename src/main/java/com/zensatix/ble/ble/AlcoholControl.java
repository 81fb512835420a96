/*
 * Drives the alcohol-testing commands of a connected band. Public methods build tagged
 * length-value payloads and pass them to sendLTV with 0x24 and a per-command code.
 * parseAlcoholData takes each reply frame, dispatches on its second byte and reports results to
 * every registered AlcoholControlCallback. Stored alcohol test records and environmental readings
 * are pulled one frame at a time: a count request, then a count reply that sets a frame total and
 * resets an index, then one frame request per index, with each parsed frame triggering the request
 * for the next. Those two counter pairs and the callback set are the shared state of the single
 * instance from getInstance.
 */
package com.zensatix.ble.ble;

import com.zensatix.ble.entity.AlcoholInfo;
import com.zensatix.ble.entity.AlcoholRealtimeInfo;
import com.zensatix.ble.entity.AlcoholRemindInfo;
import com.zensatix.ble.entity.EnvironmentalAlcoholInfo;
import com.zensatix.ble.interfaces.AlcoholControlCallback;
import com.zensatix.ble.utils.DateConvertUtils;
import com.zensatix.ble.utils.SdkUtils;
import com.zensatix.ble.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Extends BaseControlManager for getLength, getLTVData, sendLTV and listTobyte; the constructor is
 * private, so the sync counters below are shared by every caller of getInstance.
 */
public class AlcoholControl extends BaseControlManager {
    /**
     * Total environmental frames from the type 0x09 count reply (cmd 4); cleared to 0 whenever a
     * new environmental sync is requested.
     */
    private int environmentalAlcoholFrame = 0;
    /**
     * Index of the next environmental frame to request; counts up from 0 and goes back to 0 when a
     * count reply arrives or the last frame has been handled.
     */
    private int environmentalAlcoholIndex = 0;
    /**
     * Alcohol test counterpart of environmentalAlcoholFrame, set from the type 0x01 count reply
     * and cleared by getAlcoholDataFrame.
     */
    private int alcoholFrame = 0;
    /**
     * Next alcohol test frame index, advanced by getAlcoholData right after each frame request.
     */
    private int alcoholIndex = 0;
    private static AlcoholControl instance;
    /**
     * Registered listeners. As a CopyOnWriteArraySet it ignores a second add of the same callback,
     * and each notification loop walks a snapshot, so a callback may register or unregister during
     * a notification without disturbing it.
     */
    private Set<AlcoholControlCallback> set = new CopyOnWriteArraySet<>();

    private AlcoholControl(){}

    /**
     * Advances the alcohol test sync by one step. While frames remain, it tells listeners the
     * total and the index about to be fetched, requests that frame and moves the index on. Once
     * the index reaches the total, or the total is 0, it resets the index and reports (false, 0,
     * 0) as the end of the sync. With a total of 3, three calls report indexes 0, 1 and 2, and the
     * fourth call ends the sync.
     */
    private void getAlcoholData() {
        if (alcoholFrame != 0 && alcoholFrame > alcoholIndex){
            for (AlcoholControlCallback alcoholControlCallback : set) {
                alcoholControlCallback.onAlcoholSyncStatusCallback(true,alcoholFrame,alcoholIndex);
            }
            // The request goes out before the increment, so the frame asked for is the current
            // index and the next call asks for the one after it.
            getAlcoholFrameData(alcoholIndex);
            alcoholIndex++;
        }else {
            // End of sync: the index returns to 0 so a later call does not continue past the last
            // frame.
            alcoholIndex = 0;
            for (AlcoholControlCallback alcoholControlCallback : set) {
                alcoholControlCallback.onAlcoholSyncStatusCallback(false,0,0);
            }
        }
    }

    /**
     * Same stepping logic as getAlcoholData, applied to the environmental counters and reported
     * through onEnvironmentalAlcoholSyncStatusCallback.
     */
    private void getEnvironmentalAlcoholData() {
        if (environmentalAlcoholFrame != 0 && environmentalAlcoholFrame > environmentalAlcoholIndex){
            for (AlcoholControlCallback alcoholControlCallback : set) {
                alcoholControlCallback.onEnvironmentalAlcoholSyncStatusCallback(true,environmentalAlcoholFrame,environmentalAlcoholIndex);
            }
            getEnvironmentalAlcoholFrameData(environmentalAlcoholIndex);
            environmentalAlcoholIndex++;
        }else {
            environmentalAlcoholIndex = 0;
            for (AlcoholControlCallback alcoholControlCallback : set) {
                alcoholControlCallback.onEnvironmentalAlcoholSyncStatusCallback(false,0,0);
            }
        }
    }


    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call.
     */
    public static AlcoholControl getInstance() {
        if (instance==null)
            instance = new AlcoholControl();
        return instance;
    }


    /**
     * 解析酒精检测数据
     */
    private void parseAlcoholDetailData(byte[] value,String mac) {
        // Reads the total payload length from bytes 2 and 3 via getLength; a frame of 4 bytes or
        // fewer gives 0, so the loop never runs and listeners receive an empty list.
        int valueLength = value.length > 3 ? getLength(value[2], value[3]) : 0;
        int locate = 3;
        // When the total is 128 or more the header is treated as one byte longer, so the first
        // item starts at index 4 instead of 3.
        if (valueLength >= 128) {
            locate++;
        }
        ArrayList<AlcoholInfo> alcoholInfoList = new ArrayList<>();
        int subLen = 0;
        // Each pass consumes one item whose length counts the whole item, including its length
        // bytes and type byte, since locate and valueLength both move by len.
        while (valueLength > 0) {
            // Stops when fewer than two bytes remain for the next item's length field.
            if (locate + 1 >= value.length)
                break;
            int len = getLength(value[locate], value[locate + 1]);
            int splitNum = 1;
            // A length of 128 or more is taken as a two-byte length field, so the type byte sits
            // at offset 2 of the item instead of offset 1.
            if (len >= 128) {
                splitNum = 2;
            }
            // Rejects items too short to hold a type byte, including a length of 0 that would
            // otherwise never advance locate, and items running past the end of the buffer.
            if (len <= splitNum || locate + len > value.length)
                break;
            byte[] typeFive = new byte[len];
            System.arraycopy(value, locate, typeFive, 0, typeFive.length);
            int type = typeFive[splitNum] & 0xff;
            locate = locate + len;
            valueLength = valueLength - len;
            // The type 2 item must come before the type 3 item in the same frame: subLen starts at
            // 0 here, and records are only read once it equals 15.
            switch (type) {
                case 2:
                    // Only a type 2 item with exactly six bytes past its length field (the type
                    // byte and five more) is accepted; the last of those bytes gives the record
                    // size.
                    if (len == 6 + splitNum)
                        subLen = typeFive[5 + splitNum] & 0xff;
                    break;
                case 3:
                    // k is the number of data bytes after the type byte; childNum starts at 1 to
                    // step over that type byte.
                    int k = len - 1 - splitNum;
                    // 每条记录固定 15 字节
                    for (int childNum = 1; k > 0; ) {
                        // A record is 4 bytes of time, 4 of alcohol, one byte each of heart rate,
                        // SpO2 and test type, and 4 of pressure, 15 in all. For a type 3 item with
                        // a one-byte length field and len 32, k is 30, and two records are read at
                        // childNum 1 and 16. A remainder shorter than 15, or any record size other
                        // than 15, ends the loop.
                        if (k >= subLen && subLen == 15) {
                            AlcoholInfo alcoholInfo = new AlcoholInfo();
                            alcoholInfo.setMac(mac);
                            long time = ToolUtils.byteToLong(typeFive[splitNum + childNum], typeFive[splitNum + childNum + 1], typeFive[splitNum + childNum + 2], typeFive[splitNum + childNum + 3]);
                            childNum += 4;
                            alcoholInfo.setTime(time);
                            double alcohol = ToolUtils.byteToLong(typeFive[splitNum + childNum], typeFive[splitNum + childNum + 1], typeFive[splitNum + childNum + 2], typeFive[splitNum + childNum + 3]);
                            // The raw value is in tenths, so 253 becomes 25.3.
                            alcohol = alcohol * 1.0 / 10;
                            childNum += 4;
                            alcoholInfo.setAlcohol(alcohol);
                            int hr = typeFive[splitNum + childNum] & 0xff;
                            childNum++;
                            alcoholInfo.setHr(hr);
                            int spo = typeFive[splitNum + childNum] & 0xff;
                            childNum++;
                            alcoholInfo.setSpo(spo);
                            int testType = typeFive[splitNum + childNum] & 0xff;
                            childNum++;
                            alcoholInfo.setTestType(testType);
                            long pressure_pa = ToolUtils.byteToLong(typeFive[splitNum + childNum], typeFive[splitNum + childNum + 1], typeFive[splitNum + childNum + 2], typeFive[splitNum + childNum + 3]);
                            childNum += 4;
                            alcoholInfo.setPressure_pa(pressure_pa);
                            k -= 15;
                            time = time * 1000;
                            DateConvertUtils.convertUTCToUser(time,"yyyy/MM/dd HH:mm:ss");
                            alcoholInfoList.add(alcoholInfo);
                        } else {
                            // Setting k to 0 ends the loop without reading the leftover bytes.
                            k = 0;
                        }
                    }
                    break;
            }
        }
        // Listeners get the list even when it is empty, and the next frame is requested
        // afterwards, so the sync carries on past a frame with no usable records.
        for (AlcoholControlCallback alcoholControlCallback : set) {
            alcoholControlCallback.onAlcoholDataCallback(alcoholInfoList);
        }
        getAlcoholData();
    }

    /**
     * 酒精检测实时数据
     */
    private void parseAlcoholRealTimeData(byte[] value,String mac) {
        // Uses the same header and item walk as parseAlcoholDetailData, but fills one
        // AlcoholRealtimeInfo from single-value items instead of building a list, and requests no
        // further frame.
        int valueLength = value.length > 3 ? getLength(value[2], value[3]) : 0;
        int locate = 3;
        if (valueLength >= 128) {
            locate++;
        }
        AlcoholRealtimeInfo alcoholRealtimeInfo = new AlcoholRealtimeInfo();
        while (valueLength > 0) {
            if (locate + 1 >= value.length)
                break;
            int len = getLength(value[locate], value[locate + 1]);
            int splitNum = 1;
            if (len >= 128) {
                splitNum = 2;
            }
            if (len <= splitNum || locate + len > value.length)
                break;
            byte[] typeFive = new byte[len];
            System.arraycopy(value, locate, typeFive, 0, typeFive.length);
            int type = typeFive[splitNum] & 0xff;
            locate = locate + len;
            valueLength = valueLength - len;
            // Each type sets its field only when the item length exactly equals the value size
            // plus the type byte plus the length field. Items of other sizes or unknown types are
            // skipped, leaving that field as AlcoholRealtimeInfo holds it by default.
            switch (type) {
                case 1:
                    if (len == 2 + splitNum) {
                        int testStatus = typeFive[1 + splitNum] & 0xff;
                        alcoholRealtimeInfo.setTestStatus(testStatus);
                    }
                    break;
                case 2:
                    if (len == 5 + splitNum) {
                        double alcohol = ToolUtils.byteToLong(typeFive[1 + splitNum], typeFive[2 + splitNum], typeFive[3 + splitNum], typeFive[4 + splitNum]);
                        // Tenths, as in the stored records: raw 80 gives 8.0.
                        alcohol = alcohol * 1.0 / 10;
                        alcoholRealtimeInfo.setAlcohol(alcohol);
                        // The MAC is stored only when an alcohol item is accepted, so a frame
                        // without one yields an object with no MAC set.
                        alcoholRealtimeInfo.setMac(mac);
                    }
                    break;
                case 3:
                    if (len == 2 + splitNum) {
                        int hr = typeFive[1 + splitNum] & 0xff;
                        alcoholRealtimeInfo.setHr(hr);
                    }
                    break;
                case 4:
                    if (len == 2 + splitNum) {
                        int spo = typeFive[1 + splitNum] & 0xff;
                        alcoholRealtimeInfo.setSpo(spo);
                    }
                    break;
                case 5:
                    if (len == 2 + splitNum) {
                        int testType = typeFive[1 + splitNum] & 0xff;
                        alcoholRealtimeInfo.setTestType(testType);
                    }
                    break;
                case 6:
                    if (len == 5 + splitNum) {
                        long pressure = ToolUtils.byteToLong(typeFive[1 + splitNum], typeFive[2 + splitNum], typeFive[3 + splitNum], typeFive[4 + splitNum]);
                        alcoholRealtimeInfo.setPressure_pa(pressure);
                    }
                    break;
                case 7:
                    if (len == 3 + splitNum) {
                        // Remaining duration is a two-byte value, hence an item length of 3 plus
                        // the length field.
                        int surplusDuration = ToolUtils.byteToInt(typeFive[1 + splitNum], typeFive[2 + splitNum]);
                        alcoholRealtimeInfo.setSurplusDuration(surplusDuration);
                    }
                    break;
                case 8:
                    if (len == 5 + splitNum) {
                        long time = ToolUtils.byteToLong(typeFive[1 + splitNum], typeFive[2 + splitNum], typeFive[3 + splitNum], typeFive[4 + splitNum]);
                        alcoholRealtimeInfo.setTime(time);
                    }
                    break;
            }
        }

        // Listeners are notified even if no item matched.
        for (AlcoholControlCallback alcoholControlCallback : set) {
            alcoholControlCallback.onAlcoholRealTimeDataCallback(alcoholRealtimeInfo);
        }

    }

    /**
     * 环境酒精实时
     */
    private void parseEnvironmentalAlcoholRealTimeData(byte[] value,String mac) {
        // Walks the header and items the same way as parseAlcoholDetailData, but here the type 2
        // item supplies both a record size and a flag byte that decides which fields each record
        // holds.
        int valueLength = value.length > 3 ? getLength(value[2], value[3]) : 0;
        int locate = 3;
        if (valueLength >= 128) {
            locate++;
        }
        ArrayList<EnvironmentalAlcoholInfo> environmentalAlcoholInfoList = new ArrayList<>();
        int subLen = 0;
        int subData = 0;
        while (valueLength > 0) {
            if (locate + 1 >= value.length)
                break;
            int len = getLength(value[locate], value[locate + 1]);
            int splitNum = 1;
            if (len >= 128) {
                splitNum = 2;
            }
            if (len <= splitNum || locate + len > value.length)
                break;
            byte[] typeFive = new byte[len];
            System.arraycopy(value, locate, typeFive, 0, typeFive.length);
            int type = typeFive[splitNum] & 0xff;
            locate = locate + len;
            valueLength = valueLength - len;
            switch (type) {
                case 2:
                    // Accepted only when seven bytes follow the length field; of these, the
                    // next-to-last holds the record size and the last holds the field flags.
                    if (len == 7 + splitNum) {
                        subLen = typeFive[5 + splitNum] & 0xff;
                        subData = typeFive[6 + splitNum] & 0xff;
                    }
                    break;
                case 3:
                    int k = len - 1 - splitNum;
                    for (int childNum = 1; k > 0; ) {
                        // Records are read while enough bytes remain for one record and at least
                        // one of the two low flag bits is set; with neither set, or before any
                        // type 2 item, the loop ends at once.
                        if (k >= subLen && (subData & 0x03) != 0) {
                            //特征值是否存在
                            boolean hasUtc = false;
                            boolean hasAlcohol = false;
                            // Bit 0 marks a 4-byte UTC time and bit 1 a 4-byte alcohol value. With
                            // flags 0x03 each record takes 8 bytes, so a k of 16 with a record
                            // size of 8 yields two records.
                            if ((subData & 0x01) == 1) {
                                hasUtc = true;
                            }
                            if (((subData >> 1) & 0x01) == 1) {
                                hasAlcohol = true;
                            }

                            EnvironmentalAlcoholInfo environmentalAlcoholInfo = new EnvironmentalAlcoholInfo();
                            environmentalAlcoholInfo.setMac(mac);
                            if (hasUtc) {
                                // A record reaching past the item end makes the method return at
                                // once: listeners are not called and no next frame is requested.
                                if (len < splitNum + childNum + 4)
                                    return;
                                long utc = ToolUtils.byteToLong(typeFive[splitNum + childNum], typeFive[splitNum + childNum + 1], typeFive[splitNum + childNum + 2],
                                        typeFive[splitNum + childNum + 3]);
                                childNum = childNum + 4;
                                k = k - 4;
                                environmentalAlcoholInfo.setUtcTime(utc);
                            }
                            if (hasAlcohol) {
                                if (len < splitNum + childNum + 4)
                                    return;
                                double alcohol = ToolUtils.byteToLong(typeFive[splitNum + childNum], typeFive[splitNum + childNum + 1], typeFive[splitNum + childNum + 2],
                                        typeFive[splitNum + childNum + 3]);
                                // Environmental values are in hundredths, so raw 1234 becomes
                                // 12.34, unlike the tenths used for alcohol test records.
                                alcohol = alcohol * 1.0 / 100;
                                childNum = childNum + 4;
                                k = k - 4;
                                environmentalAlcoholInfo.setAlcoholValue(alcohol);
                            }
                            environmentalAlcoholInfoList.add(environmentalAlcoholInfo);

                        } else {
                            k = 0;
                        }
                    }
                    break;
            }
        }
        // As with alcohol test records, delivering the list is followed by a request for the next
        // environmental frame.
        for (AlcoholControlCallback alcoholControlCallback : set) {
            alcoholControlCallback.onEnvironmentalAlcoholDataCallback(environmentalAlcoholInfoList);
        }
        getEnvironmentalAlcoholData();
    }

    /**
     * 获得手环酒精数据
     * 手环酒精数据采用TVL插入性逐条发送，发送后才能收到(酒精片数)
     *
     * @param deviceTime   设备当前时间UTC
     * @param lastTimeStep 上一次同步数据的时间戳
     */
    public void getAlcoholDataFrame(long deviceTime, long lastTimeStep) {
        // Tag 1 carries no value; tags 2 and 3 carry deviceTime and lastTimeStep. The branch that
        // reads the count is type 0x01 with cmd 4 in parseAlcoholData, which sets the frame total.
        ArrayList<Byte> byteList = new ArrayList<>();
        byteList = ToolUtils.addBytes(byteList, getLTVData((byte) 0x01, null));
        byteList = ToolUtils.addBytes(byteList, getLTVData((byte) 0x02, ToolUtils.longToByteArray1(deviceTime)));
        byteList = ToolUtils.addBytes(byteList, getLTVData((byte) 0x03, ToolUtils.longToByteArray1(lastTimeStep)));
        // Clears the old total before the request; the index is reset only when the count reply
        // arrives.
        alcoholFrame = 0;
        sendLTV(0x24, 0x01, byteList);
    }

    /**
     * 获得手环酒精数据
     * @param index 第几条数据
     */
    public void getAlcoholFrameData(int index) {
        ArrayList<Byte> byteList = new ArrayList<>();
        // Sends the index under tag 1 with code 0x02; data frames of type 0x02 are parsed by
        // parseAlcoholDetailData. This method leaves alcoholIndex alone, since getAlcoholData
        // manages it.
        byteList = ToolUtils.addBytes(byteList, getLTVData((byte) 0x01, ToolUtils.intToByte(index)));
        sendLTV(0x24, 0x02, byteList);
    }

    /**
     * 查询酒测设备状态
     */
    public void getDeviceAlcoholStatus() {
        // The matching reply branch is type 0x19: an 8-byte frame with 0x01 at index 4 goes to
        // onAlcoholStatusResult, and a 9-byte acknowledgement goes to onRespondCallback code 19.
        ArrayList<Byte> byteList = new ArrayList<>();
        byteList = ToolUtils.addBytes(byteList, getLTVData((byte) 0x01, null));
        sendLTV(0x24, 0x19, byteList);
    }

    /**
     * 获取酒测状态
     */
    public void getDeviceAlcoholTestStatus() {
        // The matching reply branch is type 0x05: a 9-byte frame with 0x01 at index 4 reports the
        // status from index 5 through onAlcoholTestStatusCallback.
        ArrayList<Byte> byteList = new ArrayList<>();
        byteList = ToolUtils.addBytes(byteList, getLTVData((byte) 0x01, null));
        sendLTV(0x24, 0x05, byteList);
    }

    /**
     * 获取设备当前酒精单位 （mg/100ml:0x00  mg/l : 0x01）
     */
    public void getDeviceAlcoholUnit() {
        // The matching type 0x13 branch delivers the unit to onAlcoholUnit from an 8-byte frame
        // with 0x02 at index 4.
        ArrayList<Byte> byteList = new ArrayList<>();
        byteList = ToolUtils.addBytes(byteList, getLTVData((byte) 0x01, null));
        sendLTV(0x24, 0x13, byteList);
    }

    /**
     * 获得环境酒精数据
     * 环境酒精数据采用TVL插入性逐条发送，发送后才能收到(环境酒精片数)
     *
     * @param deviceTime   设备当前时间UTC
     * @param lastTimeStep 上一次同步记录的时间戳
     */
    public void getEnvironmentalAlcoholData(long deviceTime, long lastTimeStep) {
        // Environmental version of getAlcoholDataFrame under code 0x09; the type 0x09 count reply
        // then starts the per-frame requests.
        ArrayList<Byte> byteList = new ArrayList<>();
        byteList = ToolUtils.addBytes(byteList, getLTVData((byte) 0x01, null));
        byteList = ToolUtils.addBytes(byteList, getLTVData((byte) 0x02, ToolUtils.longToByteArray1(deviceTime)));
        byteList = ToolUtils.addBytes(byteList, getLTVData((byte) 0x03, ToolUtils.longToByteArray1(lastTimeStep)));
        environmentalAlcoholFrame = 0;
        sendLTV(0x24, 0x09, byteList);
    }

    /**
     * 获得手环环境酒精数据
     * @param index 第几条数据
     */
    public void getEnvironmentalAlcoholFrameData(int index) {
        ArrayList<Byte> byteList = new ArrayList<>();
        // Requests one environmental frame by index with code 0x10; a type 0x10 reply that is not
        // an acknowledgement goes to parseEnvironmentalAlcoholRealTimeData.
        byteList = ToolUtils.addBytes(byteList, getLTVData((byte) 0x01, ToolUtils.intToByte(index)));
        sendLTV(0x24, 0x10, byteList);
    }

    /**
     * 开启防酒精模式
     * @param type 0x01 ：开启防酒精模式半小时
     *             0x02 ：暂时缓解半小时
     */
    public void openAntialcoholicPower(int type) {
        ArrayList<Byte> byteList = new ArrayList<>();
        // Only the low 8 bits of type are sent.
        byteList = ToolUtils.addBytes(byteList,getLTVData((byte) 0x01,new byte[]{(byte)type}));
        sendLTV(0x24, 0x15, byteList);
    }

    /**
     * 解析设备返回的酒精相关数据
     */
    public void parseAlcoholData(byte[] value,String mac) {
        // Null and empty input are ignored. The second byte selects the reply type. In most
        // branches, a 9-byte frame with 0xff at index 4 is an acknowledgement whose status at
        // index 6 goes to onRespondCallback.
        if (value == null||value.length<=0) return;
        int type = value[1] & 0xff;
        if (type == 0x01) {
            if (value.length == 9) {
                int cmd = (value[4] & 0xff);
                // cmd 4 carries the record count in bytes 5 and 6. A count of 0 ends things at
                // once through onNoAlcoholData instead of starting the frame requests.
                if (cmd == 4) {
                    int alcoholNumber = ToolUtils.byteToInt(value[5], value[6]);
                    alcoholFrame = alcoholNumber;
                    // Resetting the index here makes a new sync start from frame 0 wherever an
                    // earlier one stopped.
                    alcoholIndex = 0;
                    if (alcoholNumber != 0){
                        getAlcoholData();
                    }
                    else {
                        for (AlcoholControlCallback alcoholControlCallback : set) {
                            alcoholControlCallback.onNoAlcoholData();
                        }
                    }
                } else if (cmd == 0xff) {
                    int alcoholStatus = (value[6] & 0xff);
                    for (AlcoholControlCallback alcoholControlCallback : set) {
                        alcoholControlCallback.onRespondCallback(1,alcoholStatus);
                    }
                }
            }
        }
        else if (type == 0x02) {// 获取酒精检测数据
            // An acknowledgement is told apart from a data frame only by its 9-byte length and the
            // 0xff marker; anything else is parsed as a record frame.
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int framenumber = (value[6] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onRespondCallback(2,framenumber);
                }
            } else {
                parseAlcoholDetailData(value,mac);
            }
        }
        else if (type == 0x03) {// 酒精检测开关
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int control = (value[6] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onRespondCallback(3,control);
                }
            }
        }
        else if (type == 0x04) {// 获取酒精检测实时数据
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int control = (value[6] & 0xff);
                for (AlcoholControlCallback callback : set) {
                    callback.onRespondCallback(4,control);
                }
            } else {
                parseAlcoholRealTimeData(value,mac);
            }
        }
        else if (type == 0x05) {// 获取酒精检测状态
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int control = (value[6] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onRespondCallback(5,control);
                }
            } else if (value.length == 9 && (value[4] & 0xff) == 0x01) {
                int status = (value[5] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onAlcoholTestStatusCallback(status);
                }
            }
        }
        else if (type == 0x06) {// 启动或停止酒精检测
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int control = (value[6] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onRespondCallback(6,control);
                }
            }
        }
        else if (type == 0x07) {// 环境酒精检测开关
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int control = (value[6] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onRespondCallback(7,control);
                }
            }
        }
        else if (type == 0x08) {// 环境酒精检测提醒
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int control = (value[6] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onRespondCallback(8,control);
                }
            }
        }
        else if (type == 0x09) {// 环境酒精数据总数量同步 返回执行结果
            if (value.length == 9) {
                int cmd = (value[4] & 0xff);
                // Same count handling as type 0x01, feeding the environmental counters and
                // onNoEnvironmentalAlcoholData.
                if (cmd == 4) {
                    int environmentalAlcoholNumber = ToolUtils.byteToInt(value[5], value[6]);
                    environmentalAlcoholFrame = environmentalAlcoholNumber;
                    environmentalAlcoholIndex = 0;
                    if (environmentalAlcoholNumber != 0) {
                        getEnvironmentalAlcoholData();
                    }else {
                        for (AlcoholControlCallback alcoholControlCallback : set) {
                            alcoholControlCallback.onNoEnvironmentalAlcoholData();
                        }
                    }
                } else if (cmd == 0xff) {
                    int alcoholStatus = (value[6] & 0xff);
                    for (AlcoholControlCallback alcoholControlCallback : set) {
                        alcoholControlCallback.onRespondCallback(9,alcoholStatus);
                    }
                }
            }
        }
        else if (type == 0x10) {// 获取环境酒精数据 返回执行结果
            // The code passed on is decimal 10 for type 0x10. From here on, each code is the
            // type's hex digits read as a decimal number, so 0x13 is reported as 13.
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int environmental_realtime_data = (value[6] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onRespondCallback(10,environmental_realtime_data);
                }
            } else {
                parseEnvironmentalAlcoholRealTimeData(value,mac);
            }
        }
        else if (type == 0x11) {// 环境酒精检测剩余提醒次数
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int environmental_notice_number = (value[6] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onRespondCallback(11,environmental_notice_number);
                }
            } else if (value.length == 8 && (value[4] & 0xff) == 0x01) {
                int number = (value[5] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onEnvironmentalAlcohoRemindTimes(number);
                }
            }
        }
        else if (type == 0x12) {// 设置酒精单位(mg/100ml或mg/l)
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int alcohol_unit = (value[6] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onRespondCallback(12,alcohol_unit);
                }
            }
        }
        else if (type == 0x13) {// 获取设备当前酒精单位(mg/100ml或mg/l)
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int alcohol_unit = (value[6] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onRespondCallback(13,alcohol_unit);
                }
            } else if (value.length == 8 && (value[4] & 0xff) == 0x02) {
                int final_unit = (value[5] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onAlcoholUnit(final_unit);
                }
            }
        }
        else if (type == 0x14) {// 查询酒精单位(mg/100ml或mg/l)
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int alcohol_unit = (value[6] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onRespondCallback(14,alcohol_unit);
                }
            } else if (value.length == 8 && (value[4] & 0xff) == 0x01) {
                int final_unit = (value[5] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onAlcoholUnit(final_unit);
                }
            }
        }
        else if (type == 0x15) {// 开启防酒精模式
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int sober = (value[6] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onRespondCallback(15,sober);
                }
            }
        }
        else if (type == 0x16) {// 调节防醉酒程度
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int alcohol_sober_degree = (value[6] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onRespondCallback(16,alcohol_sober_degree);
                }
            }
        }
        else if (type == 0x17) {// 防酒精安全提示开关
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int alcohol_safe_switch = (value[6] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onRespondCallback(17,alcohol_safe_switch);
                }
            }
        }
        else if (type == 0x18) {// 查询防酒精安全提示 返回执行结果
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int alcohol_sober_final = (value[6] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onRespondCallback(18,alcohol_sober_final);
                }

            } else if (value.length == 8 && (value[4] & 0xff) == 0x01) {
                int final_safe = (value[5] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onAlcoholSafeRemindResult(final_safe);
                }
            }
        }
        else if (type == 0x19) {// 查询酒测设备状态 返回执行结果
            if (value.length == 9 && (value[4] & 0xff) == 0xff) {
                int resultStatus = (value[6] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onRespondCallback(19,resultStatus);
                }
            } else if (value.length == 8 && (value[4] & 0xff) == 0x01) {
                int result = (value[5] & 0xff);
                for (AlcoholControlCallback alcoholControlCallback : set) {
                    alcoholControlCallback.onAlcoholStatusResult(result);
                }
            }
        }
    }

    /**
     * Adding a callback that is already present has no effect.
     */
    public void registerControlCallback(AlcoholControlCallback callback) {
        set.add(callback);
    }

    /**
     * 设置酒精检测开关
     */
    public void setAlcoholSwitch(boolean isOpen) {
        ArrayList<Byte> byteList = new ArrayList<>();
        // true is sent as 1 and false as 0 under tag 1 with code 0x03; the type 0x03 branch
        // reports the acknowledgement as code 3.
        byteList = ToolUtils.addBytes(byteList,getLTVData((byte) 0x01,new byte[]{(byte) (isOpen ? 1 : 0)}));
        sendLTV(0x24, 0x03, byteList);
    }

    /**
     * 设置酒精单位
     * @param unit 0x00 mg/100ml  0x01 mg/L
     */
    public void setAlcoholUnit(int unit) {
        ArrayList<Byte> byteList = new ArrayList<>();
        // Only the low 8 bits of unit are sent; its acknowledgement branch is type 0x12, code 12.
        byteList = ToolUtils.addBytes(byteList,getLTVData((byte) 0x01,new byte[]{(byte)unit}));
        sendLTV(0x24, 0x12, byteList);
    }

    /**
     * Sends status as one byte under tag 1 with code 0x17; the type 0x17 branch reports the
     * acknowledgement as code 17.
     */
    public void setAlcoholicSafeRemind(int status) {
        ArrayList<Byte> byteList = new ArrayList<>();
        byteList = ToolUtils.addBytes(byteList,getLTVData((byte) 0x01,new byte[]{(byte)status}));
        sendLTV(0x24, 0x17, byteList);
    }

    /**
     * 调节防醉酒程度
     * @param status 0x01 25- 0x02 50- 0x03 75- 0x04 ：100 防醉提醒分为1-100等级 （0-30）低 （31-70）中 （71-100）高
     */
    public void setAntialcoholicPowerLevel(int status) {
        ArrayList<Byte> byteList = new ArrayList<>();
        // Sent as one byte with code 0x16; the type 0x16 branch reports the acknowledgement as
        // code 16.
        byteList = ToolUtils.addBytes(byteList,getLTVData((byte) 0x01,new byte[]{(byte)status}));
        sendLTV(0x24, 0x16, byteList);
    }

    /**
     * 设置环境酒测提醒
     */
    public void setEnvironmentalAlcoholRemind(List<AlcoholRemindInfo>list) {
        // A null or empty list, or one holding only null entries, still sends code 0x08 with an
        // empty payload.
        ArrayList<Byte> finalList = new ArrayList<>();
        if (list!=null&&list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                ArrayList<Byte> byteList = new ArrayList<>();
                AlcoholRemindInfo info = list.get(i);
                if (info!=null){
                    int startTime = info.getStartTime();
                    // Times are minutes of the day, split into hour and minute: 510 gives 8 and
                    // 30, and 1439 gives 23 and 59. Each part is sent as a single byte.
                    int hour = startTime/60;
                    int minute = startTime%60;
                    byteList = ToolUtils.addBytes(byteList,getLTVData((byte) 0x01,new byte[]{(byte) hour}));
                    byteList = ToolUtils.addBytes(byteList,getLTVData((byte) 0x02,new byte[]{(byte)minute}));

                    int endTime = info.getEndTime();
                    int endHour = endTime/60;
                    int endMinute = endTime%60;
                    byteList = ToolUtils.addBytes(byteList,getLTVData((byte) 0x03,new byte[]{(byte) endHour}));
                    byteList = ToolUtils.addBytes(byteList,getLTVData((byte) 0x04,new byte[]{(byte) endMinute}));
                    byteList = ToolUtils.addBytes(byteList,getLTVData((byte) 0x05,new byte[]{(byte) info.getFrequency()}));
                    // Each reminder is led by a 0xfe item whose value is the byte count of its
                    // five inner items, with those inner items appended right after it.
                    finalList = ToolUtils.addBytes(finalList,getLTVData((byte) 0xfe, SdkUtils.long10To16(byteList.size())));
                    finalList = ToolUtils.addBytes(finalList,listTobyte(byteList));
                }
            }
        }

        sendLTV(0x24, 0x08, finalList);
    }

    /**
     * 开启或者关闭环境酒测开关
     */
    public void setEnvironmentalAlcoholSwitch(boolean isOpen) {
        ArrayList<Byte> byteList = new ArrayList<>();
        // true is sent as 1 and false as 0 with code 0x07; the type 0x07 branch reports the
        // acknowledgement as code 7.
        byteList = ToolUtils.addBytes(byteList,getLTVData((byte) 0x01,new byte[]{(byte) (isOpen ? 1 : 0)}));
        sendLTV(0x24, 0x07, byteList);
    }

    /**
     * 开启酒测
     */
    public void startAlcoholTest(boolean isOpen) {
        ArrayList<Byte> byteList = new ArrayList<>();
        // true is sent as 1 to start and false as 0 to stop, with code 0x06; the type 0x06 branch
        // reports the acknowledgement as code 6.
        byteList = ToolUtils.addBytes(byteList,getLTVData((byte) 0x01,new byte[]{(byte) (isOpen ? 1 : 0)}));
        sendLTV(0x24, 0x06, byteList);
    }



    public void unregisterControlCallback(AlcoholControlCallback callback) {
        // Removing a callback that was never registered does nothing.
        set.remove(callback);
    }
}
