/*
 * Singleton that turns app requests into type-length-value messages for a paired device and parses
 * the device's replies for language, file transfer in both directions, NFC access cards, fault
 * records and watch dials. Send methods build a byte list from getLTVData items and pass it to
 * sendLTV or sendOTALTV with a command group (17 files, 24 ephemeris, 25 NFC, 32 dials, 37
 * language, 38 faults) and a sub-command, or push raw bytes with sendData. Parse methods read byte
 * 1 as the sub-command, walk nested items with readTlvLength, and notify every registered
 * ResourcesControlCallback. Multi-step exchanges share state in fields: fault and log-file
 * downloads request one frame, then request the next when that frame's reply is parsed. Uploads
 * remember mFilePath from sendFileInfoToDevice so that later device requests for a checksum or a
 * chunk read from that same file.
 */
package com.zensatix.ble.ble;

import android.text.TextUtils;

import com.zensatix.ble.entity.AccessCardInfo;
import com.zensatix.ble.entity.DeviceFileInfo;
import com.zensatix.ble.entity.EphemerisFile;
import com.zensatix.ble.entity.FaultInfo;
import com.zensatix.ble.entity.LanguageInfo;
import com.zensatix.ble.entity.WatchInfo;
import com.zensatix.ble.interfaces.ResourcesControlCallback;
import com.zensatix.ble.shared.SharedPreferencesBles;
import com.zensatix.ble.shared.SharedPreferencesUtils;
import com.zensatix.ble.utils.ConvertUtils;
import com.zensatix.ble.utils.FilesToolUtils;
import com.zensatix.ble.utils.MD5Util;
import com.zensatix.ble.utils.SdkUtils;
import com.zensatix.ble.utils.ToolUtils;
import com.zensatix.blelibrary.config.BleConfig;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * getLTVData, sendLTV, sendOTALTV, sendData, listTobyte and both getLength overloads are called
 * unqualified and are not defined here, so they come from BaseControlManager.
 */
public class ResourcesControl extends BaseControlManager {

    private static final String TAG = "ResourcesControl";
    /**
     * Created lazily by getInstance; every caller therefore shares the callback set, the file path
     * and the download counters below.
     */
    private static ResourcesControl instance = null;
    /**
     * A CopyOnWriteArraySet lets a callback register or unregister while a notify loop is
     * iterating without a ConcurrentModificationException, and adding the same callback twice
     * keeps only one entry.
     */
    private Set<ResourcesControlCallback> set;
    /**
     * Set by sendFileInfoToDevice and read later, when the device asks for a checksum (sub-command
     * 2) or for a chunk (sub-command 3), so an upload must be announced before the device starts
     * requesting data.
     */
    private String mFilePath;

    /**
     * Rebuilt from scratch on every chunk request in parseDeviceRequestData, so no values carry
     * over from one request to the next.
     */
    private DeviceFileInfo deviceFileInfo;
    /**
     * fileIndex selects the entry in the four parallel lists below that is currently being
     * downloaded; fileFrame is the next frame number to request for that file.
     */
    private int fileIndex = 0;
    private int fileFrame = 0;
    /**
     * These four lists are filled by parseAllFileInfo and read by position: index i of each list
     * describes the same device file. Padding keeps them the same length as fileNameList, using
     * size 0, frame count 0 and id -1 as defaults.
     */
    private List<String> fileNameList = new ArrayList<>();
    private List<Long> fileSizeList = new ArrayList<>();
    private List<Integer> fileFrameList = new ArrayList<>();
    private List<Integer> fileIdList = new ArrayList<>();

//    读取nfc 协议
    private int nfcFrame = 0;
    /**
     * nfcFrame, declared above, holds the frame count reported by the device. nfcIndex counts the
     * frames already requested, and each readNfcData call requests at most one frame.
     */
    private int nfcIndex = 0;

//    故障数据
    private int faultFrame = 0;
    /**
     * faultFrame, declared above, is the frame count from the device's count reply. faultIndex is
     * the next frame to request; it is reset when a new range is requested, when the count
     * arrives, and when all frames have been fetched.
     */
    private int faultIndex = 0;

    /**
     * Private so that getInstance is the only way to create an instance.
     */
    private ResourcesControl() {
        set = new CopyOnWriteArraySet<>();
    }

    /**
     * Creates the instance on first call and returns the same object afterwards.
     */
    public static ResourcesControl getInstance() {
        if (instance == null) {
            instance = new ResourcesControl();
        }
        return instance;
    }

    /**
     * Returns the total byte length of the item at start, covering its length field, type byte and
     * value, or -1 when the item can't be read. getLength combines the two bytes at start; a
     * result of 128 or more means the item uses a two-byte length field. Example: a result of 3 at
     * start 10 in a 12-byte array needs bytes 10..12, and 13 > 12, so the method returns -1.
     */
    private int readTlvLength(byte[] data, int start) {
        if (start + 1 >= data.length) {
            return -1;
        }
        int tryLen = getLength(data[start], data[start + 1]);
        // type is the index of the type byte inside the item: 1 after a one-byte length field, 2
        // after a two-byte one.
        int type = tryLen >= 128 ? 2 : 1;
        // Requiring tryLen > type keeps the type byte inside the item and makes every accepted
        // length positive, so the parse loops that add tryLen to start always move forward; the
        // second test rejects items that run past the buffer.
        if (tryLen <= type || start + tryLen > data.length) {
            return -1;
        }
        return tryLen;
    }

    /**
     * Each registered callback receives every notification from the parse methods until it is
     * unregistered.
     */
    public void registerControlCallback(ResourcesControlCallback callback) {
        set.add(callback);
    }

    public void unregisterControlCallback(ResourcesControlCallback callback) {
        set.remove(callback);
    }

    /**
     * 切换语言
     * @param language
     */
    public void setLanguage(String language) {
        // Nothing is sent for a null or empty code; otherwise the UTF-8 bytes go out as item 1 of
        // group 37, sub-command 1, and the device's result comes back through parseLanguageData as
        // sub-command 1.
        ArrayList<Byte> all = new ArrayList<>();
        if (null != language && !TextUtils.isEmpty(language)) {
            all = ToolUtils.addBytes(all, getLTVData((byte) 1, language.getBytes(StandardCharsets.UTF_8)));
            sendLTV(37, 1, all);
        }
    }
    /**
     * 获取语言列表
     */
    public void getLanguageInfo() {
        ArrayList<Byte> all = new ArrayList<>();
        // Item 1 carries no value; the reply arrives as group 37, sub-command 3 and is decoded by
        // parseLanguageData.
        all = ToolUtils.addBytes(all, getLTVData((byte) 1,null));
        sendLTV(37, 3, all);
    }

