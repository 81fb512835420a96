/*
 * Builds request packets that ask a device for health and sleep records or change its settings,
 * and parses the packets it sends back into HealthInfo, HealthTotalInfo and SleepInfo objects for
 * registered callbacks. A sync runs as a chain: a count reply stores the number of frames in
 * dailySportFrame or dailySleepFrame, getHealthDetailData or getSleepDetailData asks for one frame
 * and advances the matching index, and each parsed frame asks for the next. When the index reaches
 * the count, both counters go back to zero and listeners get a false progress report. The single
 * instance shares these counters and the listener set across all calls.
 */
package com.zensatix.ble.ble;

import com.zensatix.ble.entity.HealthInfo;
import com.zensatix.ble.entity.HealthTotalInfo;
import com.zensatix.ble.entity.SleepInfo;
import com.zensatix.ble.interfaces.HealthControlCallback;
import com.zensatix.ble.utils.DateConvertUtils;
import com.zensatix.ble.utils.SdkUtils;
import com.zensatix.ble.utils.ToolUtils;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class HealthControl extends BaseControlManager {

    private static final String TAG = "HealthControl";
    /**
     * Created on the first getInstance call and returned by every later one, so frame counters and
     * listeners are shared by all callers.
     */
    private static HealthControl instance;
    /**
     * Copy-on-write set, so listeners can register or unregister while a parse loop is iterating
     * it. Adding the same callback twice keeps one entry.
     */
    private Set<HealthControlCallback> set;
    /**
     * Frame total from the latest health count reply. Zero means no health sync is running.
     */
    private int dailySportFrame = 0;
    /**
     * Index of the next health frame to request. It also equals the number of frames requested so
     * far in this sync.
     */
    private int healthFrameIndex = 0;
    /**
     * Frame total from the latest sleep count reply. Zero means no sleep sync is running.
     */
    private int dailySleepFrame = 0;
    /**
     * Index of the next sleep frame to request, advanced only by getSleepDetailData.
     */
    private int sleepFrameIndex = 0;

    private HealthControl() {
        this.set = new CopyOnWriteArraySet<>();
    }

    /**
     * Lazy creation with no locking. Two threads making the first call together could each build
     * their own instance.
     */
    public static HealthControl getInstance() {
        if (instance == null) {
            instance = new HealthControl();
        }
        return instance;
    }

    /**
     * The range goes out as tag 1 (start) and tag 2 (end) under command pair (4, 3). The parsers
     * multiply device times by 1000 to get milliseconds, so these are seconds. The int cast keeps
     * only the low 32 bits. The frame count that starts the download is read in the 0x03 branch of
     * parseDailyData.
     */
    public void getHealthData(long startTime, long endTime) {
        ArrayList<Byte> dataList = new ArrayList<>();
        byte[] startBytes = SdkUtils.intToByteArray1((int) startTime);
        byte[] startVal = getLTVData((byte) 1, startBytes);
        dataList = ToolUtils.addBytes(dataList, startVal);

        byte[] endBytes = SdkUtils.intToByteArray1((int) endTime);
        byte[] endVal = getLTVData((byte) 2, endBytes);
        dataList = ToolUtils.addBytes(dataList, endVal);
        sendLTV(4, 3, dataList);
    }

    /**
     * Same tag 1 and tag 2 layout as getHealthData, but sent under pair (6, 1). The resulting
     * frame count is read in the 0x01 branch of parseSleepData.
     */
    public void getSleepData(long startTime, long endTime) {
        ArrayList<Byte> dataList = new ArrayList<>();
        byte[] startBytes = SdkUtils.intToByteArray1((int) startTime);
        byte[] startVal = getLTVData((byte) 1, startBytes);
        dataList = ToolUtils.addBytes(dataList, startVal);

        byte[] endBytes = SdkUtils.intToByteArray1((int) endTime);
        byte[] endVal = getLTVData((byte) 2, endBytes);
        dataList = ToolUtils.addBytes(dataList, endVal);
        sendLTV(6, 1, dataList);
    }

    /**
     * Asks for a single health frame under pair (4, 4). The index is cut to a short, so values
     * above 32767 wrap. A direct call does not change healthFrameIndex, so the automatic chain
     * keeps its own position.
     */
    public void getHealthFrameData(int index) {
        ArrayList<Byte> dataList = new ArrayList<>();
        byte[] indexByte = ToolUtils.shortToByteArray((short) index);
        byte[] indexVal = getLTVData((byte) 1, indexByte);
        dataList = ToolUtils.addBytes(dataList, indexVal);
        sendLTV(4, 4, dataList);
    }

    /**
     * Sleep counterpart of getHealthFrameData, sent under pair (6, 3). It is called only from
     * getSleepDetailData.
     */
    private void getSleepFrameData(int fameIndex) {
        ArrayList<Byte> dataList = new ArrayList<>();
        byte[] indexByte = ToolUtils.shortToByteArray((short) fameIndex);
        byte[] indexVal = getLTVData((byte) 1, indexByte);
        dataList = ToolUtils.addBytes(dataList, indexVal);
        sendLTV(6, 3, dataList);
    }

    /**
     * Sends tag 1 with a null value under pair (4, 5). The day's totals come back in the 0x05
     * branch of parseDailyData and are handled by parseSportTotalData.
     */
    public void getTodayHealthData() {
        ArrayList<Byte> dataList = new ArrayList<>();
        byte[] val = getLTVData((byte) 1, null);
        dataList = ToolUtils.addBytes(dataList, val);
        sendLTV(4, 5, dataList);
    }

    /**
     * Encodes the switch as one byte, 1 for on and 0 for off. The outcome arrives in the 0x04
     * branch of parseSleepData.
     */
    public void setSleepSwitch(boolean open) {
        ArrayList<Byte> dataList = new ArrayList<>();
        byte active = (byte) (open ? 1 : 0);
        byte[] val = new byte[]{active};
        byte[] contentVal = getLTVData((byte) 1, val);
        dataList = ToolUtils.addBytes(dataList, contentVal);
        sendLTV(6, 4, dataList);
    }

    /**
     * Each non-zero threshold adds two entries: a tag -2 entry holding 6, then a tag 1 entry of
     * four bytes. A zero argument adds nothing, and if all four are zero an empty list is still
     * sent under pair (4, 1).
     */
    public void setHealthThreshold(
            int heartThreshold,
            int bloodThreshold,
            int bodyThreshold,
            int tempThreshold
    ) {
        ArrayList<Byte> dataList = new ArrayList<>();
        if (heartThreshold != 0) {
            byte[] header = new byte[]{6};
            byte[] headerVal = getLTVData((byte) -2, header);
            dataList = ToolUtils.addBytes(dataList, headerVal);

            // The four bytes are the item number (1 heart, 2 blood, 3 body, 4 temp), the constant
            // 3, and the threshold high byte then low byte. Only the low 16 bits are kept: 300
            // becomes 0x01, 0x2C, and 70000 becomes 0x11, 0x70.
            byte[] val = new byte[]{1, 3, (byte) (heartThreshold >> 8), (byte) heartThreshold};
            byte[] contentVal = getLTVData((byte) 1, val);
            dataList = ToolUtils.addBytes(dataList, contentVal);
        }

        if (bloodThreshold != 0) {
            byte[] bloodheader = new byte[]{6};
            byte[] bloodheaderVal = getLTVData((byte) -2, bloodheader);
            dataList = ToolUtils.addBytes(dataList, bloodheaderVal);

            byte[] bloodval = new byte[]{2, 3, (byte) (bloodThreshold >> 8), (byte) bloodThreshold};
            byte[] bloodcontentVal = getLTVData((byte) 1, bloodval);
            dataList = ToolUtils.addBytes(dataList, bloodcontentVal);
        }
        if (bodyThreshold != 0) {
            byte[] bodyheader = new byte[]{6};
            byte[] bodyheaderVal = getLTVData((byte) -2, bodyheader);
            dataList = ToolUtils.addBytes(dataList, bodyheaderVal);

            byte[] bodyval = new byte[]{3, 3, (byte) (bodyThreshold >> 8), (byte) bodyThreshold};
            byte[] bodycontentVal = getLTVData((byte) 1, bodyval);
            dataList = ToolUtils.addBytes(dataList, bodycontentVal);
        }
        if (tempThreshold != 0) {
            byte[] tempheader = new byte[]{6};
            byte[] tempheaderVal = getLTVData((byte) -2, tempheader);
            dataList = ToolUtils.addBytes(dataList, tempheaderVal);

            byte[] tempval = new byte[]{4, 3, (byte) (tempThreshold >> 8), (byte) tempThreshold};
            byte[] tempcontentVal = getLTVData((byte) 1, tempval);
            dataList = ToolUtils.addBytes(dataList, tempcontentVal);
        }

        // The device's answer is reported through onHealthResult from byte 6 of a 0x01 reply in
        // parseDailyData.
        sendLTV(4, 1, dataList);
    }

    /**
     * Routes on byte 1 of the reply. Packets shorter than 2 bytes are dropped. Byte-1 values other
     * than 0x01 to 0x05 reach no callback.
     */
    public void parseDailyData(byte[] value, String address) {
        if (value == null || value.length < 2) {
            return;
        }
        if (value[1] == (byte) 0x01) {
            // 设置返回结果
            if (value.length > 6) {
                // Byte 6 is masked to the range 0 to 255 before it goes to listeners.
                int result = 0xff & value[6];
                for (HealthControlCallback callback : set) {
                    callback.onHealthResult(result);
                }
            }
        } else if (value[1] == (byte) 0x02) {
            // 设备同步结果
            if (value.length == 8) {
                int type = value[4] & 0xff;
                if (type == 1) {
                    int result = 0xff & value[5];
                    for (HealthControlCallback callback : set) {
                        callback.onDeviceReportSync(result);
                    }
                }
            }
        } else if (value[1] == (byte) 0x03) {
            // A count reply is exactly 9 bytes with 3 in byte 4. Bytes 5 and 6 form a big-endian
            // count: 0x00, 0x0A means 10 frames. Resetting the index here restarts from frame 0
            // even if an earlier sync had stopped midway.
            if (value.length == 9 && (value[4] & 0xff) == 3) {
                dailySportFrame = ((value[5] & 0xff) << 8) + (value[6] & 0xff);
                healthFrameIndex = 0;
                if (dailySportFrame == 0) {
                    for (HealthControlCallback callback : set) {
                        callback.onNoHealthData();
                    }
                } else {
                    // Sends the request for frame 0. Each later frame is requested from the end of
                    // parseDailyFrameData.
                    getHealthDetailData();
                }
            } else if (value.length > 6) {
                int result = value[6] & 0xff;
                for (HealthControlCallback callback : set) {
                    callback.onHealthResult(result);
                }
            }
        } else if (value[1] == (byte) 0x04) {
            // A 9-byte packet with 255 in byte 4 is an error. Returning here means no next frame
            // is requested, so the frame counters keep their values until a new count reply resets
            // them.
            if (value.length == 9) {
                int type = value[4] & 0xff;
                if (type == 255) {
                    int errorCode = value[6] & 0xff;
                    for (HealthControlCallback callback : set) {
                        callback.onHealthResult(errorCode);
                    }
                    return;
                }
            }
            parseDailyFrameData(value, address);

        } else if (value[1] == (byte) 0x05) {
            // Today's totals, answering getTodayHealthData.
            parseSportTotalData(value, address);
        }
    }

    /**
     * Walks the items of a totals packet, each laid out as length, type, payload. The length
     * counts the whole item. Example: 06 04 00 00 03 E8 is a 6-byte type-4 item holding 1000
     * steps. Steps, calories and distance add up across repeats, while heart rate, its time and
     * sleep keep the last value seen.
     */
    private void parseSportTotalData(byte[] value, String address) {
        if (value.length < 4) {
            return;
        }
        // When getLength yields 128 or more, the code treats the header as taking bytes 2 and 3,
        // so items start at index 4. Otherwise they start at 3.
        int length = getLength(value[2], value[3]);
        int index;
        if (length >= 128) {
            index = 4;
        } else {
            index = 3;
        }

        long step = 0;
        long cal = 0;
        long distance = 0;
        long timeStamp = 0;
        int sleept = 0;
        int hr = 0;
        while (length > 0) {
            // The walk stops when fewer than two bytes remain for a length. This also covers a
            // declared total longer than the packet.
            if (index + 1 >= value.length) {
                break;
            }
            // Items use the same rule: a length of 128 or more puts the type byte at offset 2
            // instead of 1.
            int len = getLength(value[index], value[index + 1]);
            int startIndex;
            if (len >= 128) {
                startIndex = 2;
            } else {
                startIndex = 1;
            }
            // Stops on an item too short to hold its type byte, or one that would run past the
            // packet. A length of 0 would otherwise loop forever.
            if (len <= startIndex || index + len > value.length) {
                break;
            }
            byte[] framevalue = new byte[len];
            System.arraycopy(value, index, framevalue, 0, len);
            int type = framevalue[startIndex] & 0xff;
            switch (type) {
                case 0x02:
                    if (len == 7) {
                        // Big-endian 32-bit seconds. The long cast on the top byte keeps values at
                        // or above 2^31 from turning negative.
                        long time = ((long) (framevalue[startIndex + 1] & 0xff) << 24) + ((framevalue[startIndex + 2] & 0xff) << 16)
                                + ((framevalue[startIndex + 3] & 0xff) << 8) + (framevalue[startIndex + 4] & 0xff);
                        String timeString = DateConvertUtils.convertUTCToUser(time * 1000l, "yyyy/MM/dd HH:mm:ss");
                        timeStamp = time;
                        hr = framevalue[startIndex + 5] & 0xff;
                    }
                    break;
                case 0x03:
                    if (len == 3) {
                        int steptype = framevalue[startIndex + 1] & 0xff;
                        getSportType(steptype);
                    }
                    break;
                case 0x04:
                    if (len == 6) {
                        long steps = ((long) (framevalue[startIndex + 1] & 0xff) << 24) + ((framevalue[startIndex + 2] & 0xff) << 16)
                                + ((framevalue[startIndex + 3] & 0xff) << 8) + (framevalue[startIndex + 4] & 0xff);
                        step += steps;
                    }
                    break;
                case 0x05:
                    if (len == 4) {
                        int calorie = ((framevalue[startIndex + 1] & 0xff) << 8) + (framevalue[startIndex + 2] & 0xff);
                        cal += calorie;
                    }
                    break;
                case 0x06:
                    if (len == 6) {
                        long dist = ((long) (framevalue[startIndex + 1] & 0xff) << 24) + ((framevalue[startIndex + 2] & 0xff) << 16)
                                + ((framevalue[startIndex + 3] & 0xff) << 8) + (framevalue[startIndex + 4] & 0xff);
                        distance += dist;
                    }
                    break;
                case 0x07:
                    if (len == 6) {
                        int max = framevalue[startIndex + 1] & 0xff;
                        int type7 = framevalue[startIndex + 2] & 0xff;
                        int current = framevalue[startIndex + 3] & 0xff;
                    }
                    break;
                case 0x08:
                    if (len == 4) {
                        int sleepTime = ((framevalue[startIndex + 1] & 0xff) << 8) + (framevalue[startIndex + 2] & 0xff);
                        sleept = sleepTime;
                    }
                    break;
            }
            index += len;
            length -= len;
        }

        HealthTotalInfo info = new HealthTotalInfo();
        // Calories are scaled by 1000 before storage: a summed value of 25 is stored as 25000.
        info.setCalories(cal * 1000);
        info.setDistance(distance);
        info.setSteps(step);
        info.setMac(address);
        info.setSleepTime(sleept);
        info.setHr(hr);
        info.setHrDate(timeStamp);
        // Formats the heart-rate time as a date-only string and parses it back, so the time of day
        // is not carried into the stored timestamp, which is kept in seconds. With no type-2 item,
        // timeStamp stays 0.
        String dateStr = DateConvertUtils.convertUTCToUser(timeStamp * 1000l, "yyyy/MM/dd");
        long dateMill = DateConvertUtils.convertUserToUTCMill(dateStr, "yyyy/MM/dd");
        info.setTimestamp(dateMill / 1000);
        for (HealthControlCallback callback : set) {
            callback.onHealthTotalData(info);
        }
    }

    /**
     * Splits a sleep frame into SleepInfo records. Each 0xFE item closes the current record and
     * opens a new one. Type 2, 3 and 4 items that come before the first 0xFE are ignored because
     * no record exists yet.
     */
    private void parseSleepDetailData(byte[] value, String address) {
        if (value.length < 4) {
            return;
        }
        int length = getLength(value[2], value[3]);
        int index;
        if (length >= 128) {
            index = 4;
        } else {
            index = 3;
        }

        SleepInfo sleepInfo = null;
        ArrayList<SleepInfo> sleepInfoArrayList = new ArrayList<>();
        while (length > 0) {
            if (index + 1 >= value.length) {
                break;
            }
            int len = getLength(value[index], value[index + 1]);
            int startIndex;
            if (len >= 128) {
                startIndex = 2;
            } else {
                startIndex = 1;
            }
            if (len <= startIndex || index + len > value.length) {
                break;
            }
            byte[] framevalue = new byte[len];
            System.arraycopy(value, index, framevalue, 0, len);
            int type = framevalue[startIndex] & 0xff;
            switch (type) {
                case 0x01:
                    if (len == 4) {
                        int errorCode = framevalue[startIndex + 1] & 0xff;
                    }
                    break;
                case 0xfe:
                    if (sleepInfo == null) {
                        sleepInfo = new SleepInfo();
                        sleepInfo.setMac(address);
                    } else {
                        sleepInfoArrayList.add(sleepInfo);
                        sleepInfo = new SleepInfo();
                        sleepInfo.setMac(address);
                    }
                    break;
                case 0x02:
                    if (len == 3 && sleepInfo != null) {
                        int info = framevalue[startIndex + 1] & 0xff;
                        sleepInfo.setSleepType(info);
                    }
                    break;
                case 0x03:
                    if (len == 6 && sleepInfo != null) {
                        // Built as an int with no long cast, so a top byte of 0x80 or more gives a
                        // negative start time.
                        int time = (((framevalue[startIndex + 1] & 0xff) << 24) + ((framevalue[startIndex + 2] & 0xff) << 16)
                                + ((framevalue[startIndex + 3] & 0xff) << 8) + (framevalue[startIndex + 4] & 0xff));
                        sleepInfo.setStartTime(time);
                        String timeString = DateConvertUtils.convertUTCToUser(time * 1000l, "yyyy/MM/dd HH:mm:ss");
                    }
                    break;
                case 0x04:
                    if (len == 4 && sleepInfo != null) {
                        int offSet = ((framevalue[startIndex + 1] & 0xff) << 8) + (framevalue[startIndex + 2] & 0xff);
                        sleepInfo.setOffsetTime(offSet);
                    }
                    break;
            }
            index += len;
            length -= len;
        }

        // Keeps the record still open when the items end. A frame with no 0xFE item delivers an
        // empty list.
        if (sleepInfo != null) {
            sleepInfoArrayList.add(sleepInfo);
        }
        for (HealthControlCallback callback : set) {
            callback.onSleepDetailListData(sleepInfoArrayList);
        }
        // Asks for the next sleep frame, or ends the sync if this was the last one, so the chain
        // keeps moving after every frame.
        getSleepDetailData();
    }

    /**
     * Splits a health frame into HealthInfo records separated by 0xFE items. A type-2 item sets a
     * base time in seconds. A type-3 item then stamps the current record at that base plus an
     * offset in minutes. A type-4 item fills the measurements.
     */
    private void parseDailyFrameData(byte[] value, String address) {
        if (value.length < 4) {
            return;
        }
        int length = getLength(value[2], value[3]);
        int index;
        if (length >= 128) {
            index = 4;
        } else {
            index = 3;
        }

        long timeStamp = 0;
        ArrayList<HealthInfo> detailList = new ArrayList<>();
        // Steps default to -1 so that a record with no step field can be told apart from one with
        // zero steps.
        HealthInfo detailInfo = new HealthInfo();
        detailInfo.setMac(address);
        detailInfo.setSporttype(0);
        detailInfo.setSteps(-1);
        int offset = 0;
        // Fields set on the first record before the first 0xFE item are lost when that marker
        // replaces it.
        boolean isFirast = true;
        while (length > 0) {
            if (index + 1 >= value.length) {
                break;
            }
            int len = getLength(value[index], value[index + 1]);
            int startIndex;
            if (len >= 128) {
                startIndex = 2;
            } else {
                startIndex = 1;
            }
            if (len <= startIndex || index + len > value.length) {
                break;
            }
            byte[] framevalue = new byte[len];
            System.arraycopy(value, index, framevalue, 0, len);
            int type = framevalue[startIndex] & 0xff;
            switch (type) {
                case 0x01:
                    if (len == 4) {
                        byte year = framevalue[startIndex + 1];
                        byte month = framevalue[startIndex + 2];
                    }
                    break;
                case 0x02:
                    if (len == 6) {
                        long time = ((long) (framevalue[startIndex + 1] & 0xff) << 24) + ((framevalue[startIndex + 2] & 0xff) << 16)
                                + ((framevalue[startIndex + 3] & 0xff) << 8) + (framevalue[startIndex + 4] & 0xff);
                        timeStamp = time;
                        DateConvertUtils.convertUTCToUser(time * 1000l, "yyyy/MM/dd HH:mm:ss");
                    }
                    break;
                case 0x03:
                    if (len == 3) {
                        offset = framevalue[startIndex + 1] & 0xff;
                    } else if (len == 4) {
                        offset = ((framevalue[startIndex + 1] & 0xff) << 8) + (framevalue[startIndex + 2] & 0xff);
                    }
                    // Example: a base of 1,000,000 and an offset of 0x00, 0x1E (30 minutes) gives
                    // 1,001,800. A type-3 item seen before any type-2 item uses a base of 0. A
                    // type-3 item of any other length reuses the previous offset.
                    detailInfo.setTimestamp(timeStamp + offset * 60);
                    break;
                case 0x04:
                    // flag bytes select which fields follow; a second flag byte is present when the first is >= 128
                    if (startIndex + 1 >= len) {
                        break;
                    }
                    int opFlag1 = framevalue[startIndex + 1] & 0xff;
                    int opFlag2 = 0;
                    int fieldOffset = 0;
                    // Bit 7 of the first flag byte signals a second flag byte. Without it, opFlag2
                    // stays 0 and bits 0 to 3 of the second byte are treated as clear.
                    if (opFlag1 >= 128) {
                        if (startIndex + 2 >= len) {
                            break;
                        }
                        fieldOffset = 1;
                        opFlag1 = framevalue[startIndex + 1] & 0xff;
                        opFlag2 = framevalue[startIndex + 2] & 0xff;
                    } else {
                        opFlag1 = framevalue[startIndex + 1] & 0xff;
                    }

                    // Fields follow the flag bytes in bit order, and fieldOffset is the offset of the
                    // last byte read. It starts at 1 when a second flag byte is present, grows by
                    // 2 after steps, calories and distance, and by 1 after each one-byte field.
                    // Example: a single flag 0x06 means two step bytes, then two calorie bytes.
                    // Bit 0 of the first flag is never read.
                    if (((opFlag1 >> 1) & 1) == 1) {
                        // Each bounds check that fails breaks out of the whole 0x04 case. A
                        // cut-short item keeps the fields already read and skips every later one.
                        // Example with flags 0x82, 0x01: steps are read at startIndex+3 and +4,
                        // then SpO2 at startIndex+5.
                        int key = 1 + fieldOffset;
                        if (startIndex + key + 2 >= len) {
                            break;
                        }
                        int steps = ((framevalue[startIndex + key + 1] & 0xff) << 8) + (framevalue[startIndex + key + 2] & 0xff);
                        detailInfo.setSteps(steps);
                        fieldOffset += 2;
                    }
                    if (((opFlag1 >> 2) & 1) == 1) {

                        int key = 1 + fieldOffset;
                        if (startIndex + key + 2 >= len) {
                            break;
                        }
                        int cal = ((framevalue[startIndex + key + 1] & 0xff) << 8) + (framevalue[startIndex + key + 2] & 0xff);
                        detailInfo.setCalories(cal);
                        fieldOffset += 2;
                    }
                    if (((opFlag1 >> 3) & 1) == 1) {

                        int key = 1 + fieldOffset;
                        if (startIndex + key + 2 >= len) {
                            break;
                        }
                        int dist = ((framevalue[startIndex + key + 1] & 0xff) << 8) + (framevalue[startIndex + key + 2] & 0xff);
                        detailInfo.setDistance(dist);
                        fieldOffset += 2;
                    }
                    if (((opFlag1 >> 4) & 1) == 1) {
                        int key = 1 + fieldOffset;
                        if (startIndex + key + 1 >= len) {
                            break;
                        }
                        int sleep = (framevalue[startIndex + key + 1] & 0xff);
                        detailInfo.setSleep(sleep);
                        fieldOffset += 1;
                    }
                    if (((opFlag1 >> 5) & 1) == 1) {
                        int key = 1 + fieldOffset;
                        if (startIndex + key + 1 >= len) {
                            break;
                        }
                        int rHr = (framevalue[startIndex + key + 1] & 0xff);
                        detailInfo.setRestHR(rHr);
                        fieldOffset += 1;
                    }
                    if (((opFlag1 >> 6) & 1) == 1) {
                        int key = 1 + fieldOffset;
                        if (startIndex + key + 1 >= len) {
                            break;
                        }
                        int dHr = (framevalue[startIndex + key + 1] & 0xff);
                        detailInfo.setDynamicHR(dHr);
                        fieldOffset += 1;
                    }

                    if ((opFlag2 & 1) == 1) {
                        int key = 1 + fieldOffset;
                        if (startIndex + key + 1 >= len) {
                            break;
                        }
                        int spo = (framevalue[startIndex + key + 1] & 0xff);
                        detailInfo.setSpo(spo);
                        fieldOffset += 1;
                    }
                    if (((opFlag2 >> 1) & 1) == 1) {
                        int key = 1 + fieldOffset;
                        if (startIndex + key + 1 >= len) {
                            break;
                        }
                        int pre = (framevalue[startIndex + key + 1] & 0xff);
                        detailInfo.setPressure(pre);
                        fieldOffset += 1;
                    }
                    if (((opFlag2 >> 2) & 1) == 1) {
                        int key = 1 + fieldOffset;
                        if (startIndex + key + 1 >= len) {
                            break;
                        }
                        int hrv = (framevalue[startIndex + key + 1] & 0xff);
                        detailInfo.setHrv(hrv);
                        fieldOffset += 1;
                    }
                    if (((opFlag2 >> 3) & 1) == 1) {
                        int key = 1 + fieldOffset;
                        if (startIndex + key + 1 >= len) {
                            break;
                        }
                        int bre = (framevalue[startIndex + key + 1] & 0xff);
                        detailInfo.setBreathing(bre);
                        fieldOffset += 1;
                    }
                    break;
                // Starts a fresh record with the same defaults as the first one. The sport type
                // and the -1 steps marker are not inherited from the previous record.
                case 0xfe:
                    if (isFirast) {
                        isFirast = false;
                    } else {
                        detailList.add(detailInfo);
                    }
                    detailInfo = new HealthInfo();
                    detailInfo.setMac(address);
                    detailInfo.setSporttype(0);
                    detailInfo.setSteps(-1);
                    break;
                case 0x05:
                    if (len == 3) {
                        int sportType = framevalue[startIndex + 1] & 0xff;
                        detailInfo.setSporttype(sportType);
                    }
                    break;
            }
            index += len;
            length -= len;
        }
        // The last record is always added, so listeners get at least one entry. When no items are
        // present, that entry holds only the defaults.
        detailList.add(detailInfo);
        for (HealthControlCallback callback : set) {
            callback.onHealthDetailListData(detailList);
        }
        // Asks for the next health frame, or ends the sync when none remain.
        getHealthDetailData();
    }

    /**
     * Finishes when no count is set or every frame has been requested. It then resets both
     * counters and reports (false, 0, 0). Otherwise it requests the frame at the current index,
     * advances the index, and reports (true, total, requested). With a total of 3, the count reply
     * and the first two frame replies report 1, 2 and 3. The third frame reply ends the sync.
     */
    private void getHealthDetailData() {
        if (dailySportFrame == 0 || healthFrameIndex >= dailySportFrame) {
            dailySportFrame = 0;
            healthFrameIndex = 0;
            for (HealthControlCallback callback : set) {
                callback.onSyncHealthData(false, 0, 0);
            }
            return;
        }
        getHealthFrameData(healthFrameIndex);
        healthFrameIndex++;
        for (HealthControlCallback callback : set) {
            callback.onSyncHealthData(true, dailySportFrame, healthFrameIndex);
        }
    }

    /**
     * Sleep twin of getHealthDetailData with the same stepping and reset, driven by parseSleepData
     * and parseSleepDetailData.
     */
    private void getSleepDetailData() {
        if (dailySleepFrame == 0 || sleepFrameIndex>= dailySleepFrame) {
            dailySleepFrame = 0;
            sleepFrameIndex = 0;
            for (HealthControlCallback callback : set) {
                callback.onSyncSleepData(false, 0, 0);
            }
            return;
        }
        getSleepFrameData(sleepFrameIndex);
        sleepFrameIndex++;
        for (HealthControlCallback callback : set) {
            callback.onSyncSleepData(true, dailySleepFrame, sleepFrameIndex);
        }
    }

    /**
     * Routes sleep replies on byte 1. Packets shorter than 2 bytes are dropped. A count reply
     * starts the frame chain, 0x03 packets are frames, and a 0x04 packet with 255 in byte 4
     * carries the sleep-switch result in byte 6.
     */
    public void parseSleepData(byte[] value, String address) {
        if (value == null || value.length < 2) {
            return;
        }
        if (value[1] == (byte) 0x01) {
            // 数据数量返回
            if (value.length == 9 && (value[4] & 0xff) == 3) {
                // Same 9-byte layout as the health count: byte 4 is 3, and bytes 5 and 6 hold the
                // big-endian frame total.
                dailySleepFrame = ((value[5] & 0xff) << 8) + (value[6] & 0xff);
                sleepFrameIndex = 0;
                if (dailySleepFrame == 0) {
                    for (HealthControlCallback callback : set) {
                        callback.onNoSleepData();
                    }
                } else {
                    getSleepDetailData();
                }
            } else {
                String hex = SdkUtils.byteArrayToHexString(value);
                for (HealthControlCallback callback : set) {
                }
            }
        } else if (value[1] == (byte) 0x02) {
            if (value.length == 8) {
                int type = value[4] & 0xff;
            }
        } else if (value[1] == (byte) 0x03) {
            // 数据帧
            parseSleepDetailData(value, address);
        } else if (value[1] == (byte) 0x04) {
            // Only 9-byte packets reach listeners. Byte 6 is masked to 0 to 255 and passed to
            // onResultData.
            if (value.length == 9) {
                int type = value[4] & 0xff;
                if (type == 255) {
                    // 设置睡眠开关 结果
                    int error = value[6] & 0xff;
                    for (HealthControlCallback callback : set) {
                        callback.onResultData(error);
                    }
                }
            }
        }
    }

    /**
     * Callbacks registered in the middle of a dispatch do not get that dispatch, because the
     * copy-on-write iterator works on a snapshot.
     */
    public void registerControlCallback(HealthControlCallback callback) {
        set.add(callback);
    }

    /**
     * Removing a callback that was never added leaves the set unchanged.
     */
    public void unregisterControlCallback(HealthControlCallback callback) {
        set.remove(callback);
    }

}
