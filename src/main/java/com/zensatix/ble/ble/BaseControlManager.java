/*
 * Builds the frames this SDK writes to a BLE device and splits them into MTU-sized packets.
 * Callers pass two type bytes plus an optional payload (sendLTV, sendOTALTV) or raw bytes
 * (sendData, sendOTAFrameData). Framing prepends 0x00, then 0xFD and a packet count, appends a
 * CRC16 of all of that, and hands the frame to a splitter. Each splitter writes every packet to
 * BleManagerControl's TX characteristic and fires a BLE_SEND_DATA event with the write result and
 * the packet in hex. Packet size is the stored MTU, 20 when none is stored, or otaMtu whenever the
 * static isOTA flag set by sendOTAMtu is true.
 */
package com.zensatix.ble.ble;

import com.zensatix.ble.events.FD152BleEvent;
import com.zensatix.ble.shared.SharedPreferencesBles;
import com.zensatix.ble.shared.SharedPreferencesUtils;
import com.zensatix.ble.utils.ConvertUtils;
import com.zensatix.ble.utils.Crc16;
import com.zensatix.ble.utils.SdkUtils;
import com.zensatix.ble.utils.ToolUtils;
import com.zensatix.blelibrary.config.BleConfig;
import com.zensatix.blelibrary.events.BlePropertyObservable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class BaseControlManager {

    /**
     * Static, so the flag and size set by sendOTAMtu apply to every instance and to both the
     * regular and the OTA sending paths.
     */
    public static boolean isOTA = false;
    public static int otaMtu = 20;

    /**
     * While isOta is true, every later packet count and split uses value in place of the stored
     * MTU.
     */
    public static void sendOTAMtu(boolean isOta, int value) {
        isOTA = isOta;
        otaMtu = value;
    }


    /**
     * OTA 分包发送，后续包带序号
     *
     * @param data 数据
     */
    private void sendOTAPackageData(byte[] data) {
        // Unlike sendPackageData, this splitter has no isOtaing check, so it keeps writing while
        // an OTA is in progress.
        int mtu = SharedPreferencesUtils.getSharedIntData(BleConfig.mContext, SharedPreferencesBles.MTU_LENGTH);
        if (mtu == 0) {
            mtu = 20;
        }
        if (isOTA) {
            mtu = otaMtu;
        }
        int count = 1;
        int residue_lenth = 0;
        int position = 0;
        // everyLenth starts as the first packet's size; the first branch below sets it again when
        // the whole frame fits in one packet.
        int everyLenth = data.length < mtu ? data.length : mtu;
        while (position < data.length) {
            byte[] b_value = null;
            byte[] temp = null;
            // The first packet is a raw slice of up to mtu bytes; it already begins with the 0xFD
            // marker and count written by the framing method.
            if (position == 0) {
                if (data.length - position > mtu) {
                    residue_lenth = mtu;
                } else {
                    residue_lenth = data.length - position;
                    everyLenth = residue_lenth;
                }
                temp = new byte[residue_lenth];
                System.arraycopy(data, position, temp, 0, residue_lenth);
                b_value = temp;
                boolean isSend = BleManagerControl.getInstance().sendMessage(b_value, BleManagerControl.UUID_SERVICE, BleManagerControl.UUID_TX, false);
                String sendData = SdkUtils.byteArrayToHexString(b_value);
                BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_SEND_DATA, BleManagerControl.getInstance().getMac(), "(" + isSend + ")" + sendData);
            } else if ((data[2] & 0x03) == 0) {
                everyLenth = data.length - position;
                if (everyLenth >= mtu - 2) {
                    everyLenth = mtu - 2;
                }
                temp = new byte[everyLenth + 2];
                temp[0] = (byte) 0xFE;
                temp[1] = (byte) count;
                System.arraycopy(data, position, temp, 2, everyLenth);
                b_value = temp;
                String sendData = SdkUtils.byteArrayToHexString(b_value);
                boolean isSend = BleManagerControl.getInstance().sendMessage(b_value, BleManagerControl.UUID_SERVICE, BleManagerControl.UUID_TX, false);
                BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_SEND_DATA, BleManagerControl.getInstance().getMac(), "(" + isSend + ")" + sendData);
            } else {
                everyLenth = data.length - position;
                if (everyLenth >= mtu - 3) {
                    everyLenth = mtu - 3;
                }
                temp = new byte[everyLenth + 3];
                temp[0] = (byte) 0xFE;
                temp[1] = (byte) count;
                temp[2] = data[3];
                System.arraycopy(data, position, temp, 3, everyLenth);
                b_value = temp;
                String sendData = SdkUtils.byteArrayToHexString(b_value);
                boolean isSend = BleManagerControl.getInstance().sendMessage(b_value, BleManagerControl.UUID_SERVICE, BleManagerControl.UUID_TX, false);
                BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_SEND_DATA, BleManagerControl.getInstance().getMac(), "(" + isSend + ")" + sendData);
            }
            // (byte) count keeps only the low eight bits, so sequence numbers wrap after 255.
            position += everyLenth;
            count++;
        }

    }


    /**
     * 将4个字节（高位在前）转换为整数
     */
    public int byteToInt(byte b1, byte b2, byte b3, byte b4) {
        // Big-endian: 0x00, 0x00, 0x01, 0x02 gives 258. A first byte of 0x80 or higher makes the
        // result negative, for example 0xFF, 0, 0, 0 gives -16777216.
        return (b1 & 0xFF) << 24 | (b2 & 0xFF) << 16 | (b3 & 0xFF) << 8 | (b4 & 0xFF);
    }

    /**
     * 将4个字节（高位在前）转换为无符号长整数
     */
    public long byteToLong(byte b1, byte b2, byte b3, byte b4) {
        // Casting the masked first byte to long before the shift keeps bit 31 from becoming the
        // sign, so 0xFF, 0, 0, 0 gives 4278190080; the other shifts stay in int but cannot exceed
        // 0x00FFFFFF.
        return (long) (b1 & 0xFF) << 24 | (b2 & 0xFF) << 16 | (b3 & 0xFF) << 8 | ((long) b4 & 0xFF);
    }

    /**
     * 转换成LTV 数据格式
     * <p>
     * type ：类型
     * value ：需要传输的具体数据 ，无则Null
     *
     * @return byte[]
     */
    public byte[] getLTVData(byte type, byte[] value) {
        ByteBuffer bb;
        // The length counts the length field and the type byte as well as the value. A value over
        // 125 bytes pushes the total past 127, which needs a two-byte length field, hence 3 extra
        // bytes: 125 bytes give length 127 in one byte, 126 bytes give 129, written 0x81 0x01.
        int length = 2;
        if (null != value && value.length > 0) {
            if (value.length > 125) length = 3 + value.length;
            else length = 2 + value.length;
        }
        bb = ByteBuffer.allocate(length);
        bb.put(getLength(length));
        bb.put(type);
        // A null or empty value leaves a two-byte record holding only the length 0x02 and the
        // type.
        if (null != value) bb.put(value);
        return bb.array();
    }

    /**
     * 通过LTV的第一和第二个字节获取Len
     *
     * @param b1 第一个字节
     * @param b2 第二个字节
     * @return 长度
     */
    public int getLength(byte b1, byte b2) {
        // The low seven bits of the first byte are the length; its high bit marks a second byte
        // whose low seven bits are added below them, so 0x81 0x01 decodes to (1 << 7) + 1 = 129.
        // b2 is ignored when the high bit is clear.
        int len = (b1 & 0x7F);
        if (((b1 >> 7) & 1) == 1) {
            len = (len << 7) + (b2 & 0x7F);
        }
        return len;
    }

    /**
     * 通过LTV获取Len的字节数组
     *
     * @param len 长度
     * @return Le 字节数组
     */
    public byte[] getLength(int len) {
        // Inverse of the two-byte getLength: up to 127 takes one byte; larger values put len >> 7
        // with the high bit set in the first byte and the low seven bits in the second, so 200
        // becomes 0x81 0x48.
        if (len > 127) {
            return new byte[]{(byte) (((len >> 7) + 0x80) & 0xff), (byte) (len & 0x7F)};
        } else {
            return new byte[]{(byte) len};
        }
    }

    /**
     * 获取运动状态
     */
    public String getRunStatus(int runStatus) {
        // Codes 1 to 7 map to Chinese workout-status labels; any other code gives the error label.
        switch (runStatus) {
            case 1:
                return "开始运动";
            case 2:
                return "暂停运动";
            case 3:
                return "继续运动";
            case 4:
                return "结束运动";
            case 5:
                return "运动已开始";
            case 6:
                return "运动已暂停";
            case 7:
                return "运动未启动（已关闭）";

        }
        return "错误";
    }


    /**
     * 获取运动类型
     */
    public String getRunType(int type) {
        // Codes 0 to 7 map to workout-type labels; any other code gives the unknown-type label.
        switch (type) {
            case 0:
                return "无类型";
            case 1:
                return "室外跑步";
            case 2:
                return "室外走路";
            case 3:
                return "室外骑行";
            case 4:
                return "跑步机";
            case 5:
                return "室内单车";
            case 6:
                return "室内步行";
            case 7:
                return "划船机";
        }
        return "未知类型";
    }


    /**
     * 获取活动类型
     */
    public String getSportType(int type) {
        // Codes 1 to 9 map to activity and sleep-stage labels; any other code gives the unknown
        // label with the code appended.
        if (type == 1) {
            return "走路";
        }

        if (type == 2) {
            return "跑步";
        }


        if (type == 3) {
            return "爬山";
        }


        if (type == 4) {
            return "骑行";
        }
        if (type == 5) {
            return "站立";
        }
        if (type == 6) {
            return "浅睡";
        }


        if (type == 7) {
            return "深睡";
        }


        if (type == 8) {
            return "清醒";
        }


        if (type == 9) {
            return "游泳";
        }

        return "未知类型：" + type;
    }

    /**
     * 发送数据
     *
     * @param data 数据
     */
    public void sendData(byte[] data) {
        // The frame body is a 0x00 byte followed by data; the 0xFD marker and packet count are
        // placed in front of it below.
        byte[] dataTemp = new byte[1];
        dataTemp[0] = 0x00;
        byte[] sendData = ConvertUtils.byte2ArraySet(dataTemp, data);
        int count = 1;
        int mLength = sendData.length;
        // Uses the same MTU choice as the splitters: the stored value, 20 when none is stored,
        // otaMtu during OTA.
        int maxPerSec = SharedPreferencesUtils.getSharedIntData(BleConfig.mContext, SharedPreferencesBles.MTU_LENGTH);
        if (maxPerSec == 0) maxPerSec = 20;
        if (isOTA) maxPerSec = otaMtu;
        // packageLength is mtu less the two header bytes of a continuation packet;
        // lastPackageLength is two bytes less again.
        int packageLength = maxPerSec - 2;
        int lastPackageLength = packageLength - 2;
        // With mtu 20 (18 and 16), a 40-byte body gives surPlusLength (40 - 16) % 18 = 6 and timeA
        // 1, so count 3; a 34-byte body divides evenly and gives 2. Bodies of 16 bytes or less
        // keep count 1.
        if (mLength > lastPackageLength) {
            //根据 MTU 计算分包数量
            int surPlusLength = (mLength - packageLength + 2) % packageLength;
            int timeA = (mLength - lastPackageLength) / packageLength;
            if (surPlusLength == 0)
                count = timeA + 1;
            else count = timeA + 2;
        }
        dataTemp = new byte[2];
        dataTemp[0] = (byte) 0xFD;
        dataTemp[1] = (byte) count;
        sendData = ConvertUtils.byte2ArraySet(dataTemp, sendData);
        // The CRC covers the marker, the count and the body; its bytes from ToolUtils.intToByte
        // are appended last.
        int crc16 = Crc16.getCRC1021(sendData);
        final byte[] crc16Check = ToolUtils.intToByte(crc16);
        byte[] finalData = ConvertUtils.byte2ArraySet(sendData, crc16Check);
        // sendPackageData drops the frame with no write while BleManagerControl reports an OTA in
        // progress.
        sendPackageData(finalData);
    }

    public void sendLTV(int a, int b, ArrayList<Byte> list) {
        // With no payload the command is the two type bytes plus a zero length; otherwise
        // getLength encodes the payload length in one byte up to 127 and two bytes above.
        if (list == null || list.size() <= 0) {
            byte[] byteArray = new byte[3];
            byteArray[0] = (byte) a;
            byteArray[1] = (byte) b;
            byteArray[2] = (byte) 0x00;
            sendData(byteArray);
        } else {
            byte[] bytes = listTobyte(list);
            byte[] len = getLength(bytes.length);
            // Layout is a, b, length field, payload; a and b are cast to byte, so only their low
            // eight bits are kept.
            byte[] final_bytes = ConvertUtils.byte3ArraySet(new byte[]{(byte) a, (byte) b}, len, bytes);
            sendData(final_bytes);
        }
    }


    /**
     * Same command layout as sendLTV, but sent through the OTA path, which writes even during an
     * OTA, and returned as the command bytes before the 0xFD header and CRC are added.
     */
    public byte[] sendOTALTV(int a, int b, ArrayList<Byte> list) {
        if (list == null || list.size() <= 0) {
            byte[] byteArray = new byte[3];
            byteArray[0] = (byte) a;
            byteArray[1] = (byte) b;
            byteArray[2] = (byte) 0x00;
            sendOTAFrameData(byteArray);
            return byteArray;
        } else {
            byte[] bytes = listTobyte(list);
            byte[] len = getLength(bytes.length);
            byte[] final_bytes = ConvertUtils.byte3ArraySet(new byte[]{(byte) a, (byte) b}, len, bytes);
            sendOTAFrameData(final_bytes);
            return final_bytes;
        }
    }

    /**
     * List 转 byte[]
     */
    public static byte[] listTobyte(List<Byte> list) {
        // A null list returns null and an empty list an empty array; a null element throws
        // NullPointerException when unboxed.
        if (list == null || list.size() < 0) {
            return null;
        }
        byte[] bytes = new byte[list.size()];
        int i = 0;
        for (Byte b : list) {
            bytes[i++] = b; //Byte转byte
        }
        return bytes;
    }

    /**
     * 分包发送，后续包带序号；OTA 进行中时不发送
     *
     * @param data 数据
     */
    public void sendPackageData(byte[] data) {
        // While an OTA is in progress the frame is discarded with no write and no event.
        if (BleManagerControl.getInstance().isOtaing())
            return;
        int mtu = SharedPreferencesUtils.getSharedIntData(BleConfig.mContext, SharedPreferencesBles.MTU_LENGTH);
        if (mtu == 0) {
            mtu = 20;
        }
        if (isOTA) {
            mtu = otaMtu;
        }
        int count = 1;
        int residue_lenth = 0;
        int position = 0;
        int everyLenth = data.length < mtu ? data.length : mtu;
        while (position < data.length) {
            byte[] b_value = null;
            byte[] temp = null;
            if (position == 0) {
                if (data.length - position > mtu) {
                    residue_lenth = mtu;
                } else {
                    residue_lenth = data.length - position;
                    everyLenth = residue_lenth;
                }
                temp = new byte[residue_lenth];
                System.arraycopy(data, position, temp, 0, residue_lenth);
                b_value = temp;
                String sendData = SdkUtils.byteArrayToHexString(b_value);
                // isSend is the sendMessage result, shown as "(true)" or "(false)" before the
                // packet hex in the event text; a failed write does not stop the loop.
                boolean isSend = BleManagerControl.getInstance().sendMessage(b_value, BleManagerControl.UUID_SERVICE, BleManagerControl.UUID_TX, false);
                BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_SEND_DATA, BleManagerControl.getInstance().getMac(), "(" + isSend + ")" + sendData);
            } else if ((data[2] & 0x03) == 0) {
                everyLenth = data.length - position;
                if (everyLenth >= mtu - 2) {
                    everyLenth = mtu - 2;
                }
                temp = new byte[everyLenth + 2];
                temp[0] = (byte) 0xFE;
                temp[1] = (byte) count;
                System.arraycopy(data, position, temp, 2, everyLenth);
                b_value = temp;
                String sendData = SdkUtils.byteArrayToHexString(b_value);
                boolean isSend = BleManagerControl.getInstance().sendMessage(b_value, BleManagerControl.UUID_SERVICE, BleManagerControl.UUID_TX, false);
                BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_SEND_DATA, BleManagerControl.getInstance().getMac(), "(" + isSend + ")" + sendData);
            } else {
                everyLenth = data.length - position;
                if (everyLenth >= mtu - 3) {
                    everyLenth = mtu - 3;
                }
                temp = new byte[everyLenth + 3];
                temp[0] = (byte) 0xFE;
                temp[1] = (byte) count;
                temp[2] = data[3];
                System.arraycopy(data, position, temp, 3, everyLenth);
                b_value = temp;
                String sendData = SdkUtils.byteArrayToHexString(b_value);
                boolean isSend = BleManagerControl.getInstance().sendMessage(b_value, BleManagerControl.UUID_SERVICE, BleManagerControl.UUID_TX, false);
                BlePropertyObservable.getInstance().fireEvent(FD152BleEvent.BLE_SEND_DATA, BleManagerControl.getInstance().getMac(), "(" + isSend + ")" + sendData);
            }
            position += everyLenth;
            count++;
        }
    }

    /***
     * OTA 分包发送数据
     */
    public void sendOTAFrameData(byte[] data) {
        // Framing matches sendData step for step; only the splitter differs, and it skips the
        // isOtaing check.
        byte[] dataTemp = new byte[1];
        dataTemp[0] = 0x00;
        byte[] sendData = ConvertUtils.byte2ArraySet(dataTemp, data);
        int count = 1;
        int mLength = sendData.length;
        int maxPerSec = SharedPreferencesUtils.getSharedIntData(BleConfig.mContext, SharedPreferencesBles.MTU_LENGTH);
        if (maxPerSec == 0) maxPerSec = 20;
        // During OTA, otaMtu set through sendOTAMtu decides both this count and how
        // sendOTAPackageData splits the frame.
        if (isOTA) maxPerSec = otaMtu;
        int packageLength = maxPerSec - 2;
        int lastPackageLength = packageLength - 2;
        if (mLength > lastPackageLength) {
            //根据 MTU 计算分包数量
            int surPlusLength = (mLength - packageLength + 2) % packageLength;
            int timeA = (mLength - lastPackageLength) / packageLength;
            if (surPlusLength == 0)
                count = timeA + 1;
            else count = timeA + 2;
        }
        dataTemp = new byte[2];
        dataTemp[0] = (byte) 0xFD;
        dataTemp[1] = (byte) count;
        sendData = ConvertUtils.byte2ArraySet(dataTemp, sendData);
        int crc16 = Crc16.getCRC1021(sendData);
        final byte[] crc16Check = ToolUtils.intToByte(crc16);
        byte[] finalData = ConvertUtils.byte2ArraySet(sendData, crc16Check);
        //分包发送最终数据
        sendOTAPackageData(finalData);
    }
}