    /**
     * Handles two replies: sub-command 1 reports the result of setLanguage, and sub-command 3
     * carries the language list, which is split into records at each 254 marker item.
     */
    public void parseLanguageData(byte[] bytes,String mac){
        if(bytes!=null&& bytes.length>0){
            int msgCmd = bytes[1]&0xff;
            if(msgCmd == 1){
                // A result frame is exactly 9 bytes, has 255 at byte 4 and holds the result code
                // at byte 6; frames of any other shape are ignored.
                if(bytes.length==9 && (bytes[4]&0xff)==255){
                    int resultCode = bytes[6]&0xff;
                    for(ResourcesControlCallback callback:set) {
                        callback.onChangeLanguageResult(resultCode);
                    }
                }
            }else if((bytes[1]&0xff)== 3 && bytes.length >= 4){
                // getLength reads the frame's payload length from bytes 2 and 3. Below 128 the
                // length field is a single byte at index 2, so items begin at index 3; otherwise
                // the field takes two bytes and items begin at index 4.
                int start = 4;
                int dataLength = getLength(bytes[2], bytes[3]);
                if (dataLength < 128) {
                    start = 3;
                }
                ArrayList<LanguageInfo> languageInfos = new ArrayList<>();
                // An empty code marks a record that has received no fields yet; the check after
                // the loop relies on this.
                LanguageInfo languageInfo = new LanguageInfo();
                languageInfo.setLanguageCode("");
                boolean isFirst = true;
                // Each item reduces dataLength by its full length; a malformed item ends the loop
                // and keeps the records collected so far.
                while (dataLength > 0){
                    int tryLen = readTlvLength(bytes, start);
                    if (tryLen < 0) {
                        break;
                    }
                    int type = tryLen>=128?2:1;
                    byte[] data2 = new byte[tryLen];
                    System.arraycopy(bytes, start, data2, 0, data2.length);
                    int saveType = data2[type]&0xFF;
                    // A 254 item starts a new record. The first marker has no record before it, so
                    // only later markers append the record that was being filled. Example: marker,
                    // code A, marker, code B appends A at the second marker, and B is appended
                    // after the loop.
                    if (saveType == 254) {
                        if(!isFirst){
                            languageInfos.add(languageInfo);
                        }else {
                            isFirst = false;
                        }
                        languageInfo = new LanguageInfo();
                        languageInfo.setLanguageCode("");
                        languageInfo.setSupport(false);
                    }else if(saveType == 0x02){
                        // The code is read from byte 2 to the end of the item, the position of the
                        // value after a one-byte length field and the type byte, and decoded as
                        // UTF-8.
                        if(tryLen>=3){
                            byte[] nameByte = new byte[tryLen - 2];
                            System.arraycopy(data2, 2, nameByte, 0, nameByte.length);
                            String name = new String(nameByte,StandardCharsets.UTF_8);
                            languageInfo.setLanguageCode(name);
                        }
                    }else if(saveType == 0x03){  //是否支持
                        // Only a one-byte value is read: 0 clears support and 1 sets it; any other
                        // value leaves the flag as it was.
                        if(tryLen==3){
                            if(data2[2]==(byte)0x00){
                                languageInfo.setSupport(false);
                            }else if(data2[2]==(byte)0x01){
                                languageInfo.setSupport(true);
                            }
                        }
                    }
                    start += tryLen;
                    dataLength -= tryLen;
                }
                // The last record is added only if it received a code, so a trailing marker with
                // no fields adds nothing.
                if(!("".equals(languageInfo.getLanguageCode()))){
                    languageInfos.add(languageInfo);
                }

                // Callbacks receive the list even when it is empty, for example when the first
                // item was malformed.
                for(ResourcesControlCallback callback:set) {
                    callback.onLanguageListInfo(languageInfos);
                }

            }
        }
    }


