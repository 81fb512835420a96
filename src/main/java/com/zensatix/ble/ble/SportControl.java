/*
 * Decodes sport-related replies from a connected band, builds the matching requests, and passes
 * decoded results to every registered SportControlCallback. Each reply is a byte array whose
 * second byte selects the kind of data. Its body is a run of length-tag-value elements, which each
 * parse method walks with nearly the same loop. Syncing stored workouts is a chain: the record
 * list reply fills an id list and per-record page counts. A Handler then runs, 100 ms apart, the
 * total, detail, pace and GPS steps for each record in turn, and each reply or finished phase
 * posts the next step. Progress lives in shared fields, so the chain assumes only one sync is in
 * progress.
 */
package com.zensatix.ble.ble;

import android.os.Handler;
import android.os.Message;

import com.zensatix.ble.entity.SportChartInfo;
import com.zensatix.ble.entity.SportPaceInfo;
import com.zensatix.ble.entity.SportRealtimeInfo;
import com.zensatix.ble.entity.SportRemindInfo;
import com.zensatix.ble.entity.SportStatusInfo;
import com.zensatix.ble.entity.SportTotalInfo;
import com.zensatix.ble.entity.SportTrackInfo;
import com.zensatix.ble.interfaces.SportControlCallback;
import com.zensatix.ble.utils.DateConvertUtils;
import com.zensatix.ble.utils.SdkUtils;
import com.zensatix.ble.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Singleton that holds both the decoding logic and the workout sync state. Each parse method is
 * handed a complete reply array, and the fields below carry progress from one reply to the next.
 * Requests are built from the inherited getLTVData and sendLTV.
 */
public final class SportControl extends BaseControlManager {

    private static final String TAG = SportControl.class.getSimpleName();

    /**
     * These are the what codes for the four sync steps. The parser or send method that finishes
     * the previous step posts the code with a 100 ms delay, and the Handler below then issues the
     * next request.
     */
    private static final int msg_sport_total = 104907;
    private static final int msg_sport_detail = 104908;
    private static final int msg_sport_pace = 104909;
    private static final int msg_sport_gps = 104912;

    /**
     * Set to the record's total duration by tag 0x08 in parseRunTotalData. parseRunPaceData then
     * subtracts each full segment's pace, so the tail segment receives what is left.
     */
    private long sportPace = 0;
    private long sportDuration = 0;

    /**
     * The record being assembled. parseRunTotalData creates it, each phase end attaches its list
     * to it, and sendRunGPSData delivers it and replaces it with a new one.
     */
    private SportTotalInfo sportTotalInfo;
    /**
     * Detail samples from every detail page of the current record collect here. sendRunDetailData
     * attaches the list once all pages are in, and sendRunGPSData swaps in a new list after
     * delivery.
     */
    private List<SportChartInfo> sportChartInfoList = new ArrayList<>();

    /**
     * Pace segments of the current record, one entry per 0xFE tag; attached to the total when the
     * pace phase ends.
     */
    private List<SportPaceInfo> sportPaceInfoList = new ArrayList<>();

    /**
     * GPS points of the current record; attached to the total when the GPS phase ends.
     */
    private List<SportTrackInfo> sportTrackInfoList = new ArrayList<>();

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the singleton, so
     * every sync step runs on that thread. Each case passes recordIdIndex, so the request is for
     * the record the chain is currently on.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msg_sport_total:
                    // Removing any other queued message with the same code first means a step
                    // scheduled twice, for example by two quick replies, runs once instead of
                    // sending a duplicate request.
                    handler.removeMessages(msg_sport_total);
                    //获取运动总数据
                    sendRunTotalData(recordIdIndex);
                    break;
                case msg_sport_detail:
                    handler.removeMessages(msg_sport_detail);
                    //获取运动详细数据
                    sendRunDetailData(recordIdIndex);
                    break;
                case msg_sport_pace:
                    handler.removeMessages(msg_sport_pace);
                    //获取分段数据
                    sendRunPaceData(recordIdIndex);
                    break;
                case msg_sport_gps:
                    handler.removeMessages(msg_sport_gps);
                    //获取GPS数据
                    sendRunGPSData(recordIdIndex);
                    break;
                default:
                    break;
            }
        }
    };

    private SportControl() {

    }

    private static SportControl instance;

    /**
     * Creates the instance on first use. Construction also creates the Handler, so that first call
     * must come from a thread with a Looper, such as the main thread, or the Handler constructor
     * throws.
     */
    public static SportControl getInstance() {
        if (instance == null) {
            instance = new SportControl();
        }
        return instance;
    }

    /**
     * Holds the 16-bit big-endian value of tag 0x04 from the record list reply. It is only
     * reported back, as the second argument of onSyncSport.
     */
    private int runIdNum = 0;
    /**
     * Position in recordIdLis of the record being synced. It is reset to 0 when a record list
     * arrives and incremented only when a record's GPS phase finishes. Once it equals the list
     * size, the total step ends the chain.
     */
    private int recordIdIndex = 0;
    /**
     * Page counter within the current detail, pace or GPS phase. Each request uses it and then
     * increments it. It returns to 0 when a phase ends or a new record list arrives.
     */
    private int currIndex = 0;
    /**
     * Record ids in arrival order. The three count lists below are padded to the same length, so
     * one position describes one record.
     */
    private List<Integer> recordIdLis = new ArrayList<>();
    /**
     * Detail page count per record from tag 0x06, padded with 0 where a record sent none; compared
     * with currIndex in sendRunDetailData.
     */
    private List<Integer> indexCountList = new ArrayList<>();
    /**
     * Pace page count per record from tag 0x07, padded in the same way.
     */
    private List<Integer> paceIndexList = new ArrayList<>();
    /**
     * GPS page count per record from tag 0x10, padded in the same way.
     */
    private List<Integer> gpsIndexList = new ArrayList<>();

    /**
     * CopyOnWriteArraySet ignores a callback added twice. It also lets callbacks register or
     * unregister while a dispatch loop runs, because each loop iterates a snapshot.
     */
    private Set<SportControlCallback> set = new CopyOnWriteArraySet<>();

    /**
     * 获取Gps星历
     */
    public void parseEphemeris(byte[] value, String mac) {

        if (value != null) {
            if (value.length > 0) {

                // The second byte selects the reply kind. 0x01 carries ephemeris elements, 0x03
                // carries a request result or error, and 0x02 has no handling.
                int type = value[1] & 0xff;

                //获取Gps星历
                if (type == 0x01) {
                    // Bytes 2 and 3 feed the total length header, so a shorter reply is ignored.
                    if (value.length < 4) {
                        return;
                    }
                    // A total of 128 or more means a two-byte length field, so elements start at
                    // offset 4 instead of 3. The same rule returns for each element through
                    // indexTag, and in every parser below.
                    int sum = getLength(value[2], value[3]);
                    int valueIndex;
                    if (sum >= 128) {
                        valueIndex = 4;
                    } else {
                        valueIndex = 3;
                    }

                    //星历集合数据
                    List<Integer> weekIdList = new ArrayList<>();

                    // sum counts the body bytes still unread and drops by each element's full
                    // length. The loop also stops early if an element's length bytes or declared
                    // span would run past the array.
                    while (sum > 0) {
                        if (valueIndex + 1 >= value.length) {
                            break;
                        }
                        int valueLength = getLength(value[valueIndex], value[valueIndex + 1]);
                        // hasElement rejects lengths under 2 and elements that would end past the
                        // array, which also keeps the arraycopy below in bounds.
                        if (!hasElement(value, valueIndex, valueLength)) {
                            break;
                        }
                        int indexTag;
                        if (valueLength >= 128) {
                            indexTag = 2; //两个字节长度
                        } else {
                            indexTag = 1; //单字节长度
                        }
                        // The element is copied whole, length field included, so inside
                        // valueInfoPack the tag sits at indexTag and the data starts at indexTag +
                        // 1.
                        byte[] valueInfoPack = new byte[valueLength];
                        System.arraycopy(value, valueIndex, valueInfoPack, 0, valueLength);
                        int valueByte;
                        switch (valueInfoPack[indexTag] & 0xff) {
                            case 0x01:
                                // A length of 3 means one length byte, the tag and one data byte.
                                // Tag 0x01 inserts its byte at the front of the list, while tag
                                // 0x03 appends, so the 0x01 value comes first even if it arrives
                                // later.
                                if (valueLength == 3) {
                                    weekIdList.add(0, (valueInfoPack[indexTag + 1] & 0xff));
                                }
                                break;
                            case 0xFE: //当前id

                                break;

                            case 0x02:
                                break;

                            case 0x03:

                                if (valueLength == 3) {
                                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                                    weekIdList.add(valueByte);
                                }
                                break;
                            default:
                                break;
                        }

                        // Advancing by the full element length keeps unknown or unread tags from
                        // throwing off the walk.
                        valueIndex += valueLength;
                        sum-= valueLength;
                    }

                } else if (type == 0x02) {

                } else if (type == 0x03) {
                    // An 8-byte reply with 0x01 in byte 4 carries a result code in byte 5, which
                    // is passed unchanged to onGPSRequestResult.
                    if (value.length == 8) {
                        if (value[4] == 0x01) {
                            //请求反馈
                            int code = value[5] & 0xff;
                            for (SportControlCallback callback : set) {
                                callback.onGPSRequestResult(code);
                            }
                        }

                    } else if (value.length == 9) {
                        // A 9-byte reply with 0xFF in byte 5 reports an error whose code is byte
                        // 6.
                        if ((value[5] & 0xff) == 0xFF) {
                            int error = value[6] & 0xff;
                            //请求星历发生错误
                            for (SportControlCallback callback : set) {
                                callback.onGPSRequestError(error);
                            }
                        }

                    }
                }

            }
        }

    }

    /**
     * 支持运动类型 and 运动状态
     */
    public void parseWorkoutData(byte[] value, String mac) {
        if (value != null) {
            if (value.length > 0) {
                // Sub-command 0x01 is the answer to a sport type sync. A 9-byte reply with 0xFF in
                // byte 4 is an error whose code is byte 6, and any other reply reports the fixed
                // code 11. The first onResultData argument names the sub-command: 1 here and 4 in
                // the 0x04 branch.
                if (value[1] == 0x01) {
                    if (value.length == 9 && (value[4] & 0xff) == 0xFF) {
                        int error = value[6] & 0xff;
                        //同步运动类型发生错误
                        for (SportControlCallback callback : set) {
                            callback.onResultData(1, error);
                        }
                    } else {
                        for (SportControlCallback callback : set) {
                            callback.onResultData(1, 11);
                        }
                    }
                } else if ((value[1] & 0xff) == 0x02) {
                    // Status replies are walked in place, without copying elements. tagIndex moves
                    // through the raw array, and sum is charged for each byte consumed, length
                    // bytes first.
                    if (value.length < 4) {
                        return;
                    }
                    int sum = getLength(value[2], value[3]);
                    int valueIndex;
                    if (sum >= 128) {
                        valueIndex = 4;
                    } else {
                        valueIndex = 3;
                    }
                    SportStatusInfo sportStatusInfo = new SportStatusInfo();

                    while (sum > 0) {
                        // tagIndex starts just after a one-byte length field and moves one further
                        // when the length needs two bytes.
                        int tagIndex = valueIndex + 1;
                        if (tagIndex >= value.length) {
                            break;
                        }
                        int valueLength = getLength(value[valueIndex], value[tagIndex]);
                        int indexTag;
                        // The length byte or bytes are charged to sum here. The tag and data are
                        // charged in the branches below, so a known element lowers sum by its full
                        // size.
                        if (valueLength >= 128) {
                            tagIndex = valueIndex + 2;
                            indexTag = 2; //两个字节长度
                            sum -= 2;
                        } else {
                            indexTag = 1; //单字节长度
                            sum -= 1;
                        }
                        // A length of zero or less, or no room for a byte after the tag, ends the
                        // walk. Without the length test, a zero-length unknown element would loop
                        // forever, because neither valueIndex nor sum would change.
                        if (valueLength <= 0 || tagIndex + 1 >= value.length) {
                            break;
                        }
                        int key = value[tagIndex] & 0xff;
                        // Keys 0x01 to 0x03 each hold one data byte: status, source and sport
                        // type. Each moves tagIndex onto its data byte and charges the tag to sum.
                        // The shared step after the chain then charges the data byte and moves
                        // valueIndex past it.
                        if (key == 0x01) {
                            tagIndex++;
                            sum--;
                            //运动状态
                            int type = value[tagIndex] & 0xff;
                            sportStatusInfo.setSportStatus(type);
                        } else if (key == 0x02) {
                            tagIndex++;
                            sum--;
                            //运动来源
                            int type = value[tagIndex] & 0xff;
                            sportStatusInfo.setSportSource(type);
                        } else if (key == 0x03) {
                            tagIndex++;
                            sum--;
                            int type = value[tagIndex] & 0xff;
                            sportStatusInfo.setSportType(type);
                        } else if (key == 0x04) {
                            tagIndex++;
                            sum--;
                            if (tagIndex + 3 >= value.length) {
                                break;
                            }
                            long time = byteToLong(value[tagIndex], value[tagIndex + 1], value[tagIndex + 2], value[tagIndex + 3]);
                            sportStatusInfo.setSportTime(time);
                            valueIndex = tagIndex + 4;
                            sum -= 4;
                            continue;
                        } else {
                            // Unknown keys are skipped whole. sum was already charged indexTag, so
                            // subtracting valueLength - indexTag more, and setting valueIndex to
                            // tagIndex + valueLength - indexTag, both come to advancing by
                            // valueLength.
                            sum = sum - valueLength + indexTag;
                            valueIndex = tagIndex + valueLength - indexTag;
                            continue;
                        }
                        // Shared step for the one-byte keys. For example, a 3-byte element at
                        // valueIndex 3 has its tag at 4 and its data at 5, so valueIndex becomes 6
                        // and sum has dropped by 3 in total.
                        valueIndex = tagIndex + 1;
                        sum--;
                    }

                    // One SportStatusInfo is filled per reply. Keys that never appear leave its
                    // defaults, and it is delivered even if the walk stopped early.
                    for (SportControlCallback callback : set) {
                        callback.onSportStatus(sportStatusInfo);
                    }

                } else if ((value[1] & 0xff) == 0x03) {
                    // Sub-command 0x03 is decoded by the same walk as 0x02 and is also reported
                    // through onSportStatus.
                    if (value.length < 4) {
                        return;
                    }
                    int sum = getLength(value[2], value[3]);
                    int valueIndex;
                    if (sum >= 128) {
                        valueIndex = 4;
                    } else {
                        valueIndex = 3;
                    }
                    SportStatusInfo sportStatusInfo = new SportStatusInfo();

                    while (sum > 0) {
                        int tagIndex = valueIndex + 1;
                        if (tagIndex >= value.length) {
                            break;
                        }
                        int valueLength = getLength(value[valueIndex], value[tagIndex]);
                        int indexTag;
                        if (valueLength >= 128) {
                            tagIndex = valueIndex + 2;
                            indexTag = 2; //两个字节长度
                            sum -= 2;
                        } else {
                            indexTag = 1; //单字节长度
                            sum -= 1;
                        }
                        if (valueLength <= 0 || tagIndex + 1 >= value.length) {
                            break;
                        }
                        int key = value[tagIndex] & 0xff;
                        if (key == 0x01) {
                            tagIndex++;
                            sum--;
                            //运动状态
                            int type = value[tagIndex] & 0xff;
                            sportStatusInfo.setSportStatus(type);
                        } else if (key == 0x02) {
                            tagIndex++;
                            sum--;
                            //运动来源
                            int type = value[tagIndex] & 0xff;
                            sportStatusInfo.setSportSource(type);
                        } else if (key == 0x03) {
                            tagIndex++;
                            sum--;
                            int type = value[tagIndex] & 0xff;
                            sportStatusInfo.setSportType(type);
                        } else if (key == 0x04) {
                            tagIndex++;
                            sum--;
                            if (tagIndex + 3 >= value.length) {
                                break;
                            }
                            long time = byteToLong(value[tagIndex], value[tagIndex + 1], value[tagIndex + 2], value[tagIndex + 3]);
                            sportStatusInfo.setSportTime(time);
                            valueIndex = tagIndex + 4;
                            sum -= 4;
                            continue;
                        } else {
                            sum = sum - valueLength + indexTag;
                            valueIndex = tagIndex + valueLength - indexTag;
                            continue;
                        }
                        valueIndex = tagIndex + 1;
                        sum--;
                    }

                    for (SportControlCallback callback : set) {
                        callback.onSportStatus(sportStatusInfo);
                    }

                } else if ((value[1] & 0xff) == 0x04) {

                    // Uses the same error rule as the 0x01 branch, but reports with 4 as the first
                    // onResultData argument.
                    if (value.length == 9 && (value[4] & 0xff) == 0xFF) {
                        int error = value[6] & 0xff;
                        //同步运动状态发生错误
                        for (SportControlCallback callback : set) {
                            callback.onResultData(4, error);
                        }
                    } else {
                        SdkUtils.byteArrayToHexString(value);
                        for (SportControlCallback callback : set) {
                            callback.onResultData(4, 11);
                        }
                    }
                } else if ((value[1] & 0xff) == 0x05) {
                    //运动实时数据
                    parseRunRealData(value, mac);
                } else if ((value[1] & 0xff) == 0x06) {
                    //获取运动记录 数据
                    if (value.length == 9 && (value[4] & 0xff) == 0xFF) {
                        // A 9-byte reply with 0xFF in byte 4 passes byte 6 to onSyncDataError, and
                        // no sync chain starts.
                        int error = value[6] & 0xff;
                        for (SportControlCallback callback : set) {
                            callback.onSyncDataError(error);
                        }
                    } else {
                        // Any other 0x06 reply is the record list and starts the per-record sync
                        // chain.
                        parseRunRecordData(value, mac);
                    }
                } else if ((value[1] & 0xff) == 0x07) {
                    //获取运动总数据
                    parseRunTotalData(value, mac);
                } else if ((value[1] & 0xff) == 0x08) {
                    //获取运动详细数据
                    parseRunDetailData(value, mac);
                } else if ((value[1] & 0xff) == 0x09) {
                    //获取分段数据
                    parseRunPaceData(value, mac);
                } else if ((value[1] & 0xff) == 0x10) {

                } else if ((value[1] & 0xff) == 0x11) {
                    //运动消息提醒
                    parseRunRemindData(value, mac);
                } else if ((value[1] & 0xff) == 0x12) {
                    // Sub-commands 0x07, 0x08, 0x09 and 0x12 match the second sendLTV byte of
                    // getSportTotalData, getSportDetailData, getSportPaceData and getSportGPSData.
                    // Each of their parsers posts the next sync step.
                    parseRunGPSData(value, mac);
                } else if ((value[1] & 0xff) == 0x13) {
                    parseRunRealDetailData(value, mac);
                }

            }
        }
    }

    /**
     * 获取运动记录
     */
    private void parseRunRecordData(byte[] value, String mac) {
        // A reply too short for the length header returns before anything is reset, so the
        // previous lists and progress stay and no step is scheduled.
        if (value.length < 4) {
            return;
        }
        int sum = getLength(value[2], value[3]);
        int valueIndex;
        if (sum >= 128) {
            valueIndex = 4;
        } else {
            valueIndex = 3;
        }
        //运动记录列表数据
        recordIdLis = new ArrayList<>();
        indexCountList = new ArrayList<>();
        paceIndexList = new ArrayList<>();
        gpsIndexList = new ArrayList<>();

        int key;
        // Elements are walked with the same bounds rules as parseEphemeris.
        while (sum > 0) {
            if (valueIndex + 1 >= value.length) {
                break;
            }
            int valueLength = getLength(value[valueIndex], value[valueIndex + 1]);
            if (!hasElement(value, valueIndex, valueLength)) {
                break;
            }
            int indexTag;
            if (valueLength >= 128) {
                indexTag = 2; //两个字节长度
            } else {
                indexTag = 1; //单字节长度
            }
            byte[] valueInfoPack = new byte[valueLength];
            System.arraycopy(value, valueIndex, valueInfoPack, 0, valueLength);
            // Two-byte values (tags 0x04 to 0x07 and 0x10) are big-endian and need a 4-byte
            // element: one length byte, the tag and two data bytes. For example, data 0x01 0x2C
            // gives 0x012C = 300.
            switch (valueInfoPack[indexTag] & 0xff) {
                case 0x01:
                    break;

                case 0x02:
                    if (valueLength == 6) {
                        long endTime = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                        DateConvertUtils.convertUTCToUser(endTime * 1000L, "yyyyMMdd HH:mm:ss");
                    }
                    break;

                case 0x03:
                    if (valueLength == 6) {
                        long time = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                        DateConvertUtils.convertUTCToUser(time * 1000L, "yyyyMMdd HH:mm:ss");
                    }
                    break;

                // Tag 0x04 sets runIdNum; a later 0x04 in the same reply overwrites it.
                case 0x04: //运动记录id
                    if (valueLength == 4) {
                        key = (valueInfoPack[indexTag + 1] & 0xff);
                        key <<= 8;
                        key += (valueInfoPack[indexTag + 2] & 0xff);
                        runIdNum = key;
                    }
                    break;

                // Each 0x05 tag appends one record id, opening a new position that the count lists
                // must catch up to.
                case 0x05: //单个运动id
                    if (valueLength == 4) {
                        key = (valueInfoPack[indexTag + 1] & 0xff);
                        key <<= 8;
                        key += (valueInfoPack[indexTag + 2] & 0xff);
                        recordIdLis.add(key);
                    }
                    break;

                // Tag 0xFE closes a record's group. Each count list not yet as long as recordIdLis
                // gets one 0, so a record that sent no 0x06, 0x07 or 0x10 still has an entry. For
                // example, ids [12] with detail counts [3] and no pace count turn paceIndexList
                // into [0]. Only one 0 is added per list at a time.
                case 0xFE: //当前id
                    if (recordIdLis != null) {
                        if (recordIdLis.size() > 0) {
                            if (indexCountList == null || indexCountList.size() <= 0 || indexCountList.size() != recordIdLis.size()) {
                                indexCountList.add(0);
                            }
                            if (paceIndexList == null || paceIndexList.size() <= 0 || paceIndexList.size() != recordIdLis.size()) {
                                paceIndexList.add(0);
                            }
                            if (gpsIndexList == null || gpsIndexList.size() <= 0 || gpsIndexList.size() != recordIdLis.size()) {
                                gpsIndexList.add(0);
                            }
                        }
                    }
                    break;

                // Tag 0x06 gives the detail page count for the latest record id.
                case 0x06:
                    //数据总数据下标
                    if (valueLength == 4) {
                        key = (valueInfoPack[indexTag + 1] & 0xff);
                        key <<= 8;
                        key += (valueInfoPack[indexTag + 2] & 0xff);
                        indexCountList.add(key);
                    }
                    break;

                // Tag 0x07 gives the pace page count for the latest record id.
                case 0x07:
                    //配速下标
                    if (valueLength == 4) {
                        key = (valueInfoPack[indexTag + 1] & 0xff);
                        key <<= 8;
                        key += (valueInfoPack[indexTag + 2] & 0xff);
                        paceIndexList.add(key);
                    }
                    break;

                // Tag 0x10 gives the GPS page count for the latest record id.
                case 0x10:
                    //gps下标
                    if (valueLength == 4) {
                        key = (valueInfoPack[indexTag + 1] & 0xff);
                        key <<= 8;
                        key += (valueInfoPack[indexTag + 2] & 0xff);
                        gpsIndexList.add(key);
                    }
                    break;

                default:
                    break;
            }

            valueIndex += valueLength;
            sum -= valueLength;
        }
        // The same padding runs once more after the walk, covering a last group that no 0xFE
        // followed.
        if (recordIdLis != null) {
            if (recordIdLis.size() > 0) {
                if (indexCountList == null || indexCountList.size() <= 0 || indexCountList.size() != recordIdLis.size()) {
                    indexCountList.add(0);
                }
                if (paceIndexList == null || paceIndexList.size() <= 0 || paceIndexList.size() != recordIdLis.size()) {
                    paceIndexList.add(0);
                }
                if (gpsIndexList == null || gpsIndexList.size() <= 0 || gpsIndexList.size() != recordIdLis.size()) {
                    gpsIndexList.add(0);
                }
            }
        }
        // Both counters restart, so the chain begins with the first record and its first page.
        recordIdIndex = 0;
        currIndex = 0;

        // With at least one record id, the total step is posted after 100 ms. With none, every
        // callback gets onNoSportData and nothing is scheduled.
        if (recordIdLis != null && recordIdLis.size() > 0) {
            //获取运动记录列表
            handler.sendEmptyMessageDelayed(msg_sport_total, 100);
        } else {
            //没有运动数据
            for (SportControlCallback callback : set) {
                callback.onNoSportData();
            }
        }
    }

    /**
     * 发送获取运动总数据
     * recordIdLis 获取运动记录数据
     */
    private void sendRunTotalData(int currIndex) {

        // The parameter is the record position (recordIdIndex from the Handler) and shadows the
        // page counter field. An empty list or a position past the end reports onSyncSport(false,
        // 0, 0) and posts nothing, which is how the chain ends after the last record.
        if (recordIdLis == null || recordIdLis.size() <= 0) {
            for (SportControlCallback callback : set) {
                callback.onSyncSport(false, 0, 0);
            }
        } else {
            if (currIndex < recordIdLis.size()) {
                int recordId = recordIdLis.get(currIndex);
                // Only the request is sent here. The chain continues when the 0x07 reply reaches
                // parseRunTotalData, which posts the detail step.
                getSportTotalData(recordId);
                // Progress report with true, runIdNum and the position of the record being
                // fetched. The same call follows every page request below.
                for (SportControlCallback callback : set) {
                    callback.onSyncSport(true, runIdNum, recordIdIndex);
                }
            } else {
                for (SportControlCallback callback : set) {
                    callback.onSyncSport(false, 0, 0);
                }
            }
        }
    }


    /**
     * 发送获取详细运动数据
     * recordIdLis 获取运动记录数据
     */
    private void sendRunDetailData(int currIndex) {

        // As in sendRunTotalData, the parameter is the record position, while this.currIndex is
        // the detail page counter; the explicit this. keeps the two apart.
        if (recordIdLis == null || recordIdLis.size() <= 0) {
            for (SportControlCallback callback : set) {
                callback.onSyncSport(false, 0, 0);
            }
        } else {
            if (currIndex < recordIdLis.size()) {
                int recordId = recordIdLis.get(currIndex);
                // indexCountList is read at the same position, which relies on parseRunRecordData
                // having padded it to the length of recordIdLis.
                int count = indexCountList.get(currIndex);
                // While pages remain, this requests page this.currIndex and advances the counter,
                // and the 0x08 reply posts this step again. For example, a count of 3 asks for
                // pages 0, 1 and 2, and the fourth run moves on to pace.
                if (count > this.currIndex) {
                    getSportDetailData(recordId, this.currIndex);
                    this.currIndex = this.currIndex + 1;
                    for (SportControlCallback callback : set) {
                        callback.onSyncSport(true, runIdNum, recordIdIndex);
                    }
                } else {
                    // All pages are in. The collected samples are attached only if there are any,
                    // so a record without detail samples gets no chart list from here.
                    if (sportChartInfoList != null) {
                        if (sportChartInfoList.size() > 0) {
                            sportTotalInfo.setSportChartInfoList(sportChartInfoList);
                        }
                    }
                    //发送获取分段运动数据
                    this.currIndex = 0;
                    handler.sendEmptyMessageDelayed(msg_sport_pace, 100);
                }
            } else {
                for (SportControlCallback callback : set) {
                    callback.onSyncSport(false, 0, 0);
                }
            }
        }

    }

    /**
     * 获取运动详细数据
     */
    private void parseRunDetailData(byte[] value, String mac) {
        // A reply shorter than the header returns without posting, so the detail step is not
        // rescheduled.
        if (value.length < 4) {
            return;
        }
        int sum = getLength(value[2], value[3]);
        int valueIndex;
        if (sum >= 128) {
            valueIndex = 4;
        } else {
            valueIndex = 3;
        }
        // time, timeSpace, manyHr and manyIndex come from a tag 0x03 header and are local. A 0x04
        // sample block is therefore decoded only if its header comes first in the same reply.
        // Otherwise manyHr is 0, the sample width is 0 and the block is skipped.
        long time = 0;
        int timeSpace = 0;
        int manyHr = 0;
        int manyIndex = 0;
        while (sum > 0) {
            if (valueIndex + 1 >= value.length) {
                break;
            }
            int valueLength = getLength(value[valueIndex], value[valueIndex + 1]);
            if (!hasElement(value, valueIndex, valueLength)) {
                break;
            }
            int indexTag;
            if (valueLength >= 128) {
                indexTag = 2; //两个字节长度
            } else {
                indexTag = 1; //单字节长度
            }
            byte[] valueInfoPack = new byte[valueLength];
            System.arraycopy(value, valueIndex, valueInfoPack, 0, valueLength);
            int count;
            int type = valueInfoPack[indexTag] & 0xff;
            if (type == 0x01) {
                if (valueLength == 4) {
                    count = (valueInfoPack[indexTag + 1] & 0xff);
                    count <<= 8;
                    count += (valueInfoPack[indexTag + 2] & 0xff);
                }
            } else if (type == 0x02) {
                if (valueLength == 4) {
                    count = (valueInfoPack[indexTag + 1] & 0xff);
                    count <<= 8;
                    count += (valueInfoPack[indexTag + 2] & 0xff);
                }
            } else if (type == 0x03) {
                // The header element must be at least indexTag + 14 bytes so that byte indexTag +
                // 13 exists. Bytes +5 to +8 give the start time, byte +9 the step added per
                // sample, byte +12 a minimum remaining length tested before each sample, and byte
                // +13 the flag bits naming the fields in each sample.
                if (valueLength >= (indexTag + 14)) {
                    time = byteToLong(valueInfoPack[indexTag + 5], valueInfoPack[indexTag + 6], valueInfoPack[indexTag + 7], valueInfoPack[indexTag + 8]);
                    DateConvertUtils.convertUTCToUser(time * 1000L, "yyyyMMdd HH:mm:ss");
                    //时间间隔
                    timeSpace = (valueInfoPack[indexTag + 9] & 0xff);
                    //单条数据长度
                    manyIndex = (valueInfoPack[indexTag + 12] & 0xff);
                    //数据项标志位
                    manyHr = (valueInfoPack[indexTag + 13] & 0xff);
                }
            } else if (type == 0x04) {
                // manyLength counts the data bytes after the tag, and index walks them relative to
                // indexTag. Each field read takes its width off manyLength and moves index
                // forward.
                int manyLength = valueLength - indexTag - 1;
                int index = 1;
                // Working out the sample width from the flags first stops the loop on a partial
                // last sample. When the width is 0 it also prevents spinning forever, since no
                // field would shrink manyLength.
                int entrySize = getChartEntrySize(manyHr);
                while (manyLength > 0) {
                    if (manyLength >= manyIndex && entrySize > 0 && manyLength >= entrySize) {
                        int flag;
                        SportChartInfo sportChartInfo = new SportChartInfo();
                        sportChartInfo.setBt_mac(mac);

                        //时间点
                        time += timeSpace;
                        // Each sample is one step later than the last, so the first is header time
                        // + timeSpace. For example, start 1000 with step 5 gives 1005, 1010 and
                        // 1015.
                        sportChartInfo.setTimestamp(time);
                        //心率
                        if (((manyHr >> 0) & 0x01) == 0x01) {
                            flag = (valueInfoPack[indexTag + index++] & 0xff);
                            manyLength -= 1;
                            sportChartInfo.setHr(flag);
                        }
                        //速度
                        if (((manyHr >> 1) & 0x01) == 0x01) {
                            flag = (valueInfoPack[indexTag + index++] & 0xff);
                            flag <<= 8;
                            flag += (valueInfoPack[indexTag + index++] & 0xff);
                            manyLength -= 2;
                            // Speed is divided by 1000 with integer division, so 2500 becomes 2
                            // and anything under 1000 becomes 0.
                            sportChartInfo.setSpeed(flag / 1000);
                        }
                        //配速
                        if (((manyHr >> 2) & 0x01) == 0x01) {
                            flag = (valueInfoPack[indexTag + index++] & 0xff);
                            flag <<= 8;
                            flag += (valueInfoPack[indexTag + index++] & 0xff);
                            manyLength -= 2;
                            sportChartInfo.setPace(flag);
                        }
                        //卡路里
                        if (((manyHr >> 3) & 0x01) == 0x01) {
                            flag = (valueInfoPack[indexTag + index++] & 0xff);
                            flag <<= 8;
                            flag += (valueInfoPack[indexTag + index++] & 0xff);
                            manyLength -= 2;
                            sportChartInfo.setCalories(flag);
                        }
                        //步幅
                        if (((manyHr >> 4) & 0x01) == 0x01) {
                            flag = (valueInfoPack[indexTag + index++] & 0xff);
                            flag <<= 8;
                            flag += (valueInfoPack[indexTag + index++] & 0xff);
                            manyLength -= 2;
                            sportChartInfo.setStepStride(flag);
                        }
                        //步频
                        if (((manyHr >> 5) & 0x01) == 0x01) {
                            flag = (valueInfoPack[indexTag + index++] & 0xff);
                            flag <<= 8;
                            flag += (valueInfoPack[indexTag + index++] & 0xff);
                            manyLength -= 2;
                            sportChartInfo.setStepFrequency(flag);
                        }
                        // Samples from all detail pages of the record collect in the shared list.
                        sportChartInfoList.add(sportChartInfo);
                    } else {
                        // Too few bytes for another sample ends this block.
                        manyLength = 0;
                    }
                }
            }

            valueIndex += valueLength;
            sum -= valueLength;
        }

        // Always posts the next detail step, which decides whether another page is needed.
        handler.sendEmptyMessageDelayed(msg_sport_detail, 100);
    }

    /**
     * 获取GPS数据
     */
    private void parseRunGPSData(byte[] value, String mac) {
        if (value.length < 4) {
            return;
        }
        int sum = getLength(value[2], value[3]);
        int valueIndex;
        if (sum >= 128) {
            valueIndex = 4;
        } else {
            valueIndex = 3;
        }
        // Header values are local, as in parseRunDetailData, so a sample block uses only a header
        // found earlier in the same reply.
        long time = 0;
        int valueLength;
        int indexTag;
        byte[] valueInfoPack;
        int valueByte;
        int timeSpace = 0;
        int manyHr = 0;
        // trackInfo is the point being filled. It becomes a list entry only once it holds a
        // non-zero latitude.
        SportTrackInfo trackInfo = new SportTrackInfo();
        trackInfo.setMac(mac);
        while (sum > 0) {

            if (valueIndex + 1 >= value.length) {
                break;
            }
            valueLength = getLength(value[valueIndex], value[valueIndex + 1]);
            if (!hasElement(value, valueIndex, valueLength)) {
                break;
            }
            if (valueLength >= 128) {
                indexTag = 2; //两个字节长度
            } else {
                indexTag = 1; //单字节长度
            }
            valueInfoPack = new byte[valueLength];
            System.arraycopy(value, valueIndex, valueInfoPack, 0, valueLength);
            int type = valueInfoPack[indexTag] & 0xff;
            if (type == 0x01) {
                if (valueLength == 4) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    valueByte <<= 8;
                    valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                }
            } else if (type == 0x02) {
                if (valueLength == 4) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    valueByte <<= 8;
                    valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                }
            } else if (type == 0x03) { //time

                // The header needs at least indexTag + 13 bytes. The start time comes from bytes
                // +5 to +8, byte +11 is the minimum remaining length tested before each point, and
                // byte +12 holds the flag bits.
                if (valueLength >= indexTag + 13) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    valueByte <<= 8;
                    valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                    valueByte <<= 8;
                    valueByte += (valueInfoPack[indexTag + 3] & 0xff);
                    valueByte <<= 8;
                    valueByte += (valueInfoPack[indexTag + 4] & 0xff);
                    time = byteToLong(valueInfoPack[indexTag + 5], valueInfoPack[indexTag + 6], valueInfoPack[indexTag + 7], valueInfoPack[indexTag + 8]);
                    DateConvertUtils.convertUTCToUser(time * 1000L, "yyyyMMdd HH:mm:ss");
                    valueByte = (valueInfoPack[indexTag + 9] & 0xff);
                    valueByte = (valueInfoPack[indexTag + 10] & 0xff);
                    //单条数据长度
                    timeSpace = (valueInfoPack[indexTag + 11] & 0xff);
                    //数据项标志位
                    manyHr = (valueInfoPack[indexTag + 12] & 0xff);
                }
            } else if (type == 0x04) {

                int manyLength = valueLength - indexTag - 1;
                int index = 1;
                // The point width comes from the flags, as computed by getTrackEntrySize. A width
                // of 0 skips the block instead of looping without progress.
                int entrySize = getTrackEntrySize(manyHr);
                while (manyLength > 0) {
                    if (manyLength >= timeSpace && entrySize > 0 && manyLength >= entrySize) {

                        // A point is stored when the next one starts, and only if its latitude is
                        // non-zero. Otherwise the same object is reused and its fields are
                        // overwritten, so a point without a latitude is not kept.
                        if (trackInfo.getLatitude() != 0) {
                            sportTrackInfoList.add(trackInfo);
                            //new track
                            trackInfo = new SportTrackInfo();
                            trackInfo.setMac(mac);
                        }
                        //经纬度
                        if (((manyHr >> 0) & 0x01) == 0x01) {
                            // Longitude is a four-byte value in millionths of a degree, offset by
                            // 180, which reverses the encoding in sendGPSInfo. For example, raw
                            // 300,500,000 gives 300.5 - 180 = 120.5.
                            int longitudeIndex = indexTag + index;
                            int longitudeValue = byteToInt(valueInfoPack[longitudeIndex], valueInfoPack[longitudeIndex + 1], valueInfoPack[longitudeIndex + 2], valueInfoPack[longitudeIndex + 3]);
                            index += 4;
                            manyLength -= 4;
                            //经度
                            double longitude = longitudeValue * 1.0 / 1000000.0 - 180;
                            trackInfo.setLongitude(longitude);
                        }
                        if (((manyHr >> 1) & 0x01) == 0x01) {
                            // Latitude uses an offset of 90. For example, raw 120,250,000 gives
                            // 120.25 - 90 = 30.25.
                            int latitudeIndex = indexTag + index;
                            int latitude = byteToInt(valueInfoPack[latitudeIndex], valueInfoPack[latitudeIndex + 1], valueInfoPack[latitudeIndex + 2], valueInfoPack[latitudeIndex + 3]);
                            index += 4;
                            manyLength -= 4;
                            //纬度
                            double latitudeValue = (latitude * 1.0) / 1000000.0 - 90;
                            trackInfo.setLatitude(latitudeValue);
                        }
                        //速度
                        if (((manyHr >> 2) & 0x01) == 0x01) {
                            valueByte = (valueInfoPack[indexTag + index++] & 0xff);
                            valueByte <<= 8;
                            valueByte += (valueInfoPack[indexTag + index++] & 0xff);
                            manyLength -= 2;
                            trackInfo.setSpeed(valueByte);
                        }
                        // Bit 3 uses up two bytes, read as signed bytes, but stores the header
                        // start time through setSportStrat.
                        if (((manyHr >> 3) & 0x01) == 0x01) {
                            valueByte = (int) (valueInfoPack[indexTag + index++]);
                            valueByte <<= 8;
                            valueByte += (int) (valueInfoPack[indexTag + index++]);
                            manyLength -= 2;
                            trackInfo.setSportStrat(time);
                        }
                        // Bit 4 is a one-byte GPS status.
                        if (((manyHr >> 4) & 0x01) == 0x01) {
                            valueByte = (valueInfoPack[indexTag + index++] & 0xff);
                            manyLength -= 1;
                            trackInfo.setGPSStatus(valueByte);
                        }
                    } else {
                        manyLength = 0;
                    }

                }


            }
            valueIndex += valueLength;
            sum -= valueLength;
        }
        // The last point of the reply is stored here under the same latitude rule, since no
        // following point flushes it.
        if (trackInfo.getLatitude() != 0) {
            sportTrackInfoList.add(trackInfo);
        }
        // Always reposts the GPS step, which requests the next page or completes the record.
        handler.sendEmptyMessageDelayed(msg_sport_gps, 100);
    }

    /**
     * 发送获取GPS数据
     */
    private void sendRunGPSData(int index) {

        // The parameter is the record position; the page counter is the currIndex field.
        if (recordIdLis == null || recordIdLis.size() <= 0) {
            for (SportControlCallback callback : set) {
                callback.onSyncSport(false, 0, 0);
            }
        } else {
            if (index < recordIdLis.size()) {
                int recordId = recordIdLis.get(index);
                // gpsIndexList at this position gives the page count, and pages 0 to count - 1 are
                // requested one per reply.
                int count = gpsIndexList.get(index);
                if (count > currIndex) {
                    getSportGPSData(recordId, currIndex);
                    currIndex = currIndex + 1;
                    for (SportControlCallback callback : set) {
                        callback.onSyncSport(true, runIdNum, recordIdIndex);
                    }
                } else {
                    // After the last page, the track list is attached if it is not empty.
                    if (sportTrackInfoList != null) {
                        if (sportTrackInfoList.size() > 0) {
                            sportTotalInfo.setSportTrackInfoList(sportTrackInfoList);
                        }
                    }
                    currIndex = 0;
                    // Advancing before the next total step moves the chain to the following
                    // record. Past the last record, sendRunTotalData sees an out-of-range position
                    // and stops.
                    recordIdIndex++;
                    //发送运动数据
                    for (SportControlCallback callback : set) {
                        // Each callback receives the finished record with whichever chart, pace
                        // and track lists were attached.
                        callback.onSportData(sportTotalInfo);
                    }
                    //清空列表数据
                    sportTotalInfo = new SportTotalInfo();
                    // New objects are created rather than the old ones cleared, so parsing the
                    // next record does not touch the total and lists that were just delivered.
                    sportTrackInfoList = new ArrayList<>();
                    sportPaceInfoList = new ArrayList<>();
                    sportChartInfoList = new ArrayList<>();
                    //循环执行
                    handler.sendEmptyMessageDelayed(msg_sport_total, 100);
                }
            } else {
                // A position past the end reports onSyncSport(false, 0, 0) without posting.
                for (SportControlCallback callback : set) {
                    callback.onSyncSport(false, 0, 0);
                }
            }
        }
    }

    /**
     * 获取分段运动数据
     */
    private void parseRunPaceData(byte[] value, String mac) {
        // A too-short reply returns without posting, so the pace step is not rescheduled.
        if (value.length < 4) {
            return;
        }
        int sum = getLength(value[2], value[3]);
        int valueIndex;
        if (sum >= 128) {
            valueIndex = 4;
        } else {
            valueIndex = 3;
        }
        int valueLength;
        int valueByte;
        int indexTag;
        byte[] valueInfoPack;
        SportPaceInfo paceInfo;
        // Elements are walked with the same bounds rules as the other parsers.
        while (sum > 0) {

            if (valueIndex + 1 >= value.length) {
                break;
            }
            valueLength = getLength(value[valueIndex], value[valueIndex + 1]);
            if (!hasElement(value, valueIndex, valueLength)) {
                break;
            }
            if (valueLength >= 128) {
                indexTag = 2;
            } else {
                indexTag = 1;
            }
            valueInfoPack = new byte[valueLength];
            System.arraycopy(value, valueIndex, valueInfoPack, 0, valueLength);
            int type = valueInfoPack[indexTag] & 0xff;
            if (type == 0x01) {
                if (valueLength == 4) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    valueByte <<= 8;
                    valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                }
            } else if (type == 0x02) {
                if (valueLength == 4) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    valueByte <<= 8;
                    valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                }
            } else if (type == 0xFE) { //新分段
                // Tag 0xFE opens a new segment, and the tags after it update the most recent one.
                // A 0x03 to 0x07 tag before any 0xFE finds an empty list, and get(-1) throws.
                paceInfo = new SportPaceInfo();
                paceInfo.setBt_mac(mac);
                sportPaceInfoList.add(paceInfo);
            } else if (type == 0x03) { //distance
                // A full segment: the distance comes from two bytes, and distanceTail is fixed at
                // 1000.
                if (valueLength == 4) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    valueByte <<= 8;
                    valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                    sportPaceInfoList.get(sportPaceInfoList.size() - 1).setDistance(valueByte);
                    sportPaceInfoList.get(sportPaceInfoList.size() - 1).setDistanceTail(1000);
                }

            } else if (type == 0x04) { //单位
                if (valueLength == 3) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    sportPaceInfoList.get(sportPaceInfoList.size() - 1).setUnit(valueByte);
                }
            } else if (type == 0x05) { //配速
                if (valueLength == 6) {
                    // Pace is a four-byte big-endian value. Casting the top byte to long before
                    // shifting keeps values of 2^31 and above positive.
                    long paceValue = ((long) (valueInfoPack[indexTag + 1] & 0xff) << 24)
                            + ((valueInfoPack[indexTag + 2] & 0xff) << 16)
                            + ((valueInfoPack[indexTag + 3] & 0xff) << 8)
                            + (valueInfoPack[indexTag + 4] & 0xff);
                    // Each full segment's pace is taken off sportPace, leaving the tail's share.
                    // For example, a duration of 1500 with segment paces 300 and 320 leaves 880.
                    sportPace -= paceValue;
                    //配速
                    sportPaceInfoList.get(sportPaceInfoList.size() - 1).setPace((int) paceValue);
                }
            } else if (type == 0x06) { //尾段距离
                // Tail segment: distance is set to 0, and the tail distance is the raw value
                // divided by 10 with integer division (4567 gives 456). Its pace is whatever
                // sportPace has left.
                if (valueLength == 4) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    valueByte <<= 8;
                    valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                    sportPaceInfoList.get(sportPaceInfoList.size() - 1).setDistance(0);
                    sportPaceInfoList.get(sportPaceInfoList.size() - 1).setDistanceTail(valueByte / 10);
                    sportPaceInfoList.get(sportPaceInfoList.size() - 1).setPace((int) sportPace);
                }
            } else if (type == 0x07) { //位置索引
                // Tag 0x07 stores a two-byte point index on the latest segment.
                if (valueLength == 4) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    valueByte <<= 8;
                    valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                    sportPaceInfoList.get(sportPaceInfoList.size() - 1).setPointIndex(valueByte);
                }
            }
            valueIndex += valueLength;
            sum -= valueLength;
        }
        // Reposts the pace step whatever the reply held.
        handler.sendEmptyMessageDelayed(msg_sport_pace, 100);
    }

    /**
     * 发送获取分段数据
     */
    private void sendRunPaceData(int index) {
        // Same structure as sendRunDetailData, with the parameter as the record position and the
        // currIndex field as the page counter.
        if (recordIdLis == null || recordIdLis.size() <= 0) {
            for (SportControlCallback callback : set) {
                callback.onSyncSport(false, 0, 0);
            }
        } else {
            if (index < recordIdLis.size()) {
                int recordId = recordIdLis.get(index);
                int count = paceIndexList.get(index);
                // While pages remain, page currIndex is requested and the counter advances. The
                // 0x09 reply then posts this step again.
                if (count > currIndex) {
                    getSportPaceData(recordId, currIndex);
                    currIndex = currIndex + 1;
                    for (SportControlCallback callback : set) {
                        callback.onSyncSport(true, runIdNum, recordIdIndex);
                    }
                } else {
                    // The segment list is attached only if it is not empty.
                    if (sportPaceInfoList != null) {
                        if (sportPaceInfoList.size() > 0) {
                            sportTotalInfo.setSportPaceInfoList(sportPaceInfoList);
                        }
                    }
                    //发送获取GPS数据
                    currIndex = 0;
                    // currIndex was just reset, so the GPS phase starts at page 0.
                    handler.sendEmptyMessageDelayed(msg_sport_gps, 100);
                }
            } else {
                for (SportControlCallback callback : set) {
                    callback.onSyncSport(false, 0, 0);
                }
            }
        }

    }

    /**
     * 获取运动总数据
     */
    private void parseRunTotalData(byte[] value, String mac) {
        // A too-short reply returns before the record is reset and without posting the detail
        // step.
        if (value.length < 4) {
            return;
        }
        int sum = getLength(value[2], value[3]);
        int valueIndex;
        if (sum >= 128) {
            valueIndex = 4;
        } else {
            valueIndex = 3;
        }
        int valueLength;
        int valueByte;
        int indexTag;
        long valueMorl;
        long time;
        StringBuilder sb = new StringBuilder();
        byte[] valueInfoPack;
        int id;
        // A new total and emptied lists start the record, so data from a record whose sync stopped
        // partway is not carried into this one.
        sportTotalInfo = new SportTotalInfo();
        sportChartInfoList.clear();
        sportPaceInfoList.clear();
        sportTrackInfoList.clear();
        sportTotalInfo.setBt_mac(mac);

        while (sum > 0) {
            if (valueIndex + 1 >= value.length) {
                break;
            }
            valueLength = getLength(value[valueIndex], value[valueIndex + 1]);
            if (!hasElement(value, valueIndex, valueLength)) {
                break;
            }
            if (valueLength >= 128) {
                indexTag = 2;
            } else {
                indexTag = 1;
            }
            valueInfoPack = new byte[valueLength];
            System.arraycopy(value, valueIndex, valueInfoPack, 0, valueLength);
            int typeByte = valueInfoPack[indexTag] & 0xff;
            // Four-byte values need a 6-byte element and two-byte values a 4-byte element. An
            // element of any other length is skipped without setting anything.
            switch (typeByte) {
                case 0x01:
                    if (valueLength == 4) {
                        valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                        valueByte <<= 8;
                        valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                        //运动id
                        id = valueByte;
                        sb.append("\t").append("单次运动记录ID：").append(id).append(",");
                    }
                    break;
                case 0x02:
                    if (valueLength == 3) {
                        valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                        if (valueByte == 0x01) {
                            sb.append("\t").append("单次运动状态：").append("完成").append(",");
                        } else if (valueByte == 0x02) {
                            sb.append("\t").append("单次运动状态：").append("未完成").append(",");
                        }
                    }
                    break;
                case 0x03:
                    if (valueLength == 6) {
                        time = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                        // The start time is stored on the total as received; the multiplication by
                        // 1000 applies only to the formatting call.
                        sportTotalInfo.setTimestamp(time);
                        String timeStr1 = DateConvertUtils.convertUTCToUser(time * 1000L, "yyyyMMdd HH:mm:ss");
                        sb.append("\t").append("起始时间：").append(timeStr1).append(",");
                    }
                    break;
                case 0x04:
                    if (valueLength == 6) {
                        time = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                        String timeStr2 = DateConvertUtils.convertUTCToUser(time * 1000L, "yyyyMMdd HH:mm:ss");
                        sb.append("\t").append("结束时间：").append(timeStr2).append(",");
                    }
                    break;
                case 0x05:
                    if (valueLength == 6) {
                        valueMorl = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                        sportTotalInfo.setCalories(valueMorl);
                        sb.append("\t").append("卡路里：").append(valueMorl).append("千卡,");
                    }
                    break;
                case 0x06:
                    if (valueLength == 6) {
                        valueMorl = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                        // Distance is narrowed to int when stored.
                        sportTotalInfo.setDistance((int) valueMorl);
                        sb.append("\t").append("距离：").append(valueMorl).append("米,");
                    }
                    break;
                case 0x07:
                    if (valueLength == 6) {
                        valueMorl = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                        sportTotalInfo.setStep(valueMorl);
                        sb.append("\t").append("步数：").append(valueMorl).append(",");
                    }
                    break;
                case 0x08:
                    //总时长
                    if (valueLength == 6) {
                        valueMorl = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                        // The total duration also seeds sportPace. The pace replies come later in
                        // the same record's chain, so the seed is in place when parseRunPaceData
                        // needs it.
                        sportDuration = valueMorl;
                        sportPace = valueMorl;
                        sportTotalInfo.setDuration((int) valueMorl);
                        sb.append("\t").append("总时长：").append(sportDuration).append("秒,");
                    }
                    break;
                case 0x09:
                    if (valueLength == 4) {
                        valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                        valueByte <<= 8;
                        valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                        // Average speed is the raw two-byte value divided by 1000.0, so 8500 gives
                        // 8.5.
                        float speed = (float) (valueByte / 1000.0);
                        sportTotalInfo.setAverSpeed(speed);
                        sb.append("\t").append("平均速度：").append(valueByte).append("m/h,");
                    }
                    break;
                case 0x10:
                    if (valueLength == 3) {
                        // Heart rate maximum, minimum and average are single unsigned bytes, from
                        // 0 to 255.
                        sportTotalInfo.setHrMax((valueInfoPack[indexTag + 1] & 0xff));
                        sb.append("\t").append("心率最大值：").append(valueInfoPack[indexTag + 1] & 0xff).append("bpm,");
                    }
                    break;
                case 0x11:
                    if (valueLength == 3) {
                        sportTotalInfo.setHrMin((valueInfoPack[indexTag + 1] & 0xff));
                        sb.append("\t").append("心率最小值：").append(valueInfoPack[indexTag + 1] & 0xff).append("bpm,");
                    }
                    break;
                case 0x12:
                    if (valueLength == 3) {
                        sb.append("\t").append("运动类型：").append(getRunType(valueInfoPack[indexTag + 1] & 0xff)).append(",");
                        sportTotalInfo.setType((valueInfoPack[indexTag + 1] & 0xff));
                    }
                    break;
                case 0x13:
                    if (valueLength == 4) {
                        valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                        valueByte <<= 8;
                        valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                        // Maximum and minimum speed use the same /1000.0 scaling as the average.
                        float speedMax = (float) (valueByte / 1000.0);
                        sportTotalInfo.setSpeedMax(speedMax);
                        sb.append("\n最大速度：").append(valueByte).append(",");
                    }
                    break;
                case 0x14:
                    if (valueLength == 4) {
                        valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                        valueByte <<= 8;
                        valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                        float speedMin = (float) (valueByte / 1000.0);
                        sportTotalInfo.setSpeedMin(speedMin);
                        sb.append("\n最小速度：").append(valueByte).append(",");
                    }
                    break;
                case 0x15:
                    //极限心率区间时间
                    if (valueLength == 6) {
                        valueMorl = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                        sportTotalInfo.setLimitValue(valueMorl);
                        sb.append("\n极限心率区间时间：").append(valueMorl).append(",");
                    }
                    break;
                case 0x16:
                    //无氧耐力心率区间时间
                    if (valueLength == 6) {
                        valueMorl = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                        sportTotalInfo.setAnaerobic(valueMorl);
                        sb.append("\n无氧耐力心率区间时间：").append(valueMorl).append(",");
                    }
                    break;
                case 0x17:
                    //有氧耐力心率区间时间
                    if (valueLength == 6) {
                        valueMorl = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                        sportTotalInfo.setAerobic(valueMorl);
                        sb.append("\n有氧耐力心率区间时间：").append(valueMorl).append(",");
                    }
                    break;
                case 0x18:
                    //燃脂心率区间时间
                    if (valueLength == 6) {
                        valueMorl = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                        sportTotalInfo.setFatBurning(valueMorl);
                        sb.append("\n燃脂心率区间时间：").append(valueMorl).append(",");
                    }
                    break;
                case 0x19:
                    //热身心率区间时间
                    if (valueLength == 6) {
                        valueMorl = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                        sportTotalInfo.setWarmUp(valueMorl);
                        sb.append("\n热身心率区间时间：").append(valueMorl).append(",");
                    }
                    break;
                case 0x20:
                    //心率
                    if (valueLength == 3) {
                        valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                        sportTotalInfo.setHr(valueByte);
                        sb.append("\n平均心率：").append(valueByte).append(",");
                    }
                    break;
                case 0x21:
                    //配速
                    if (valueLength == 6) {
                        valueMorl = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                        // Average pace and fastest pace are stored as four-byte values without
                        // scaling.
                        sportTotalInfo.setAverPace(valueMorl);
                        sb.append("\n平均配速：").append(valueMorl).append(",");
                    }
                    break;
                case 0x22:
                    //步频
                    if (valueLength == 4) {
                        valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                        valueByte <<= 8;
                        valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                        sportTotalInfo.setAverStepPace(valueByte);
                        sb.append("\n平均步频：").append(valueByte).append(",");
                    }
                    break;
                case 0x23:
                    //最大步频
                    if (valueLength == 4) {
                        valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                        valueByte <<= 8;
                        valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                        sportTotalInfo.setMaxStepPace(valueByte);
                        sb.append("\n最大步频：").append(valueByte).append(",");
                    }
                    break;
                case 0x24:
                    //最快配速
                    if (valueLength == 6) {
                        valueMorl = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                        sportTotalInfo.setFastPace(valueMorl);
                        sb.append("\n最快配速：").append(valueMorl).append(",");
                    }
                    break;

                default:
                    break;
            }

            valueIndex += valueLength;
            sum -= valueLength;
        }
        sportTotalInfo.setBt_mac(mac);
        // Source is set to 0 for every total built here.
        sportTotalInfo.setSource(0);

        // Posting the detail step continues the chain. The page counter is already 0 from
        // parseRunRecordData or from the end of the previous record's GPS phase.
        handler.sendEmptyMessageDelayed(msg_sport_detail, 100);
    }

    /**
     * 运动实时数据
     */
    private void parseRunRealData(byte[] value, String mac) {
        // A too-short reply is ignored, and no callback is told.
        if (value.length < 4) {
            return;
        }
        int sum = getLength(value[2], value[3]);
        int valueIndex;
        if (sum >= 128) {
            valueIndex = 4;
        } else {
            valueIndex = 3;
        }

        int valueLength;
        int valueByte;
        int indexTag;
        byte[] valueInfoPack;
        // Each reply fills a new SportRealtimeInfo, which every callback receives after the walk.
        // Fields the reply lacks keep their defaults.
        SportRealtimeInfo sportRealtimeInfo = new SportRealtimeInfo();
        sportRealtimeInfo.setMac(mac);
        while (sum > 0) {
            if (valueIndex + 1 >= value.length) {
                break;
            }
            valueLength = getLength(value[valueIndex], value[valueIndex + 1]);
            if (!hasElement(value, valueIndex, valueLength)) {
                break;
            }
            if (valueLength >= 128) {
                indexTag = 2;
            } else {
                indexTag = 1;
            }
            valueInfoPack = new byte[valueLength];
            System.arraycopy(value, valueIndex, valueInfoPack, 0, valueLength);
            int type = (valueInfoPack[indexTag] & 0xff);
            long time;
            // Tags 0x01 to 0x03, 0x07, 0x08 and 0x11 are four-byte values needing a 6-byte
            // element. Tag 0x04 is a two-byte value, and 0x05, 0x09 and 0x10 are one byte each.
            if (type == 0x01) { //时长
                if (valueLength == 6) {
                    time = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                    sportRealtimeInfo.setDuration(time);
                }
            } else if (type == 0x02) { //距离
                if (valueLength == 6) {
                    time = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                    sportRealtimeInfo.setDistances(time);
                }
            } else if (type == 0x03) { //卡路里
                if (valueLength == 6) {
                    time = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                    sportRealtimeInfo.setCalories(time);
                }
            } else if (type == 0x04) { //步频
                if (valueLength == 4) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    valueByte <<= 8;
                    valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                    sportRealtimeInfo.setStepFrequency(valueByte);
                }
            } else if (type == 0x05) { //心率
                if (valueLength == 3) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    sportRealtimeInfo.setHr(valueByte);
                }
            } else if (type == 0x06) {
                if (valueLength == 3) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                }
            } else if (type == 0x07) { //当前配速
                if (valueLength == 6) {
                    time = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                    // Current pace is narrowed to int.
                    sportRealtimeInfo.setPace((int) time);
                }
            } else if (type == 0x08) { //当前时间戳
                if (valueLength == 6) {
                    time = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                    DateConvertUtils.convertUTCToUser(time * 1000L, "yyyyMMdd HH:mm:ss");
                    sportRealtimeInfo.setTimestamp(time);
                }
            } else if (type == 0x09) { //当前运动状态
                if (valueLength == 3) {

                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    sportRealtimeInfo.setSportStatus(valueByte);
                    getRunStatus(valueByte);
                }
            } else if (type == 0x10) { //当前运动类型
                if (valueLength == 3) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    sportRealtimeInfo.setSportType(valueByte);
                    getRunType(valueByte);
                }
            } else if (type == 0x11) { //当前运动总步数
                if (valueLength == 6) {
                    time = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                    sportRealtimeInfo.setStep(time);
                }
            }

            valueIndex += valueLength;
            sum -= valueLength;
        }

        // The real-time data is delivered even if the walk stopped early.
        for (SportControlCallback callback : set) {
            callback.onSportRealData(sportRealtimeInfo);
        }
    }


    /**
     * 同步运动状态
     *
     * @param status status = 0 关闭运动
     *               status = 1 开启运动<br/>
     */
    public void setSportSwitch(boolean status) {
        ArrayList<Byte> dataLis = new ArrayList<>();
        byte[] dataByte = new byte[1];
        // true sends 1 and false sends 0 under tag 0x01.
        dataByte[0] = (byte) (status ? 0x01 : 0x00);
        byte[] data = getLTVData((byte) 0x01, dataByte);
        dataLis = ToolUtils.addBytes(dataLis, data);
        // Sent with 0x09 and 0x04 as the leading sendLTV arguments.
        sendLTV((byte) 0x09, (byte) 0x04, dataLis);
    }

    /**
     * 运动实时详细数据
     */
    private void parseRunRealDetailData(byte[] value, String mac) {
        // Walks elements with the same bounds rules as the other parsers. Tags 0x01 and 0x04 to
        // 0x07 are two-byte big-endian values, 0x02 is four bytes and 0x03 is one byte.
        if (value.length < 4) {
            return;
        }
        int sum = getLength(value[2], value[3]);
        int valueIndex;
        if (sum >= 128) {
            valueIndex = 4;
        } else {
            valueIndex = 3;
        }

        int valueLength;
        int valueByte;
        int indexTag;
        byte[] valueInfoPack;
        SportChartInfo sportRealtimeInfo = new SportChartInfo();
        while (sum > 0) {
            if (valueIndex + 1 >= value.length) {
                break;
            }
            valueLength = getLength(value[valueIndex], value[valueIndex + 1]);
            if (!hasElement(value, valueIndex, valueLength)) {
                break;
            }
            if (valueLength >= 128) {
                indexTag = 2;
            } else {
                indexTag = 1;
            }
            valueInfoPack = new byte[valueLength];
            System.arraycopy(value, valueIndex, valueInfoPack, 0, valueLength);
            int type = (valueInfoPack[indexTag] & 0xff);
            int index;
            long time;
            if (type == 0x01) {
                if (valueLength == 4) {
                    index = (valueInfoPack[indexTag + 1] & 0xff);
                    index <<= 8;
                    index += (valueInfoPack[indexTag + 2] & 0xff);
                }
            } else if (type == 0x02) {
                if (valueLength == 6) {
                    time = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                }
            } else if (type == 0x03) {
                if (valueLength == 3) {
                    index = (valueInfoPack[indexTag + 1] & 0xff);
                }
            } else if (type == 0x04) {
                if (valueLength == 4) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    valueByte <<= 8;
                    valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                }
            } else if (type == 0x05) {
                if (valueLength == 4) {

                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    valueByte <<= 8;
                    valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                }
            } else if (type == 0x06) {
                if (valueLength == 4) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    valueByte <<= 8;
                    valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                }
            } else if (type == 0x07) {
                if (valueLength == 4) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                    valueByte <<= 8;
                    valueByte += (valueInfoPack[indexTag + 2] & 0xff);
                }
            }

            valueIndex += valueLength;
            sum -= valueLength;
        }
    }

    /**
     * 运动改变类型
     *
     * @param type        运动类型
     * @param autoPause   自动暂停
     * @param goalType    type = 0 无计划<br/>
     *                    type = 1 距离<br/>
     *                    type = 2 时间<br/>
     *                    type = 3 卡路里<br/>
     * @param goalValue   </br>
     *                    goalType = 1 距离: goalValue = (米)</br>
     *                    goalType = 2 时间: goalValue = (秒)</br>
     *                    goalType = 3 卡路里: goalValue = (卡路里)</br>
     * @param spaceLength 段长度
     */
    public void setSportType(int type, int autoPause, int goalType, int goalValue, long spaceLength) {
        // Elements are added in tag order 0x01 to 0x08, each getLTVData result appended to dataLis
        // with ToolUtils.addBytes.
        ArrayList<Byte> dataLis = new ArrayList<>();
        byte[] dataByte = new byte[1];
        // type is narrowed to one byte, so only its low eight bits are sent.
        dataByte[0] = (byte) type;
        //运动类型
        byte[] data = getLTVData((byte) 0x01, dataByte);
        dataLis = ToolUtils.addBytes(dataLis, data);

        // Tag 0x02 always carries 0x02, whatever the arguments.
        dataByte[0] = (byte) 0x02;
        data = getLTVData((byte) 0x02, dataByte);
        dataLis = ToolUtils.addBytes(dataLis, data);

        dataByte[0] = (byte) autoPause;
        data = getLTVData((byte) 0x03, dataByte);
        dataLis = ToolUtils.addBytes(dataLis, data);

        // Goal types 1 to 3 add tag 0x04 with the type, plus a four-byte goal value under 0x05,
        // 0x06 or 0x07. Any other goalType sends tag 0x04 with 0 and no goal value.
        if (goalType == 1 || goalType == 2 || goalType == 3) {
            //目标类型
            dataByte[0] = (byte) goalType;
            data = getLTVData((byte) 0x04, dataByte);
            dataLis = ToolUtils.addBytes(dataLis, data);
            switch (goalType) {
                case 1://运动目标为距离 单位米
                    byte[] datadistance = SdkUtils.intToByteArray1(goalValue);
                    data = getLTVData((byte) 0x05, datadistance);
                    dataLis = ToolUtils.addBytes(dataLis, data);
                    break;
                case 2://运动目标为时间 单位秒
                    byte[] datatime = SdkUtils.intToByteArray1(goalValue);
                    data = getLTVData((byte) 0x06, datatime);
                    dataLis = ToolUtils.addBytes(dataLis, data);
                    break;
                case 3: //单位大卡
                    byte[] datacalories = SdkUtils.intToByteArray1(goalValue);
                    data = getLTVData((byte) 0x07, datacalories);
                    dataLis = ToolUtils.addBytes(dataLis, data);
                    break;
            }
        } else {
            //运动没有目标
            dataByte[0] = (byte) 0x00;
            data = getLTVData((byte) 0x04, dataByte);
            dataLis = ToolUtils.addBytes(dataLis, data);
        }
        // spaceLength is cast to int first, so only its low 32 bits are sent under tag 0x08.
        byte[] datalen = SdkUtils.intToByteArray1((int) spaceLength);
        data = getLTVData((byte) 0x08, datalen);
        dataLis = ToolUtils.addBytes(dataLis, data);

        // Sent with 0x09 and 0x01 as the leading sendLTV arguments.
        sendLTV((byte) 0x09, (byte) 0x01, dataLis);
    }

    /**
     * 获取运动帧数据
     *
     * @param timeStart timeStart
     * @param timeEnd   timeEnd
     */
    public void getSportFrameData(long timeStart, long timeEnd) {
        ArrayList<Byte> dataLis = new ArrayList<>();
        // Tag 0x01 is sent with null data. The start and end times are cast to int and sent under
        // tags 0x02 and 0x03.
        byte[] data = getLTVData((byte) 0x01, null);
        dataLis = ToolUtils.addBytes(dataLis, data);

        data = getLTVData((byte) 0x02, SdkUtils.intToByteArray1((int) timeStart));
        dataLis = ToolUtils.addBytes(dataLis, data);

        data = getLTVData((byte) 0x03, SdkUtils.intToByteArray1((int) timeEnd));
        dataLis = ToolUtils.addBytes(dataLis, data);

        // The 0x06 here equals the sub-command that parseWorkoutData routes to parseRunRecordData.
        sendLTV((byte) 0x09, (byte) 0x06, dataLis);
    }

    /**
     * 获取运动记录 运动id
     */
    public void getSportType() {
        ArrayList<Byte> dataLis = new ArrayList<>();
        // Only tag 0x05 is sent, with null data.
        byte[] data = getLTVData((byte) 0x05, null);
        dataLis = ToolUtils.addBytes(dataLis, data);
        // Sent with 0x09 and 0x03.
        sendLTV((byte) 0x09, (byte) 0x03, dataLis);
    }

    /**
     * 获取运动记录 总数据
     *
     * @param indexId 记录id
     */
    public void getSportTotalData(int indexId) {
        ArrayList<Byte> dataLis = new ArrayList<>();
        // The record id is cast to short and sent as two bytes. Ids parsed from the record list
        // are 16-bit, so 40000 becomes short -25536 but keeps the same 16 bits.
        byte[] data = getLTVData((byte) 0x01, ToolUtils.shortToByteArray((short) indexId));
        dataLis = ToolUtils.addBytes(dataLis, data);
        // The parse of the 0x07 reply creates a new total and posts the detail step, so even a
        // direct call feeds the shared sync chain.
        sendLTV((byte) 0x09, (byte) 0x07, dataLis);
    }

    /**
     * 获取运动记录 详细数据
     *
     * @param indexId  记录id
     * @param indexVal 索引
     */
    public void getSportDetailData(int indexId, int indexVal) {
        ArrayList<Byte> dataLis = new ArrayList<>();
        byte[] data = getLTVData((byte) 0x01, ToolUtils.shortToByteArray((short) indexId));
        dataLis = ToolUtils.addBytes(dataLis, data);

        // The page index follows under tag 0x02, also cast to short.
        data = getLTVData((byte) 0x02, ToolUtils.shortToByteArray((short) indexVal));
        dataLis = ToolUtils.addBytes(dataLis, data);

        // sendRunDetailData calls this with this.currIndex as the page.
        sendLTV((byte) 0x09, (byte) 0x08, dataLis);
    }

    /**
     * 获取运动记录 分段数据
     *
     * @param indexId  记录id
     * @param indexVal 索引
     */
    public void getSportPaceData(int indexId, int indexVal) {
        ArrayList<Byte> dataLis = new ArrayList<>();
        byte[] data = getLTVData((byte) 0x01, ToolUtils.shortToByteArray((short) indexId));
        dataLis = ToolUtils.addBytes(dataLis, data);

        data = getLTVData((byte) 0x02, ToolUtils.shortToByteArray((short) indexVal));
        dataLis = ToolUtils.addBytes(dataLis, data);

        // sendRunPaceData calls this with the currIndex field as the page.
        sendLTV((byte) 0x09, (byte) 0x09, dataLis);
    }

    /**
     * 获取运动记录 GPS数据
     *
     * @param indexId  记录id
     * @param indexVal 索引
     */
    public void getSportGPSData(int indexId, int indexVal) {
        ArrayList<Byte> dataLis = new ArrayList<>();
        byte[] data = getLTVData((byte) 0x01, ToolUtils.shortToByteArray((short) indexId));
        dataLis = ToolUtils.addBytes(dataLis, data);

        data = getLTVData((byte) 0x02, ToolUtils.shortToByteArray((short) indexVal));
        dataLis = ToolUtils.addBytes(dataLis, data);

        // sendRunGPSData calls this with the currIndex field as the page.
        sendLTV((byte) 0x09, (byte) 0x12, dataLis);
    }

    /**
     * 发送gps状态
     *
     * @param locStatus GPS定位状态
     */
    public void sendGPSStatus(int locStatus) {
        ArrayList<Byte> dataLis = new ArrayList<>();
        // locStatus is narrowed to one byte under tag 0x01 and sent with 24 and 6.
        byte[] data = getLTVData((byte) 0x01, new byte[]{(byte) locStatus});
        dataLis = ToolUtils.addBytes(dataLis, data);
        sendLTV((byte) 24, (byte) 6, dataLis);
    }

    /**
     * 发送GPS信息
     *
     * @param locLon 经度
     * @param locLat 纬度
     */
    public void sendGPSInfo(double locLon, double locLat, int locState) {
        ArrayList<Byte> dataLis = new ArrayList<>();
        //经度
        locLon = locLon + 180;
        // Longitude is shifted by 180, scaled to millionths and truncated by the long cast. For
        // example, 120.5 gives 300,500,000, which parseRunGPSData turns back into 120.5.
        byte[] data = getLTVData((byte) 0x01, ToolUtils.longToByteArray1((long) (locLon * 1000000)));
        dataLis = ToolUtils.addBytes(dataLis, data);

        //纬度
        locLat = locLat + 90;
        // Latitude is shifted by 90 the same way, so 30.25 gives 120,250,000.
        data = getLTVData((byte) 0x02, ToolUtils.longToByteArray1((long) (locLat * 1000000)));
        dataLis = ToolUtils.addBytes(dataLis, data);

        //状态
        data = getLTVData((byte) 0x03, ToolUtils.intToByte(locState));
        // locState goes through ToolUtils.intToByte under tag 0x03, and the whole message is sent
        // with 24 and 5.
        dataLis = ToolUtils.addBytes(dataLis, data);

        sendLTV((byte) 24, (byte) 5, dataLis);
    }

    /**
     * GPS状态
     *
     * @param state GPS是否可用
     */
    public void GPSNotAvailable(int state) {
        ArrayList<Byte> dataLis = new ArrayList<>();
        // state is narrowed to one byte under tag 0x02, not 0x01, and sent with 24 and 3.
        byte[] data = getLTVData((byte) 0x02, new byte[]{(byte) state});
        dataLis = ToolUtils.addBytes(dataLis, data);
        sendLTV((byte) 24, (byte) 3, dataLis);
    }

    /**
     * 运动消息提醒
     */
    private void parseRunRemindData(byte[] value, String mac) {
        if (value.length < 4) {
            return;
        }
        int sum = getLength(value[2], value[3]);
        int valueIndex;
        if (sum >= 128) {
            valueIndex = 4;
        } else {
            valueIndex = 3;
        }

        int valueLength;
        int valueByte;
        int indexTag;
        byte[] valueInfoPack;
        // Each reply fills a new SportRemindInfo, which every callback receives after the walk.
        SportRemindInfo sportRealtimeInfo = new SportRemindInfo();

        while (sum > 0) {
            if (valueIndex + 1 >= value.length) {
                break;
            }
            valueLength = getLength(value[valueIndex], value[valueIndex + 1]);
            if (!hasElement(value, valueIndex, valueLength)) {
                break;
            }
            if (valueLength >= 128) {
                indexTag = 2;
            } else {
                indexTag = 1;
            }
            valueInfoPack = new byte[valueLength];
            System.arraycopy(value, valueIndex, valueInfoPack, 0, valueLength);
            int type = (valueInfoPack[indexTag] & 0xff);
            int index;
            long time;
            if (type == 0x01) { //提醒项
                // valueInfoPack.length equals valueLength, so these tests follow the usual rule: 3
                // for one-byte values, 6 for four-byte values.
                if (valueInfoPack.length == 3) {
                    index = (valueInfoPack[indexTag + 1] & 0xff);
                    sportRealtimeInfo.setRemindType(index);
                }
            } else if (type == 0x02) {
                if (valueInfoPack.length == 3) {
                    index = (valueInfoPack[indexTag + 1] & 0xff);
                }
            } else if (type == 0x03) {
                if (valueLength == 4) {
                    index = (valueInfoPack[indexTag + 1] & 0xff);
                    index <<= 8;
                    index += (valueInfoPack[indexTag + 2] & 0xff);
                }
            } else if (type == 0x04) { //单个运动项距离
                if (valueInfoPack.length == 6) {
                    time = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                    sportRealtimeInfo.setDistances(time);
                }
            } else if (type == 0x05) { //单个运动时长
                if (valueInfoPack.length == 6) {
                    time = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                    sportRealtimeInfo.setDurationTime(time);
                }
            } else if (type == 0x06) {
                if (valueLength == 3) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                }
            } else if (type == 0x07) {
                if (valueLength == 3) {
                    valueByte = (valueInfoPack[indexTag + 1] & 0xff);
                }
            } else if (type == 0x08) { //单个运动卡路里
                if (valueInfoPack.length == 6) {
                    time = byteToLong(valueInfoPack[indexTag + 1], valueInfoPack[indexTag + 2], valueInfoPack[indexTag + 3], valueInfoPack[indexTag + 4]);
                    sportRealtimeInfo.setCalories(time);
                }
            }

            valueIndex += valueLength;
            sum -= valueLength;
        }

        // The reminder is delivered even if no known tag was found.
        for (SportControlCallback callback : set) {
            callback.onSportRemindData(sportRealtimeInfo);
        }

    }

    /**
     * True when the element is at least 2 bytes (room for a length byte and a tag) and ends within
     * the array. For example, in a 10-byte array an element at 7 with length 4 fails, since 7 + 4
     * = 11 > 10.
     */
    private static boolean hasElement(byte[] value, int valueIndex, int valueLength) {
        return valueLength > 1 && valueIndex + valueLength <= value.length;
    }

    /**
     * Width of one detail sample from its flag bits: bit 0 counts 1 byte and bits 1 to 5 count 2
     * each, matching the reads in parseRunDetailData. For example, flags 0x07 give 1 + 2 + 2 = 5.
     * Higher bits are ignored, so flags with only those set give 0.
     */
    private static int getChartEntrySize(int flags) {
        int size = (flags & 0x01) == 0x01 ? 1 : 0;
        for (int bit = 1; bit <= 5; bit++) {
            if (((flags >> bit) & 0x01) == 0x01) {
                size += 2;
            }
        }
        return size;
    }

    /**
     * Width of one GPS point, matching the reads in parseRunGPSData: bits 0 and 1 add 4 bytes
     * each, bits 2 and 3 add 2, and bit 4 adds 1. For example, flags 0x17 give 4 + 4 + 2 + 1 = 11.
     * Bits above 4 are ignored.
     */
    private static int getTrackEntrySize(int flags) {
        int size = 0;
        if ((flags & 0x01) == 0x01) {
            size += 4;
        }
        if (((flags >> 1) & 0x01) == 0x01) {
            size += 4;
        }
        if (((flags >> 2) & 0x01) == 0x01) {
            size += 2;
        }
        if (((flags >> 3) & 0x01) == 0x01) {
            size += 2;
        }
        if (((flags >> 4) & 0x01) == 0x01) {
            size += 1;
        }
        return size;
    }

    /**
     * 注册解析回调
     */
    public void registerControlCallback(SportControlCallback controlCallback) {
        // Adding the same callback again has no effect. The set keeps the callback until
        // unregisterControlCallback removes it.
        set.add(controlCallback);
    }

    /**
     * Removal matches by equals, so pass the object that was registered.
     */
    public void unregisterControlCallback(SportControlCallback controlCallback) {
        set.remove(controlCallback);
    }

}