    /**
     * 发送消息
     */
    public void sendFileInfoToDevice(int filetype, String filename, String uuid, long fileSize, int urgent, long offset, int checkTime, String filePath, long timeOut) {
        // The path is kept for the checksum and chunk requests that follow. Items sent: 1 file
        // type, 2 name (platform default charset), 3 uuid, 4 size, 5 urgent flag, 6 offset, 9
        // check-time code, 16 timeout; name and uuid are left out when empty.
        mFilePath = filePath;
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, new byte[]{(byte) filetype}));
        if (!TextUtils.isEmpty(filename)) {
            all = ToolUtils.addBytes(all, getLTVData((byte) 2, filename.getBytes()));
        }
        if (!TextUtils.isEmpty(uuid)) {
            all = ToolUtils.addBytes(all, getLTVData((byte) 3, uuid.getBytes()));
        }

        all = ToolUtils.addBytes(all, getLTVData((byte) 4, ToolUtils.longToByteArray1(fileSize)));
        all = ToolUtils.addBytes(all, getLTVData((byte) 5, new byte[]{(byte) urgent}));
        // The offset item is sent only when the offset is positive, so 0 means a transfer starting
        // at the beginning.
        if (offset > 0) {
            all = ToolUtils.addBytes(all, getLTVData((byte) 6, ToolUtils.longToByteArray1(offset)));
        }
        // checkTime 0 leaves item 9 out. Otherwise the value is remapped: 1 becomes 0, 2 becomes
        // 1, and any other value becomes 2, so checkTime 5 is sent as 2.
        if (checkTime != 0) {
            byte checkTimeByte = 0;
            if (checkTime == 1) {
                checkTimeByte = (byte) 0;
            } else if (checkTime == 2) {
                checkTimeByte = (byte) 1;
            } else {
                checkTimeByte = (byte) 2;
            }
            all = ToolUtils.addBytes(all, getLTVData((byte) 9, new byte[]{checkTimeByte}));
        }
        // The timeout item is sent on every call, even when it is 0.
        all = ToolUtils.addBytes(all, getLTVData((byte) 16, ToolUtils.longToByteArray1(timeOut)));
        sendLTV(17, 1, all);
    }

    /**
     * 发送二进制数据
     *
     * @param file_id
     * @param packtSn
     * @param packetOffset
     * @param packetSize
     */
    public void sendFrameFileToDevice(int file_id, int packtSn, long packetOffset, long packetSize, String file) {
        // Called for each chunk the device requests; the file is opened and closed on every call
        // and read from packetOffset onward.
        FileInputStream inputStream = null;
        int available = 0;
        try {
            inputStream = new FileInputStream(file);
            // available() is used as the file's size; if opening the file fails it stays 0 and
            // nothing is sent.
            available = inputStream.available();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (available != 0 && inputStream != null) {
            int size = 0;
            // The chunk is clipped at the end of the file. Example: available 1000, offset 900,
            // packetSize 244 gives 1144 > 1000, so size becomes 1000 - 900 = 100.
            if (packetOffset + packetSize > (long) available) {
                size = (int) ((long) available - packetOffset);
            } else {
                size = (int) packetSize;
            }
            try {
                inputStream.skip(packetOffset);
                byte[] buff = new byte[size];
                inputStream.read(buff);
                if (size > 0) {
                    // The declared length is the data length plus 3, which covers the file id byte
                    // and the packet-number bytes placed before the data.
                    byte[] size_byte = getLength(buff.length + 3);
                    byte[] byte_data = ConvertUtils.byte5ArraySet(new byte[]{}, size_byte, new byte[]{(byte) (file_id)}, ToolUtils.intToByte(packtSn), buff);
                    sendData(byte_data);
                } else {
                    // When the clipped size is zero or less, an empty array is sent instead of a
                    // frame.
                    byte[] byte_data = new byte[]{};
                    sendData(byte_data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The stream is closed here whenever it was opened, whether or not the read succeeded.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Requests the frame at nfcIndex and advances the index, but only while frames remain; once
     * nfcIndex reaches nfcFrame it does nothing.
     */
    private void readNfcData(){
        if(nfcIndex<nfcFrame){
            readNFCFrameData(nfcIndex);
            nfcIndex +=1;
        }
    }

    /**
     * The index goes out as a short in item 1 of group 25, sub-command 2; parseNfcData handles the
     * frame reply under sub-command 2.
     */
    public void readNFCFrameData(int index) {
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, ToolUtils.shortToByteArray((short) index)));
        sendLTV(25, 2, all);
    }

    /**
     * Asks for the NFC frame count; parseNfcData reads the count from the sub-command 1 reply and
     * starts requesting frames.
     */
    public void readNFCFrameNum() {
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, null));
        sendLTV(25, 1, all);
    }

    /**
     * Asks for the stored card list; the reply is decoded by the sub-command 9 branch of
     * parseNfcData.
     */
    public void getNFCList() {
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, null));
        sendLTV(25, 9, all);
    }

    /**
     * Success is encoded as 1 and failure as 2, never as 0; sendNFCTestCopy uses the same encoding
     * under sub-command 8.
     */
    public void sendNFCCopyStatus(boolean success) {
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, new byte[]{(byte) (success ? 1 : 2)}));
        sendLTV(25, 6, all);
    }

    public void sendNFCTestCopy(boolean success) {
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, new byte[]{(byte) (success ? 1 : 2)}));
        sendLTV(25, 8, all);
    }

    /**
     * The size is narrowed to int before encoding, so only values within int range are sent
     * unchanged.
     */
    public void sendNFCSize(long size) {
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, SdkUtils.intToByteArray1((int) size)));
        sendLTV(25, 3, all);
    }

    /**
     * Sends raw bytes with a length prefix and no TLV items; a null or empty array sends nothing.
     */
    public void sendNFCData(byte[] nfcData) {
        if (nfcData != null && nfcData.length > 0) {
            byte[] size_byte = getLength(nfcData.length);
            sendData(ConvertUtils.byte3ArraySet(new byte[]{}, size_byte, nfcData));
        }
    }

    /**
     * 发送门禁卡列表给设备
     */
    public void sendNFCList(List<AccessCardInfo> cardInfos) {
        // Item 0 holds the card count as one byte, so counts above 255 wrap and a null list sends
        // 0. Item 1 is empty. Each card follows as a 0xFE marker item whose value is the byte size
        // of the card's block, then the block itself with tags 2 to 9 and 16.
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 0, new byte[]{(byte) (cardInfos != null ? cardInfos.size() : 0)}));
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, null));
        if (cardInfos != null) {
            for (AccessCardInfo cardInfo : cardInfos) {
                ArrayList<Byte> cardByte = new ArrayList<>();
                cardByte = ToolUtils.addBytes(cardByte, getLTVData((byte) 2, new byte[]{(byte) cardInfo.getCarId()}));
                // The UID hex string is converted to bytes and the byte order is reversed before
                // sending.
                cardByte = ToolUtils.addBytes(cardByte, getLTVData((byte) 3, SdkUtils.reverseArray(SdkUtils.hexStringToByteArray(cardInfo.getCarUid()))));
                cardByte = ToolUtils.addBytes(cardByte, getLTVData((byte) 4, new byte[]{(byte) cardInfo.getCarType()}));
                // The name item is included only for a non-empty name, encoded as UTF-8.
                if (cardInfo.getCarName() != null && !TextUtils.isEmpty(cardInfo.getCarName())) {
                    cardByte = ToolUtils.addBytes(cardByte, getLTVData((byte) 5, cardInfo.getCarName().getBytes(StandardCharsets.UTF_8)));
                }
                cardByte = ToolUtils.addBytes(cardByte, getLTVData((byte) 6, new byte[]{(byte) (cardInfo.isCarDefault() ? 1 : 0)}));
                cardByte = ToolUtils.addBytes(cardByte, getLTVData((byte) 7, new byte[]{(byte) cardInfo.getCarProtocol()}));
                cardByte = ToolUtils.addBytes(cardByte, getLTVData((byte) 8, new byte[]{(byte) cardInfo.getCarAsk()}));
                cardByte = ToolUtils.addBytes(cardByte, getLTVData((byte) 9, ToolUtils.intToByte(cardInfo.getCarAtqa())));
                // The creation time is narrowed to int, so only values within int range keep their
                // value.
                cardByte = ToolUtils.addBytes(cardByte, getLTVData((byte) 16, SdkUtils.intToByteArray1((int) cardInfo.getCreatTime())));
                // The block size is cast to a byte, so the marker holds the block length modulo
                // 256.
                all = ToolUtils.addBytes(all, getLTVData((byte) -2, new byte[]{(byte) cardByte.size()}));
                all = ToolUtils.addBytes(all, listTobyte(cardByte));
            }
        }
        sendLTV(25, 17, all);
    }

    /**
     * 获取aic 故障数据
     * @param startTime
     * @param endTime
     */
    public void getFaultData(long startTime,long endTime) {
        // Resets faultIndex so that the frame loop starts at frame 0. The start and end times go
        // out as items 2 and 3, and the count reply is handled in parseFalutData under sub-command
        // 1.
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, null));
        all = ToolUtils.addBytes(all, getLTVData((byte) 2, ToolUtils.longToByteArray1(startTime)));
        all = ToolUtils.addBytes(all, getLTVData((byte) 3, ToolUtils.longToByteArray1(endTime)));
        faultIndex = 0;
        sendLTV(38, 1, all);
    }

    /**
     * Drives the fault download one frame at a time. It runs after the count reply and again after
     * each parsed frame. While frames remain, it reports (true, total, index), requests that frame
     * and advances; otherwise it resets and reports (false, 0, 0). Example: with faultFrame 3 it
     * requests frames 0, 1 and 2, and the fourth call reports completion.
     */
    private void getFaultData(){
        if (faultFrame != 0 && (faultFrame > faultIndex)) {
            for (ResourcesControlCallback callback : set) {
                callback.onFaultCallback(true, faultFrame, faultIndex);
            }
            getFaultFrameData(faultIndex);
            faultIndex++;
        } else {
            faultIndex = 0;
            for (ResourcesControlCallback callback : set) {
                callback.onFaultCallback(false, 0, 0);
            }
        }
    }


    /**
     * The frame index is sent in item 1 of group 38, sub-command 2; each frame reply goes through
     * parseFalutData to parseFaultDetailData.
     */
    public void getFaultFrameData(int index){
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1,ToolUtils.intToByte(index)));
        sendLTV(38, 2, all);
    }

    /**
     * Sub-command 1 is the reply to the range request; sub-command 2 is either an error frame or
     * one frame of fault records.
     */
    public void parseFalutData(byte[] data, String mac) {
        if (data != null && data.length > 0) {
            int msgCmd = data[1] & 0xff;
            if (msgCmd == 1) {
                if (data.length == 9) {
                    // Key 4 at byte 4 means bytes 5 and 6 hold the frame count.
                    if ((data[4] & 0xff) == 4) {
                        faultFrame = ToolUtils.byteToInt(data[5], data[6]);
                        faultIndex = 0;
                        // A count of zero only calls onNoFaultData and requests no frame.
                        if (faultFrame != 0) {
                            getFaultData();
                        } else {
                            for (ResourcesControlCallback callback : set) {
                                callback.onNoFaultData();
                            }
                        }
                    } else if ((data[4] & 0xff) == 0xff) {
                        int resultCode = data[6] & 0xff;
                        for (ResourcesControlCallback callback : set) {
                            callback.onErrorCode(1, resultCode);
                        }
                    }
                }
            } else if (msgCmd == 2) {
                // A 9-byte frame with 0xff at byte 4 is an error from the frame step, reported as
                // onErrorCode(2, …); any other sub-command 2 frame is parsed as records.
                if (data.length == 9 && (data[4] & 0xff) == 0xff) {
                    int resultCode = data[6] & 0xff;
                    for (ResourcesControlCallback callback : set) {
                        callback.onErrorCode(2, resultCode);
                    }
                } else {
                    parseFaultDetailData(data, mac);
                }
            }
        }
    }

    /**
     * 解析故障数据帧
     */
    private void parseFaultDetailData(byte[] data, String mac) {
        // Item 2 defines the record layout through recordSize and recordFlag, and each item 3
        // holds packed records in that layout.
        if (data.length < 4) {
            return;
        }
        int start = 4;
        int dataLength = getLength(data[2], data[3]);
        if (dataLength < 128) {
            start = 3;
        }
        ArrayList<FaultInfo> faultInfos = new ArrayList<>();
        // The layout starts at 0 in every frame, so a frame whose item 3 comes without a prior
        // item 2 produces no records, because fieldSize is then 0.
        int recordSize = 0;
        int recordFlag = 0;
        while (dataLength > 0) {
            int tryLen = readTlvLength(data, start);
            if (tryLen < 0) {
                break;
            }
            int type = tryLen >= 128 ? 2 : 1;
            byte[] data2 = new byte[tryLen];
            System.arraycopy(data, start, data2, 0, data2.length);
            int saveType = data2[type] & 0xFF;
            if (saveType == 0x02) {
                // Layout values are read only from an item of exactly type + 7 bytes, from its
                // last two bytes at type + 5 and type + 6.
                if (tryLen == type + 7) {
                    recordSize = data2[type + 5] & 0xFF;
                    recordFlag = data2[type + 6] & 0xFF;
                }
            } else if (saveType == 0x03) {
                // remain counts the value bytes after the type byte. offset is measured from the
                // type byte, so the first field sits at type + 1.
                int remain = tryLen - type - 1;
                int offset = 1;
                // Bit 0 of the flag adds a 4-byte UTC time and bit 1 adds a 2-byte fault code.
                // Example: flag 3 gives 6 bytes per record, and flag 0 gives 0, so the loop below
                // ends at once.
                int fieldSize = ((recordFlag & 1) == 1 ? 4 : 0) + ((recordFlag >> 1 & 1) == 1 ? 2 : 0);
                while (remain > 0) {
                    // A record is read only while the remaining bytes cover both recordSize and
                    // fieldSize; otherwise remain is set to 0 to leave the loop. Example: remain
                    // 12, flag 3, recordSize 6 reads two records. The offset advances by the field
                    // widths only.
                    if (remain >= recordSize && fieldSize > 0 && remain >= fieldSize) {
                        FaultInfo faultInfo = new FaultInfo();
                        faultInfo.setMac(mac);
                        // bit0: 带 UTC 时间
                        if ((recordFlag & 1) == 1) {
                            int pos = type + offset;
                            faultInfo.setUtcTime(ToolUtils.byteToLong(data2[pos], data2[pos + 1], data2[pos + 2], data2[pos + 3]));
                            offset += 4;
                            remain -= 4;
                        }
                        // bit1: 带故障码
                        if ((recordFlag >> 1 & 1) == 1) {
                            int pos = type + offset;
                            faultInfo.setFaultCode(ToolUtils.byteToInt(data2[pos], data2[pos + 1]));
                            offset += 2;
                            remain -= 2;
                        }
                        faultInfos.add(faultInfo);
                    } else {
                        remain = 0;
                    }
                }
            }
            start += tryLen;
            dataLength -= tryLen;
        }
        // Callbacks receive the records from this frame, possibly none, and then getFaultData
        // requests the next frame or reports that the download has finished.
        for (ResourcesControlCallback callback : set) {
            callback.onFaultData(faultInfos);
        }
        getFaultData();
    }

    /**
     * 给设备发送文件 校验值
     */
    public void sendFileCheckValue(int file_id, int checkType, String check_value) {
        // Item 3 is added only when checkType is 2, with the hex string converted to bytes; for
        // other types only the id and type are sent. This message uses sendOTALTV rather than
        // sendLTV.
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, new byte[]{(byte) file_id}));
        all = ToolUtils.addBytes(all, getLTVData((byte) 2, new byte[]{(byte) checkType}));
        if(checkType==2){
            all = ToolUtils.addBytes(all, getLTVData((byte) 3, SdkUtils.hexStringToByteArray(check_value)));
        }
        sendOTALTV(17, 2, all);
    }



    /**
     * 取消文件传输
     */
    public void sendCancelFile(int fileId) {
        // Sub-command 8 of group 17; the device's cancel notice comes back through parseFileData
        // under sub-command 8.
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, new byte[]{(byte) fileId}));
        sendLTV(17, 8, all);
    }

    /**
     * Stops a log sync with sub-command 33; the device's acknowledgement triggers
     * onCancelSyncSuccessResult in parseFileData.
     */
    public void cancelSyncFile(int fileId) {
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, new byte[]{(byte) fileId}));
        sendLTV(17, 33, all);
    }

    /**
     * 同步所有文件信息
     * @param fileType
     */
    public void getAllFileInfo(int fileType) {
        // Item 2 is always 0. The reply (sub-command 22) reaches parseAllFileInfo, which starts
        // downloading the listed files frame by frame.
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, new byte[]{(byte)fileType}));
        all = ToolUtils.addBytes(all, getLTVData((byte) 2, new byte[]{0}));
        sendLTV(17, 22, all);
    }

    /**
     * 请求某个文件数据
     * @param fileId
     * @param blockNum
     * @param blockSN
     */
    public void getFileInfo(int fileId, int blockNum, int blockSN) {
        // Sends the file id, the total frame count and the wanted frame number; the device answers
        // with sub-command 25, handled in parseFileFrameData.
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, new byte[]{(byte)fileId}));
        all = ToolUtils.addBytes(all, getLTVData((byte) 2, ToolUtils.intToByte(blockNum)));
        all = ToolUtils.addBytes(all, getLTVData((byte) 3, ToolUtils.intToByte(blockSN)));
        sendLTV(17, 24, all);
    }


  // 获取 星历文件 发送给设备
    public void sendEphemeris(List<EphemerisFile> ephemerisFiles) {
        // A null or empty list sends nothing. Each file becomes a 0xFE marker item holding its
        // block size, then a block with item 2, the time as four bytes with the high byte first,
        // and item 3, the ephemeris type. Example: time 0x01020304 is sent as 01 02 03 04.
        if(ephemerisFiles==null ||  ephemerisFiles.isEmpty()){
            return;
        }
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, null));
        for(EphemerisFile temp : ephemerisFiles){
            ArrayList<Byte> tempEpherm = new ArrayList<>();
            tempEpherm = ToolUtils.addBytes(tempEpherm, getLTVData((byte) 2,
                    new byte[]{
                            (byte) ((temp.getTime() >> 24) & 0xFF),
                            (byte) ((temp.getTime() >> 16) & 0xFF),
                            (byte) ((temp.getTime() >> 8) & 0xFF),
                            (byte) ((temp.getTime()) & 0xFF)}));
            tempEpherm = ToolUtils.addBytes(tempEpherm, getLTVData((byte) 3,
                    new byte[]{(byte) (temp.getEphemeris_type())}));
            // finalTempEpherm refers to the same list as tempEpherm, so the marker's size value
            // equals the block appended right after it.
            ArrayList<Byte> finalTempEpherm = tempEpherm;
            all = ToolUtils.addBytes(all, getLTVData((byte) -2,
                    new byte[]{(byte) finalTempEpherm.size()}));
            all = ToolUtils.addBytes(all, listTobyte(tempEpherm));
        }
        sendLTV(24, 1, all);
    }

    /**
     * Sub-command 9 with value 0; parseFileData does not act on a sub-command 9 from the device.
     */
    public void sendAppFileOk() {
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, new byte[]{0}));
        sendLTV(17, 9, all);
    }

    /**
     * Sub-command 16 with value 1; parseFileData sends this automatically when the device sends
     * sub-command 16.
     */
    public void sendAppNoFile() {
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, new byte[]{1}));
        sendLTV(17, 16, all);
    }


    /**
     * 获取设备文件
     */
    public void parseFileData(byte[] data, String mac) {
        // Dispatches group 17 frames on byte 1; unknown sub-commands are ignored.
        if (data != null && data.length > 0) {
            int msgCmd = data[1] & 0xff;
            if (msgCmd == 1) {
                //设置端通知设备 配置信息
                parseFileListData(data, mac);
            } else if (msgCmd == 2) {
                //设备请求文件校验值
                if (data.length == 11) {
                    // The checksum request must be exactly 11 bytes, with the file id at byte 5
                    // and the check type at byte 8.
                    int file_id = data[5] & 0xff;
                    int checkType = data[8] & 0xff;
                    String checkValue = null;
                    // Type 1 computes a CRC32 of mFilePath and any other type an MD5. On an
                    // exception or an empty path, callbacks get an error string and checkValue
                    // stays null. sendFileCheckValue is then called in every case, and it only
                    // sends a value for type 2.
                    if (checkType == 1) {
                        try {
                            checkValue = FilesToolUtils.getCRC32(new File(mFilePath));
                        } catch (Exception e) {
                            e.printStackTrace();
                            for (ResourcesControlCallback callback : set) {
                                callback.onCheckResult("");
                            }
                        }
                    } else {
                        try {
                            if (!TextUtils.isEmpty(mFilePath)) {
                                checkValue = MD5Util.getFileMD5String(mFilePath);
                            } else {
                                for (ResourcesControlCallback callback : set) {
                                    callback.onCheckResult("\u6587\u4ef6\u8def\u5f84\u4e3a\u7a7a~");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            for (ResourcesControlCallback callback : set) {
                                callback.onCheckResult("\u6587\u4ef6MD5\u6821\u9a8c\u51fa\u9519\u4e86~");
                            }
                        }
                    }
                    sendFileCheckValue(file_id, checkType, checkValue);
                }
            } else if (msgCmd == 3) {
                //设备发起文件传输请求
                parseDeviceRequestData(data, mac);
            } else if (msgCmd == 6) {
                //App 接收设备发送的文件传输结果
                if (data.length >= 9) {
                    int file_id = data[5] & 0xff;
                    int status = data[8] & 0xff;
                    for (ResourcesControlCallback callback : set) {
                        callback.onFileSendResult(file_id, status);
                    }
                }
            } else if (msgCmd == 7) {
                // An error notice is exactly 12 bytes, with the file id at byte 5 and the error
                // code at byte 9; sub-command 8 below uses the same layout for the cancel reason.
                if(data.length==12){
                    int file_id = data[5] & 0xff;
                    int errorCode = data[9] & 0xff;
                    for (ResourcesControlCallback callback : set) {
                        callback.onSendFileError(file_id,errorCode);
                    }
                }
            } else if (msgCmd == 8) {
                if(data.length==12){
                    int file_id = data[5] & 0xff;
                    int reason = data[9] & 0xff;
                    for (ResourcesControlCallback callback : set) {
                        callback.onCancelFileUpgrade(file_id,reason);
                    }
                }
            }else if(msgCmd == 9){
                // 不处理
            }else if(msgCmd == 16){
                // The device's sub-command 16 is answered at once with sendAppNoFile.
                sendAppNoFile();
            }else if(msgCmd == 22){
                /*设备获取所有日志文件信息*/
                parseAllFileInfo(data, mac);
            }else if(msgCmd == 23){
                if(data.length==8){
                    byte device_info = data[5];
                }
            }else if(msgCmd == 25){
                parseFileFrameData(data,mac);
            }else if(msgCmd == 32){
                // A 9-byte acknowledgement with 0xff at byte 4 and the file id at byte 6; it
                // answers the sub-command 32 sent by sendSyncFileEnd.
                if(data.length==9 && (data[4]&0xff)==0xff){
                    int file_id = data[6]&0xff;
                    for (ResourcesControlCallback callback : set) {
                        callback.onSyncSuccessResult(file_id);
                    }
                }
            }else if(msgCmd == 33){
                // The acknowledgement for cancelSyncFile, in the same 9-byte layout.
                if(data.length==9 && (data[4]&0xff)==0xff){
                    int file_id = data[6]&0xff;
                    for (ResourcesControlCallback callback : set) {
                        callback.onCancelSyncSuccessResult(file_id);
                    }
                }
            }else if(msgCmd == 34){
                // A log-report error in the same 9-byte layout, with the result code at byte 6.
                if(data.length==9 && (data[4]&0xff)==0xff){
                    int resultCode = data[6]&0xff;
                    for (ResourcesControlCallback callback : set) {
                        callback.onReportLogError(resultCode);
                    }
                }
            }
        }

    }

    /**
     * Rebuilds the list of device log files from tags 4 (name), 5 (size), 6 (frame count) and 7
     * (id), with records separated by 0xFE markers, then starts downloading the first file.
     */
    public void parseAllFileInfo(byte[] data, String mac){
        if(data!=null && data.length>=4){
            int start = 4;
            int dataLength = getLength(data[2], data[3]);
            if (dataLength < 128) {
                start = 3;
            }
            // Fresh lists replace the previous ones, so any earlier file list is dropped before
            // parsing.
            fileNameList = new ArrayList<>();
            fileSizeList = new ArrayList<>();
            fileFrameList = new ArrayList<>();
            fileIdList = new ArrayList<>();
            while (dataLength > 0) {
                int tryLen = readTlvLength(data, start);
                if (tryLen < 0) {
                    break;
                }
                int type = tryLen >= 128 ? 2 : 1;
                byte[] data2 = new byte[tryLen];
                System.arraycopy(data, start, data2, 0, data2.length);
                int saveType = data2[type] & 0xFF;
                if(saveType==0x03){ //主业事件名称
                    if(tryLen==3){
                        byte event = data2[type+1];
                    }
                }else if(saveType == 0x04){  //文件名称
                    if(tryLen>2){
                        // The name is read from the byte after the type byte to the end of the
                        // item and decoded as UTF-8.
                        byte[] nameByte = new byte[tryLen - (type + 1)];
                        System.arraycopy(data2, type + 1, nameByte, 0, nameByte.length);
                        String name = new String(nameByte,StandardCharsets.UTF_8);
                        fileNameList.add(name);
                    }
                }else if(saveType == 0x05){  //文件大小
                    // The size is read only from a 4-byte value, that is an item of 6 bytes in
                    // total.
                    if(tryLen==6){
                        long fileSize = ToolUtils.byteToLong(data2[type+1], data2[type + 2], data2[type + 3], data2[type + 4]);
                        fileSizeList.add(fileSize);
                    }
                }else if(saveType == 0x06){  //请选文件帧数
                    if(tryLen==4){
                        // The frame count is two bytes with the high byte first. Example: 0x01
                        // 0x02 gives 258.
                        int fileFrame = ((data2[type+1]&0xFF)<<8)+(data2[type + 2]&0xFF);
                        fileFrameList.add(fileFrame);
                    }
                }else if(saveType == 0xFE){
                    // At each marker after at least one name, a list that is empty or differs in
                    // length from the name list gets one default entry (size 0, frames 0, id -1).
                    // Example: names [a] and sizes [] become sizes [0], so a record with a missing
                    // field stays aligned by index.
                    if(fileNameList!=null && fileNameList.size()>0){
                        if(fileSizeList!=null && fileSizeList.size()>0){
                            if (fileSizeList.size() != fileNameList.size()) {
                                fileSizeList.add((long)0);
                            }
                        }else {
                            fileSizeList = new ArrayList<>();
                            fileSizeList.add((long)0);
                        }

                        if(fileFrameList!=null && fileFrameList.size()>0){
                            if (fileFrameList.size() != fileNameList.size()) {
                                fileFrameList.add(0);
                            }
                        }else {
                            fileFrameList = new ArrayList<>();
                            fileFrameList.add(0);
                        }


                        if(fileIdList!=null && fileIdList.size()>0){
                            if (fileIdList.size() != fileNameList.size()) {
                                fileIdList.add(- 1);
                            }
                        }else {
                            fileIdList = new ArrayList<>();
                            fileIdList.add(- 1);
                        }

                    }
                }else if(saveType == 0x07){
                    if(tryLen==3){
                        int saveIdType = data2[type+1]&0xFF;
                        fileIdList.add(saveIdType);
                    }
                }
                start += tryLen;
                dataLength -= tryLen;
            }

            // Applies the same padding once more for the last record, which has no marker after
            // it.
            if(fileNameList!=null && fileNameList.size()>0){
                if(fileSizeList!=null && fileSizeList.size()>0){
                    if (fileSizeList.size() != fileNameList.size()) {
                        fileSizeList.add((long)0);
                    }
                }else {
                    fileSizeList = new ArrayList<>();
                    fileSizeList.add((long)0);
                }

                if(fileFrameList!=null && fileFrameList.size()>0){
                    if (fileFrameList.size() != fileNameList.size()) {
                        fileFrameList.add(0);
                    }
                }else {
                    fileFrameList = new ArrayList<>();
                    fileFrameList.add(0);
                }


                if(fileIdList!=null && fileIdList.size()>0){
                    if (fileIdList.size() != fileNameList.size()) {
                        fileIdList.add( - 1);
                    }
                }else {
                    fileIdList = new ArrayList<>();
                    fileIdList.add( - 1);
                }
            }

            // Resets both counters before the first request, so a new list always starts at file
            // 0, frame 0.
            fileIndex = 0;
            fileFrame = 0;
            requestNextFile();
        }
    }

    /**
     * 请求下一个文件
     */
    private void requestNextFile() {
        // Starts the current file at frame 0 if one remains; once every file has been handled,
        // fileIndex returns to 0 and no further request is sent.
        if (fileIndex < fileNameList.size()) {
            fileFrame = 0;
            requestFileFrameData(0);
        } else {
            fileIndex = 0;
        }
    }

    /**
     * 请求当前文件的某一帧，全部帧请求完则通知设备结束并切换到下一个文件
     * @param frame
     */
    private void requestFileFrameData(int frame) {
        // Does nothing if fileIndex is past the end of any list. A file with id -1 or 0 frames is
        // skipped without a request. While frame < frameCount it reports progress, requests that
        // frame and returns to wait for the reply. Once all frames are done it sends
        // sendSyncFileEnd and moves on through requestNextFile. Example: with 2 frames, frames 0
        // and 1 are requested, and the third call ends the file.
        if (fileNameList != null && fileIdList != null && fileIndex < fileNameList.size()
                && fileIndex < fileIdList.size() && fileIndex < fileFrameList.size()) {
            int fileId = fileIdList.get(fileIndex);
            int frameCount = fileFrameList.get(fileIndex);
            if (fileId != -1 && frameCount != 0) {
                if (frame < frameCount) {
                    for (ResourcesControlCallback callback : set) {
                        callback.onSyncFileLog(fileNameList.size(), fileIndex, frameCount, frame);
                    }
                    getFileInfo(fileId, frameCount, frame);
                    return;
                }
                sendSyncFileEnd(fileId);
            }
            fileIndex++;
            requestNextFile();
        }
    }


    /**
     * 向设备起请求数据
     * @param data
     * @param mac
     */
    private void parseFileFrameData(byte []data, String mac){
        // The payload starts with three bytes (file id, frame total, current frame), followed by
        // the log data. The data is tagged with the name at fileIndex, not matched by the id byte,
        // and the next frame is then requested. Example: dataLength 10 gives 7 data bytes.
        if(data!=null && data.length>=4){
            int start = 4;
            int dataLength = getLength(data[2], data[3]);
            if (dataLength < 128) {
                start = 3;
            }
            // The payload must hold more than the three leading bytes and fit inside the frame;
            // otherwise the frame is dropped and no further request is sent, so the download stops
            // there.
            if(dataLength>3 && start + dataLength <= data.length){
                int fileId = data[start] & 0xff;
                int fileMaxFrame = data[start+1] & 0xff;
                int curFrame = data[start+2] & 0xff;
                byte[] dataInfo = new byte[dataLength-3];
                System.arraycopy(data, start+3, dataInfo, 0, dataInfo.length);
                if(fileNameList!=null && fileNameList.size()>0){
                    if(fileIndex<fileNameList.size()){
                        for(ResourcesControlCallback callback:set) {
                            callback.onLogData(dataInfo,fileNameList.get(fileIndex));
                        }
                    }
                }
                fileFrame+=1;
                requestFileFrameData(fileFrame);
            }
        }
    }


    /**
     * 接受设备传输指令
     *
     * @param rspByte
     * @param mac
     */
    private void parseDeviceRequestData(byte[] rspByte, String mac) {
        // The device asks for one chunk. Tags: 1 file id, 2 offset, 3 length, 4 packet number, 5
        // total size, 6 bytes received so far; 4-byte values are read only from 6-byte items and
        // the packet number only from a 4-byte item.
        if (rspByte != null && rspByte.length >= 4) {
            //  解析数据  获取 返回的传输信息 传输前返回接收 文件的名称信息
            int start = 4;
            int dataLength = getLength(rspByte[2], rspByte[3]);
            if (dataLength >= 128) {
                start = 4;
            } else {
                start = 3;
            }
            // file_id stays 0 when item 1 is missing or has the wrong length, and that 0 is what
            // gets sent with the chunk.
            int file_id = 0;
            deviceFileInfo = new DeviceFileInfo();
            while (dataLength > 0) {
                int tryLen = readTlvLength(rspByte, start);
                if (tryLen < 0) {
                    break;
                }
                int type = 1;
                if (tryLen >= 128) {
                    type = 2;
                }
                byte[] data2 = new byte[tryLen];
                System.arraycopy(rspByte, start, data2, 0, data2.length);
                int saveType = data2[type] & 0xFF;
                if (saveType == 1) { //文件id
                    if (tryLen == 3) {
                        file_id = data2[type + 1] & 0xFF;
                        deviceFileInfo.setFile_id(file_id);
                    }
                } else if (saveType == 2) {  //文件偏移量 取值范围 0~0xFFFFFFFF
                    if (tryLen == 6) {
                        long fileOffset = ToolUtils.byteToLong(data2[type + 1], data2[type + 2], data2[type + 3], data2[type + 4]);
                        deviceFileInfo.setOffset(fileOffset);
                    }
                } else if (saveType == 3) {  //数据大小
                    if (tryLen == 6) {
                        long dataSize = ToolUtils.byteToLong(data2[type + 1], data2[type + 2], data2[type + 3], data2[type + 4]);
                        deviceFileInfo.setLength(dataSize);
                    }
                } else if (saveType == 4) {  //数据包序号
                    if (tryLen == 4) {
                        int pac = ToolUtils.byteToInt(data2[type + 1], data2[type + 2]);
                        deviceFileInfo.setPsn(pac);
                    }
                } else if (saveType == 5) {   // 文件总大小
                    if (tryLen == 6) {
                        long dataSize = ToolUtils.byteToLong(data2[type + 1], data2[type + 2], data2[type + 3], data2[type + 4]);
                        deviceFileInfo.setFile_size(dataSize);
                    }
                } else if (saveType == 6) {  // 文件当前收到位置
                    if (tryLen == 6) {
                        long dataSize = ToolUtils.byteToLong(data2[type + 1], data2[type + 2], data2[type + 3], data2[type + 4]);
                        deviceFileInfo.setFile_received(dataSize);
                    }
                }
                start += tryLen;
                dataLength -= tryLen;
            }
            if (deviceFileInfo != null) {
                // 传输中
                if (deviceFileInfo.getFile_size() != 0) {
                    // The product is computed in long before narrowing, and only when the total is
                    // non-zero, which avoids dividing by zero. Example: received 512 and total
                    // 2048 give 25.
                    int progress = (int) ((deviceFileInfo.getFile_received() * 100) / deviceFileInfo.getFile_size());
                    for (ResourcesControlCallback callback : set) {
                        callback.onFileSendProgress(progress, deviceFileInfo.getFile_size(), deviceFileInfo.getFile_received());
                    }
                }
                // The requested chunk is then read from mFilePath and sent with the packet number
                // and offset taken from this request.
                sendFrameFileToDevice(file_id, deviceFileInfo.getPsn(), deviceFileInfo.getOffset(), deviceFileInfo.getLength(), mFilePath);
            }
        }
    }



    /**
     * 设备设置信息
     */
    private void parseFileListData(byte[] data, String mac){
        // Reads the device's limits: item 7 is a one-byte MTU and item 8 a two-byte maximum packet
        // size, high byte first. Values already stored serve as defaults, and both values are
        // written back after the loop. Example: 0x00 0xF4 gives 244.
        if(data!=null && data.length>=4){
            int start = 4;
            int dataLength = getLength(data[2], data[3]);
            if (dataLength >= 128) {
                start = 4;
            } else {
                start = 3;
            }
            // Starting from the stored values means a tag missing from the frame keeps its old
            // value when the two are saved again.
            int MTU_LIMIT = SharedPreferencesUtils.getSharedIntData(BleConfig.mContext, SharedPreferencesBles.MTU_LENGTH);
            int MFS_LIMIT = SharedPreferencesUtils.getSharedIntData(BleConfig.mContext, SharedPreferencesBles.MFS);
            while (dataLength > 0) {
                int tryLen = readTlvLength(data, start);
                if (tryLen < 0) {
                    break;
                }
                int type = 1;
                if (tryLen >= 128) {
                    type = 2;
                }
                byte[] data2 = new byte[tryLen];
                System.arraycopy(data, start, data2, 0, data2.length);
                int saveType = data2[type] & 0xFF;
                if(saveType==0x01){ // 主业ID
                    if(tryLen==3){
                        int id = data2[type + 1] & 0xFF;
                    }
                }else if(saveType==0x07){ //最大MUT 大小
                    if(tryLen==3){
                        MTU_LIMIT = data2[type + 1] & 0xFF;
                    }
                }else if(saveType==0x08){   //最大数据包 大小
                    if(tryLen==4){
                        MFS_LIMIT = ((data2[type+1]&0xFF)<<8)+(data2[type + 2]&0xFF);
                    }
                }
                start += tryLen;
                dataLength -= tryLen;
            }
            //保存
            SharedPreferencesUtils.setSharedIntData(BleConfig.mContext, SharedPreferencesBles.MTU_LENGTH,MTU_LIMIT);
            SharedPreferencesUtils.setSharedIntData(BleConfig.mContext, SharedPreferencesBles.MFS,MFS_LIMIT);

        }
    }


    /**
     * 获取设备nfc 协议
     */
    public void parseNfcData(byte[] data, String mac){
        // Compares byte 1 as a signed byte, which gives the same result as an unsigned read for
        // the small sub-command values tested here.
        if(data!=null&& data.length>0){
            if(data[1]==1){
                if(data.length==9){
                    int key = data[4]&0xFF;
                    if(key==1){
                        // Key 1 at byte 4 means bytes 5 and 6 hold the frame count, high byte
                        // first; a non-zero count requests the first frame through readNfcData.
                        nfcFrame = ((data[5]&0xFF)<<8)+(data[6]&0xFF);
                        if(nfcFrame!=0){
                            readNfcData();
                        }
                    }
                }
            }else if(data[1]==2 && data.length >= 4){
                int size = getLength(data[2], data[3]);
                int start = 3;
                if(size>=128){
                    start = 4;
                }
                while (size > 0) {
                    int tryLen = readTlvLength(data, start);
                    if (tryLen < 0) {
                        break;
                    }
                    int type = tryLen>=128?2:1;
                    byte[] data2 = new byte[tryLen];
                    System.arraycopy(data, start, data2, 0, data2.length);
                    int saveType = data2[type]&0xFF;
                    if ( saveType== 0x01) {
                        if (tryLen == 4) {
                            int id = ToolUtils.byteToInt(data2[type + 1], data2[type + 2]);
                        }
                    }else if(saveType == 0x02){
                        byte[] nameByte = new byte[tryLen - (type + 1)];
                        System.arraycopy(data2, type + 1, nameByte, 0, nameByte.length);
                        String name = new String(nameByte,StandardCharsets.UTF_8);
                    }
                    start += tryLen;
                    size -= tryLen;
                }
            }else if(data[1]==3){
                if(data.length==9 && (data[4]&0xFF)==255){
                    int state = data[6];
                }
            }else if(data[1]==4){
                if(data.length==15){
                    int keyLocal = data[4]&0xFF;
                    if(keyLocal==1){
                        long uuid = ToolUtils.byteToLong(data[5], data[6], data[7], data[8]);
                    }
                    keyLocal = data[10]&0xFF;
                    if(keyLocal==2){
                        int cardType = ToolUtils.byteToInt(data[11], data[12]);
                    }
                }
            }else if(data[1]==5){
                // 不处理
            }else if(data[1]==6){
                if(data.length==9 && (data[4]&0xFF)==255){
                    int status = data[6];
                }

            }else if(data[1]==7 && data.length >= 4){
                int size = getLength(data[2], data[3]);
                int start = 3;
                if(size>=128){
                    start = 4;
                }
                // An item with tag 1 whose state is 1, 2 or 3 makes the method return at once, so
                // no later items in the frame are read.
                while (size > 0){
                    int tryLen = readTlvLength(data, start);
                    if (tryLen < 0) {
                        break;
                    }
                    int type = tryLen>=128?2:1;
                    byte[] data2 = new byte[tryLen];
                    System.arraycopy(data, start, data2, 0, data2.length);
                    int saveKey= data2[type]&0xFF;
                    if(saveKey==0x01 && tryLen==3){
                        int state = data2[type + 1] & 0xFF;
                        if(state==3 || state==2 || state==1){
                            return;
                        }
                    }
                    if(saveKey==0x02 && tryLen==4){
                        int deleteType = data2[type + 2];
                    }
                    start += tryLen;
                    size -= tryLen;
                }
            }else if(data[1]==8){
                // 不处理
            }else if(data[1]==9 && data.length >= 4){
                // Decodes the card list in the layout sendNFCList writes: cards separated by 0xFE
                // items, with tags 2 to 9 and 0x10 inside each card.
                int size = getLength(data[2], data[3]);
                int start = 3;
                if(size>=128){
                    start = 4;
                }
                List<AccessCardInfo> accessCardInfos = new ArrayList<>();
                boolean isFirst = true;
                AccessCardInfo cardInfo = new AccessCardInfo();
                while (size > 0) {
                    int tryLen = readTlvLength(data, start);
                    if (tryLen < 0) {
                        break;
                    }
                    int type = tryLen>=128?2:1;
                    byte[] data2 = new byte[tryLen];
                    System.arraycopy(data, start, data2, 0, data2.length);
                    int saveType = data2[type]&0xFF;
                    if(saveType==0x02){
                        if(tryLen==3){
                            int saveId = data2[type+1]&0xFF;
                            cardInfo.setCarId(saveId);
                        }
                    }else if(saveType == 0x03){
                        // The UID takes every value byte after the type byte and is stored as a
                        // hex string.
                        byte[] saveUid = new byte[tryLen - (type + 1)];
                        System.arraycopy(data2, type + 1, saveUid, 0, saveUid.length);
                        cardInfo.setCarUid(ToolUtils.byteArrayToHexString(saveUid));
                    }else if(saveType == 0x04){
                        if(tryLen == 3){
                            int saveCarType = data2[type + 1]&0xFF;
                            cardInfo.setCarType(saveCarType);
                        }
                    }else if(saveType == 0x05){
                        byte[] carNameByte = new byte[tryLen - (type + 1)];
                        System.arraycopy(data2, type + 1, carNameByte, 0, carNameByte.length);
                        try {
                            // The name is decoded with the platform default charset.
                            String name = new String(carNameByte);
                            cardInfo.setCarName(name);
                        }catch (Exception e){

                        }
                    }else if(saveType == 0x06){
                        if(tryLen == 3){
                            int saveDefault = data2[type + 1] &0xFF;
                            if(saveDefault==1){
                                cardInfo.setCarDefault(true);
                            }else {
                                cardInfo.setCarDefault(false);
                            }
                        }
                    }else if(saveType == 0x07){
                        if(tryLen == 3){
                            int saveProtocol = data2[type + 1] &0xFF;
                            cardInfo.setCarProtocol(saveProtocol);
                        }
                    }else if(saveType == 0x08){
                        if(tryLen == 3){
                            int saveAsk = data2[type + 1] &0xFF;
                            cardInfo.setCarAsk(saveAsk);
                        }
                    }else if(saveType == 0x09){
                        if(tryLen == 4){
                            int saveAtqa = ToolUtils.byteToInt(data2[type + 1],data2[type+2]);
                            cardInfo.setCarAtqa(saveAtqa);
                        }
                    }else if(saveType == 0x10){
                        if(tryLen == 6){
                            long saveCreatTime = ToolUtils.byteToLong(data2[type + 1],data2[type+2],data2[type+3],data2[type+4]);
                            cardInfo.setCreatTime(saveCreatTime);
                        }
                    }else if(saveType == 0xFE){
                        // The first marker has no card before it; each later marker appends the
                        // card that was being filled.
                        if(isFirst){
                            isFirst = false;
                        }else {
                            accessCardInfos.add(cardInfo);
                        }
                        cardInfo = new AccessCardInfo();
                    }
                    start += tryLen;
                    size -= tryLen;
                }
                // The last card is added only if it received a UID.
                if(cardInfo.getCarUid()!=null){
                    accessCardInfos.add(cardInfo);
                }
            }else if(data[1]==32 && data.length >= 6){
                byte[] udd= new byte[]{data[3],data[4],data[5]};
                String deviceKey = SdkUtils.byteArrayToHexString(udd);
            }
        }
    }

    //   发送给设备 文件传输结束
    public void sendSyncFileEnd(int fileId) {
        // Sent by requestFileFrameData after the last frame of each file; the device acknowledges
        // with sub-command 32, which parseFileData reports through onSyncSuccessResult.
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, new byte[]{(byte)fileId}));
        sendLTV(17, 32, all);
    }

    /**
     * 获取表盘列表
     */
    public void getDial() {
        // Asks for all dials; the reply is parsed by parseDialData under sub-command 1.
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, null));
        sendLTV(32, 1, all);
    }

    /**
     * 获取当前表盘
     */
    public void getCurrDial() {
        // Asks for the active dial; the reply is handled by parseDialData under sub-command 7.
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, null));
        sendLTV(32, 7, all);
    }

    /**
     * 设置表盘
     */
    public void setDial(long watchId) {
        // The dial id is sent in item 2 after an empty item 1, under sub-command 2; deleteDial
        // uses the same layout with sub-command 3.
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, null));
        all = ToolUtils.addBytes(all, getLTVData((byte) 2, ToolUtils.longToByteArray1(watchId)));
        sendLTV(32, 2, all);
    }

    /**
     * 删除表盘
     */
    public void deleteDial(long watchId) {
        ArrayList<Byte> all = new ArrayList<>();
        all = ToolUtils.addBytes(all, getLTVData((byte) 1, null));
        all = ToolUtils.addBytes(all, getLTVData((byte) 2, ToolUtils.longToByteArray1(watchId)));
        sendLTV(32, 3, all);
    }

    /**
     * 表盘排序
     */
    public void setWatchSort(List<WatchInfo> watchInfos) {
        // A null or empty list sends nothing. Each dial becomes a 0xFE marker holding the block
        // size, followed by a block with item 2, the id. List order sets the order sent.
        if (watchInfos != null && watchInfos.size() > 0) {
            ArrayList<Byte> all = new ArrayList<>();
            all = ToolUtils.addBytes(all, getLTVData((byte) 1, null));
            for (int i = 0; i < watchInfos.size(); i++) {
                ArrayList<Byte> watchByte = new ArrayList<>();
                watchByte = ToolUtils.addBytes(watchByte, getLTVData((byte) 2, ToolUtils.longToByteArray1(watchInfos.get(i).getWatchId())));
                all = ToolUtils.addBytes(all, getLTVData((byte) -2, new byte[]{(byte) watchByte.size()}));
                all = ToolUtils.addBytes(all, listTobyte(watchByte));
            }
            sendLTV(32, 4, all);
        }
    }

    /**
     * 解析表盘数据
     */
    public void parseDialData(byte[] data, String mac) {
        // Sub-command 1 carries the dial list; 2, 3 and 4 are results of set, delete and sort; 6
        // and 7 report a dial id.
        if (data != null && data.length > 0) {
            int msgCmd = data[1] & 0xff;
            if (msgCmd == 1 && data.length >= 4) {
                int start = 4;
                int dataLength = getLength(data[2], data[3]);
                if (dataLength < 128) {
                    start = 3;
                }
                // The first record starts with id -1 as its marker for "no id yet"; the check
                // after the loop relies on it.
                ArrayList<WatchInfo> watchInfos = new ArrayList<>();
                WatchInfo watchInfo = new WatchInfo();
                watchInfo.setWatchId(-1L);
                int watchCount = 0;
                int watchMax = 0;
                boolean isFirst = true;
                while (dataLength > 0) {
                    int tryLen = readTlvLength(data, start);
                    if (tryLen < 0) {
                        break;
                    }
                    int type = tryLen >= 128 ? 2 : 1;
                    byte[] data2 = new byte[tryLen];
                    System.arraycopy(data, start, data2, 0, data2.length);
                    int saveType = data2[type] & 0xFF;
                    if (saveType == 0x02) {
                        if (tryLen == 3) {
                            // The count (tag 2) and the maximum (tag 3) are single bytes read from
                            // index 2, the value position after a one-byte length field.
                            watchCount = data2[2] & 0xFF;
                        }
                    } else if (saveType == 0x03) {
                        if (tryLen == 3) {
                            watchMax = data2[2] & 0xFF;
                        }
                    } else if (saveType == 0xFE) {
                        // The first marker has nothing before it; each later marker appends the
                        // dial that was being filled.
                        if (isFirst) {
                            isFirst = false;
                        } else {
                            watchInfos.add(watchInfo);
                        }
                        watchInfo = new WatchInfo();
                    } else if (saveType == 0x04) {
                        if (tryLen == 6) {
                            watchInfo.setWatchId(ToolUtils.byteToLong(data2[2], data2[3], data2[4], data2[5]));
                        }
                    } else if (saveType == 0x05) {
                        if (tryLen >= 3) {
                            byte[] nameByte = new byte[tryLen - 2];
                            System.arraycopy(data2, 2, nameByte, 0, nameByte.length);
                            watchInfo.setName(new String(nameByte, StandardCharsets.UTF_8));
                        }
                    } else if (saveType == 0x06) {
                        if (tryLen == 3) {
                            // A value of 0 sets the preinstalled flag; the deletable flag for tag
                            // 8 below is also set by a value of 0.
                            watchInfo.setPreInstalled((data2[2] & 0xFF) == 0);
                        }
                    } else if (saveType == 0x08) {
                        if (tryLen == 3) {
                            watchInfo.setAbleDelete((data2[2] & 0xFF) == 0);
                        }
                    }
                    start += tryLen;
                    dataLength -= tryLen;
                }
                // The last dial is appended only if it received an id.
                if (watchInfo.getWatchId() != -1L) {
                    watchInfos.add(watchInfo);
                }
                for (ResourcesControlCallback callback : set) {
                    callback.onWatchInfo(watchCount, watchMax, watchInfos);
                }
            } else if (msgCmd == 2) {
                if (data.length == 9 && (data[4] & 0xff) == 0xff) {
                    int resultCode = data[6] & 0xff;
                    for (ResourcesControlCallback callback : set) {
                        callback.onSetWatchInfo(resultCode);
                    }
                }
            } else if (msgCmd == 3) {
                if (data.length == 9 && (data[4] & 0xff) == 0xff) {
                    int resultCode = data[6] & 0xff;
                    for (ResourcesControlCallback callback : set) {
                        callback.onDeleteWatchInfo(resultCode);
                    }
                }
            } else if (msgCmd == 4) {
                if (data.length == 9 && (data[4] & 0xff) == 0xff) {
                    int resultCode = data[6] & 0xff;
                    for (ResourcesControlCallback callback : set) {
                        callback.onSortWatchInfo(resultCode);
                    }
                }
            } else if (msgCmd == 6) {
                // The 9-byte 0xff acknowledgement is not reported. Any other frame is scanned for
                // tag 2 items of 6 bytes, and each one reports its id through onReportWatchInfo.
                if (data.length == 9 && (data[4] & 0xff) == 0xff) {
                    byte resultCode = data[6];
                } else if (data.length >= 4) {
                    int start = 4;
                    int dataLength = getLength(data[2], data[3]);
                    if (dataLength < 128) {
                        start = 3;
                    }
                    while (dataLength > 0) {
                        int tryLen = readTlvLength(data, start);
                        if (tryLen < 0) {
                            break;
                        }
                        int type = tryLen >= 128 ? 2 : 1;
                        byte[] data2 = new byte[tryLen];
                        System.arraycopy(data, start, data2, 0, data2.length);
                        if ((data2[type] & 0xFF) == 0x02 && tryLen == 6) {
                            long watchId = ToolUtils.byteToLong(data2[2], data2[3], data2[4], data2[5]);
                            for (ResourcesControlCallback callback : set) {
                                callback.onReportWatchInfo(watchId);
                            }
                        }
                        start += tryLen;
                        dataLength -= tryLen;
                    }
                }
            } else if (msgCmd == 7) {
                // The reply to getCurrDial must be exactly 11 bytes, with key 2 at byte 4 and the
                // dial id in bytes 5 to 8.
                if (data.length == 11 && (data[4] & 0xff) == 2) {
                    long watchId = ToolUtils.byteToLong(data[5], data[6], data[7], data[8]);
                    for (ResourcesControlCallback callback : set) {
                        callback.onReportWatchInfo(watchId);
                    }
                }
            }
        }
    }

}
