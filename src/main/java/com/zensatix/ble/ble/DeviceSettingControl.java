/*
 * Builds command frames for a wristband device and decodes the device's replies into callbacks.
 * Each setter or query builds an item list in which every item comes from getLTVData with a type
 * byte and a value. The pieces are chained through ToolUtils.addBytes and handed, with a group
 * byte and a command byte, to sendLTV; a few queries send a fixed three-byte frame through
 * sendData instead. Replies arrive through the public parse methods, which switch on the command
 * byte at index 1 and either check a fixed-size acknowledgement or walk the reply's items. Results
 * go to each callback in the shared registered set, and setters pair with parser branches by
 * command byte, for example setAlarm sends 0x07 and is answered through onAlarmSetupResult.
 */
package com.zensatix.ble.ble;

import android.text.TextUtils;

import com.zensatix.ble.entity.AlarmInfo;
import com.zensatix.ble.entity.DeviceVersionInfo;
import com.zensatix.ble.entity.DisturbInfo;
import com.zensatix.ble.entity.DrinkInfo;
import com.zensatix.ble.entity.HRWarningInfo;
import com.zensatix.ble.entity.HRWarningTotalInfo;
import com.zensatix.ble.entity.HrRangeInfo;
import com.zensatix.ble.entity.UserInfo;
import com.zensatix.ble.entity.WeatherDailyEnty;
import com.zensatix.ble.entity.WeatherInfo;
import com.zensatix.ble.interfaces.SettingControlCallback;
import com.zensatix.ble.utils.SdkUtils;
import com.zensatix.ble.utils.ToolUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 手环设置控制管理类(包括指令发送控制&数据回调)
 */
public class DeviceSettingControl extends  BaseControlManager{
    private static final String TAG = "DeviceSettingControl";
    private static DeviceSettingControl instance;
    /**
     * Registered listeners for decoded replies. A CopyOnWriteArraySet ignores a second add of the
     * same callback, and each for-each loop below iterates a snapshot, so a callback may register
     * or unregister listeners while a reply is being dispatched without disturbing the loop in
     * progress.
     */
    private Set<SettingControlCallback> set= new CopyOnWriteArraySet<>();

    /**
     * Private so that instances come only from getInstance, which keeps one shared callback set
     * for all senders and parsers.
     */
    private DeviceSettingControl() {
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls, so
     * callbacks registered through one caller are seen by all parse methods.
     */
    public static DeviceSettingControl getInstance() {
        if (instance == null) {
            instance= new DeviceSettingControl();
        }
        return instance;
    }

    /**
     * Sends command 0x15 in group 0x02 with two one-byte items: type 0x01 carries formatType and
     * type 0x02 carries zoneType. Both ints are cast to byte, so only their low eight bits reach
     * the device. The acknowledgement comes back through parseSettingData as
     * onTimeTypeSetupResult.
     */
    public void setTimeType(int  formatType, int zoneType) {
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, new byte[]{(byte) formatType}));
        ArrayList<Byte> data2 = ToolUtils.addBytes(data1, getLTVData((byte) 0x02, new byte[]{(byte) zoneType}));
        sendLTV(0x02, 0x15, data2);
    }

    public void setDeviceTime() {
        // Item 0x01 holds the current Unix time in whole seconds, cast to int before
        // SdkUtils.intToByteArray1 turns it into bytes; item 0x02 holds the bytes from
        // ToolUtils.getTimeZone. The device's answer to command 0x01 is reported through
        // onSetupTimeResult.
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, SdkUtils.intToByteArray1((int) (System.currentTimeMillis() / 1000))));
        ArrayList<Byte> data2 = ToolUtils.addBytes(data1, getLTVData((byte) 0x02, ToolUtils.getTimeZone()));
        sendLTV(0x02, 0x01, data2);
    }

    /**
     * Both items are built with a null value, so the frame names items 0x01 and 0x02 without
     * giving them data. The reply to command 0x02 is decoded in parseSettingData, where a
     * fifteen-byte frame yields the time read from bytes 5 to 8.
     */
    public void getDeviceTime() {
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, null));
        ArrayList<Byte> data2 = ToolUtils.addBytes(data1, getLTVData((byte) 0x02, null));
        sendLTV(0x02, 0x02, data2);
    }

    /**
     * On/off switches like this one are sent as a single item 0x01 with value 1 for on and 0 for
     * off; only the command byte differs, here 0x03, answered through onRaiseWristSetupResult.
     */
    public void setRaiseWrist(boolean isOpen) {
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, new byte[]{(byte) (isOpen ? 1 : 0)}));
        sendLTV(0x02, 0x03, data1);
    }

    /**
     * Same one-item switch layout under command 0x04; the answer is reported through
     * onTurnWristSetupResult.
     */
    public void setTurnWrist(boolean isOpen) {
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, new byte[]{(byte) (isOpen ? 1 : 0)}));
        sendLTV(0x02, 0x04, data1);
    }

    /**
     * Command 0x05 with the same on/off item; its acknowledgement is reported through
     * onSitRemindSetupResult.
     */
    public void setSitRemind(boolean isOpen) {
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, new byte[]{(byte) (isOpen ? 1 : 0)}));
        sendLTV(0x02, 0x05, data1);
    }

    /**
     * Item 0x01 is fixed at 1, so calling this method is the whole request; the device's answer to
     * command 0x06 arrives as onResetSetupResult.
     */
    public void setReset() {
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, new byte[]{0x01}));
        sendLTV(0x02, 0x06, data1);
    }

    /**
     * Packs each non-null alarm into one command 0x07 frame. Each alarm becomes a nested block of
     * items 0x01 to 0x06, preceded by an item 0xFE whose value is the block length from
     * SdkUtils.long10To16, with the raw block bytes following it. A null or empty list, or a list
     * holding only nulls, still sends the command with an empty payload.
     */
    public void setAlarm(List<AlarmInfo> dataList) {
        ArrayList<Byte> data1 = new ArrayList<>();
        if (null != dataList && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                // Each alarm starts from a fresh list so its block length counts only its own
                // items.
                ArrayList<Byte> tempData = new ArrayList<>();

                AlarmInfo alarmInfo = dataList.get(i);
                if (null != alarmInfo) {
                    // getAlarmId, getFrequency and getIsOpen are unboxed with intValue, so each
                    // must be non-null for a non-null alarm; their values are sent as one byte
                    // each.
                    ArrayList<Byte> alarmData1 = ToolUtils.addBytes(tempData, getLTVData((byte) 0x01, new byte[]{(byte) (alarmInfo.getAlarmId().intValue())}));
                    int time = alarmInfo.getTime();
                    // The alarm time is a minute count split into an hour item and a minute item;
                    // for example time 450 becomes hour 7 under type 0x02 and minute 30 under type
                    // 0x03. parseAlarmData rebuilds it as hour * 60 + minute.
                    ArrayList<Byte> alarmData2 = ToolUtils.addBytes(alarmData1, getLTVData((byte) 0x02, new byte[]{(byte) (time / 60)}));
                    ArrayList<Byte> alarmData3 = ToolUtils.addBytes(alarmData2, getLTVData((byte) 0x03, new byte[]{(byte) (time % 60)}));
                    ArrayList<Byte> alarmData4 = ToolUtils.addBytes(alarmData3, getLTVData((byte) 0x04, new byte[]{(byte) (alarmInfo.getFrequency().intValue())}));

                    ArrayList<Byte> alarmData5 = alarmData4;
                    String name = alarmInfo.getName();
                    // Item 0x05 is added only for a non-empty name. Its UTF-8 bytes are capped at
                    // 24: a 30-byte name is cut to its first 24 bytes, while a 10-byte name is
                    // sent whole.
                    if(null!=name&&!TextUtils.isEmpty(name)){
                        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
                        if (bytes.length>24){
                            byte[]temBytes=new byte[24];
                            System.arraycopy(bytes,0,temBytes,0,24);
                            alarmData5 = ToolUtils.addBytes(alarmData4, getLTVData((byte) 0x05, temBytes));
                        }else {
                            alarmData5 = ToolUtils.addBytes(alarmData4, getLTVData((byte) 0x05, bytes));
                        }
                    }
                    // Item 0x06 completes the block, so alarmData6 holds the whole alarm, and its
                    // size is what the 0xFE item below reports.
                    ArrayList<Byte> alarmData6 = ToolUtils.addBytes(alarmData5, getLTVData((byte) 0x06, new byte[]{(byte) (alarmInfo.getIsOpen().intValue())}));
                    // The 0xFE item is written before the block; parseAlarmData likewise starts a
                    // new AlarmInfo each time it meets an item of type 0xFE.
                    data1 = ToolUtils.addBytes(data1, getLTVData((byte) 0xFE, SdkUtils.long10To16(alarmData6.size())));
                    data1 = ToolUtils.addBytes(data1, BaseControlManager.listTobyte(alarmData6));
                }
            }
        }
        sendLTV(0x02, 0x07, data1);
    }

    /**
     * Sends the raw bytes group 0x02, command 0x08 and a trailing zero with no items; the alarm
     * list reply is routed by parseSettingData to parseAlarmData.
     */
    public void getAlarmData() {
        sendData(new byte[]{0x02, 0x08, 0x00});
    }

    /**
     * Does nothing for a null info. Otherwise each flag goes out as one byte, 1 or 0, under types
     * 0x01, 0x02 and 0x04, followed by the start and end times split into hour and minute items
     * 0x05 to 0x08; no item of type 0x03 is written. The answer to command 0x09 is reported as
     * onNoDisturbResult.
     */
    public void setNoDisturb(DisturbInfo info) {
        if (null != info) {
            ArrayList<Byte> data = new ArrayList<>();
            ArrayList<Byte> data1;
            if (info.getAllday()) {
                data1 = ToolUtils.addBytes(data, getLTVData((byte) 0x01, new byte[]{0x01}));
            } else {
                data1 = ToolUtils.addBytes(data, getLTVData((byte) 0x01, new byte[]{0x00}));
            }
            ArrayList<Byte> data2;
            if (info.getNotWear()) {
                data2 = ToolUtils.addBytes(data1, getLTVData((byte) 0x02, new byte[]{0x01}));
            } else {
                data2 = ToolUtils.addBytes(data1, getLTVData((byte) 0x02, new byte[]{0x00}));
            }
            ArrayList<Byte> data3;
            if (info.getTiming()) {
                data3 = ToolUtils.addBytes(data2, getLTVData((byte) 0x04, new byte[]{0x01}));
            } else {
                data3 = ToolUtils.addBytes(data2, getLTVData((byte) 0x04, new byte[]{0x00}));
            }
            ArrayList<Byte> data4 = data3;
            // startTime and endTime are minute counts: 1350 gives hour 22 and minute 30, and 420
            // gives hour 7 and minute 0. The & 0xFF keeps only the low byte, the same bits the
            // byte cast keeps.
            int startTime = info.getStartTime();
            int hour = (startTime / 60) & 0xFF;
            ArrayList<Byte> data5 = ToolUtils.addBytes(data4, getLTVData((byte) 0x05, new byte[]{(byte) (hour)}));
            ArrayList<Byte> data6 = ToolUtils.addBytes(data5, getLTVData((byte) 0x06, new byte[]{(byte) (startTime % 60 & 0xFF)}));
            int endTime = info.getEndTime();
            int endHour = (endTime / 60) & 0xFF;
            ArrayList<Byte> data7 = ToolUtils.addBytes(data6, getLTVData((byte) 0x07, new byte[]{(byte) (endHour)}));
            int endMin = endTime % 60 & 0xFF;
            ArrayList<Byte> data8 = ToolUtils.addBytes(data7, getLTVData((byte) 0x08, new byte[]{(byte) (endMin)}));
            sendLTV(0x02, 0x09, data8);
        }
    }

    /**
     * The heart-rate commands use group 0x05; their acknowledgements are decoded in parseHRData
     * rather than parseSettingData.
     */
    public void setHRSwitch(boolean isOpen) {
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, new byte[]{(byte) (isOpen ? 1 : 0)}));
        sendLTV(0x05, 0x01, data1);
    }

    /**
     * Item 0x01 is the on/off flag and item 0x02 the threshold as one byte, so maxHR values above
     * 255 lose their high bits; command 0x02 is answered through onHrHighRemindSetupResult.
     */
    public void setHRHighRemind(boolean isOpen,int maxHR){
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, new byte[]{(byte) (isOpen ? 1 : 0)}));
        ArrayList<Byte> data2=ToolUtils.addBytes(data1,getLTVData((byte)0x02,new byte[]{(byte) maxHR}));
        sendLTV(0x05, 0x02, data2);
    }

    /**
     * Mirror of setHRHighRemind under command 0x03, with minHR as the one-byte threshold; answered
     * through onHrLowRemindSetupResult.
     */
    public void setHRLowRemind(boolean isOpen,int minHR){
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, new byte[]{(byte) (isOpen ? 1 : 0)}));
        ArrayList<Byte> data2=ToolUtils.addBytes(data1,getLTVData((byte)0x02,new byte[]{(byte) minHR}));
        sendLTV(0x05, 0x03, data2);
    }

    /**
     * Both times are narrowed from long to int before SdkUtils.intToByteArray1 encodes them, and
     * count is sent as one byte. The device's reply to command 0x04 is parsed by
     * parseHRWarningData and delivered as a list through onHRRemindData.
     */
    public void getHRRemindData( long startTime,long endTime,int count){
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, SdkUtils.intToByteArray1((int)startTime)));
        ArrayList<Byte> data2=ToolUtils.addBytes(data1,getLTVData((byte)0x02,SdkUtils.intToByteArray1((int) endTime)));
        ArrayList<Byte> data3=ToolUtils.addBytes(data2,getLTVData((byte)0x03,new byte[]{(byte) count}));
        sendLTV(0x05, 0x04, data3);
    }

    /**
     * Does nothing for a null info. Missing fields get fallbacks so that each of the four items
     * 0x01 to 0x04 is written: gender 0, an age from ToolUtils.birthToAge, height 170, and for a
     * weight of exactly zero an item with an empty value. The frame goes out as command 0x01 of
     * group 0x03.
     */
    public void setPersonalInfo(UserInfo info) {
        if (null != info) {
            ArrayList<Byte> data = new ArrayList<>();
            ArrayList<Byte> data1;
            if (null != info.getGender()) {
                data1 = ToolUtils.addBytes(data, getLTVData((byte) 0x01, new byte[]{(byte) (info.getGender().intValue())}));
            } else {
                data1 = ToolUtils.addBytes(data, getLTVData((byte) 0x01, new byte[]{0x00}));
            }

            ArrayList<Byte> data2;
            if (null != info.getAge()) {
                data2 = ToolUtils.addBytes(data1, getLTVData((byte) 0x02, new byte[]{(byte) (info.getAge().intValue())}));
            } else {
                // With no age set, the age comes from ToolUtils.birthToAge called with an empty
                // argument and is sent as one byte.
                int i = ToolUtils.birthToAge("");
                data2 = ToolUtils.addBytes(data1, getLTVData((byte) 0x02, new byte[]{(byte) i}));
            }

            ArrayList<Byte> data3;
            if (null != info.getHeight()) {
                data3 = ToolUtils.addBytes(data2, getLTVData((byte) 0x03, new byte[]{(byte) (info.getHeight().intValue())}));
            } else {
                data3 = ToolUtils.addBytes(data2, getLTVData((byte) 0x03, new byte[]{(byte) 170}));
            }

            ArrayList<Byte> data4;
            // Weight is sent in tenths: 65.5 becomes 655, which ToolUtils.intToByte encodes; the
            // (int) cast drops further digits, so 65.57 also becomes 655. parsePersonalInfoData
            // divides by 10.0 to turn it back into 65.5.
            if (0.00 != info.getWeight()) {
                int weightTemp = (int) (info.getWeight() * 10);
                data4 = ToolUtils.addBytes(data3, getLTVData((byte) 0x04, ToolUtils.intToByte(weightTemp)));
            } else {
                data4 = ToolUtils.addBytes(data3, getLTVData((byte) 0x04, new byte[]{}));
            }
            sendLTV(0x03, 0x01, data4);
        }
    }

    /**
     * Raw query frame for command 0x02 of group 0x03; the reply is routed by parsePersonalData to
     * parsePersonalInfoData.
     */
    public void getPersonalInfo() {
        sendData(new byte[]{0x03, 0x02, 0x00});
    }

    /**
     * The goal is narrowed to a short before ToolUtils.shortToByteArray encodes it, so only its
     * low 16 bits are sent; the answer to command 0x03 comes back as onSetupStepGoalResult.
     */
    public void setGoal(int goal) {
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, ToolUtils.shortToByteArray((short) goal)));
        sendLTV(0x03, 0x03, data1);
    }

    /**
     * Guards each item before it is copied. itemLength must exceed addIndex so the type byte at
     * tempData[addIndex] exists, and the item must end within data. With data of 10 bytes and
     * index 7, an item length of 3 passes because 7 + 3 = 10, while 4 fails. A zero length also
     * fails, which stops the parsing loops before they could spin on an item that never advances
     * the index.
     */
    private static boolean isItemInBounds(byte[] data, int index, int itemLength, int addIndex) {
        return itemLength > addIndex && index + itemLength <= data.length;
    }

    /**
     * Decodes the personal-info reply into a UserInfo and passes it to each callback; fields
     * absent from the reply stay at whatever UserInfo holds by default. Frames of three bytes or
     * fewer are ignored without a callback.
     */
    private void parsePersonalInfoData(byte[] data, String macAddress) {
        if (null != data && data.length > 3) {
            // getLength reads the total payload length from bytes 2 and 3; when it is 128 or more
            // the length takes both bytes and the first item starts at index 4 instead of 3.
            int length = getLength(data[2], data[3]);
            int index = 3;
            if (length >= 128) {
                index = 4;
            }
            UserInfo info = new UserInfo();
            // Walks the items one by one. Each item's length, read by getLength at the item start,
            // covers the whole item, since exactly that many bytes are copied; the type sits after
            // the one or two length bytes at offset addIndex and the value follows it. A one-byte
            // value therefore gives an item length of 3, as in bytes 03 01 05 for type 1, value 5.
            // The loop ends when the declared total is used up or fewer than two bytes remain.
            while (length > 0 && index + 1 < data.length) {
                int tempLengh = getLength(data[index], data[index + 1]);
                int addIndex = 1;
                if (tempLengh >= 128) {
                    addIndex = 2;
                }
                if (!isItemInBounds(data, index, tempLengh, addIndex)) {
                    break;
                }
                byte[] tempData = new byte[tempLengh];
                System.arraycopy(data, index, tempData, 0, tempLengh);
                // Unknown types are skipped, and known types with an unexpected length are skipped
                // too, because each branch checks the exact item length before reading its value.
                int tempInt = tempData[addIndex] & 0xFF;
                if (tempInt == 0x01) {
                    if (tempLengh == 3) {
                        int gender = tempData[addIndex + 1] & 0xFF;
                        info.setGender(gender);
                    }
                } else if (tempInt == 0x02) {
                    if (tempLengh == 3) {
                        int age = tempData[addIndex + 1] & 0xFF;
                        info.setAge(age);
                    }
                } else if (tempInt == 0x03) {
                    if (tempLengh == 3) {
                        int heigth = tempData[addIndex + 1] & 0xFF;
                        info.setHeight(heigth);
                    }
                } else if (tempInt == 0x04) {
                    // A two-byte weight in tenths gives an item length of 4; ToolUtils.byteToInt
                    // combines the two bytes, so 655 becomes a weight of 65.5.
                    if (tempLengh == 4) {
                        int weight = ToolUtils.byteToInt(tempData[addIndex + 1], tempData[addIndex + 2]);
                        info.setWeight(weight / 10.0);
                    }
                }
                // Advancing by the item length and subtracting it from the remaining total keeps
                // both loop conditions in step; the bounds check above ensures the step is at
                // least two bytes.
                index += tempLengh;
                length -= tempLengh;
            }
            for (SettingControlCallback callback : set) {
                callback.onPersonalInfo(info);
            }
        }
    }

    /**
     * Does nothing for a null info. Sends the on/off flag as item 0x01, the interval as one byte
     * under 0x02, and the start and end times through ToolUtils.intToByte under 0x03 and 0x04, as
     * command 0x26; the answer comes back through onDrinkWaterRemind.
     */
    public void setDrinkRemind(DrinkInfo info) {
        if (null != info) {
            ArrayList<Byte> data = new ArrayList<>();
            ArrayList<Byte> data1 = ToolUtils.addBytes(data, getLTVData((byte) 0x01, new byte[]{(byte) (info.isDrinkSwitch() ? 1 : 0)}));
            ArrayList<Byte> data2 = ToolUtils.addBytes(data1, getLTVData((byte) 0x02, new byte[]{(byte) (info.getIntervalTime())}));
            ArrayList<Byte> data3 = ToolUtils.addBytes(data2, getLTVData((byte) 0x03, ToolUtils.intToByte(info.getStartTime())));
            ArrayList<Byte> data4 = ToolUtils.addBytes(data3, getLTVData((byte) 0x04, ToolUtils.intToByte(info.getEndTime())));
            sendLTV(0x02, 0x26, data4);
        }
    }

    /**
     * Blood-sugar commands use group 0x08 and their replies are decoded in parseBloodSugarData;
     * this switch is command 0x04, answered by onSetBloodSugarSwitchResult.
     */
    public void setBloodSugarSwitch(boolean isOn) {
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, new byte[]{(byte) (isOn ? 1 : 0)}));
        sendLTV(0x08, 0x04, data1);
    }

    /**
     * Command 0xDD carries the flag and a one-byte threshold; parseBloodSugarData reports its
     * acknowledgement through onSetBloodSugarLowRemindResult.
     */
    public void setBloodSugarLowRemind(boolean isOpen,int bloodSugarValue){
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, new byte[]{(byte) (isOpen ? 1 : 0)}));
        ArrayList<Byte> data2=ToolUtils.addBytes(data1,getLTVData((byte)0x02,new byte[]{(byte) bloodSugarValue}));
        sendLTV(0x08, 0xDD, data2);
    }

    /**
     * time is sent as a single byte under item 0x01, so only its low eight bits count; the reply
     * to command 0x03 arrives as onStartBloodSugarTestResult.
     */
    public void startBloodSugarTest(int time) {
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, new byte[]{(byte) time}));
        sendLTV(0x08, 0x03, data1);
    }

    /**
     * Pressure commands use group 0x07 and are answered in parsePressureData; this is command
     * 0x05, reported through onSetupPressureSwitch.
     */
    public void setPressureSwitch(boolean isOpen) {
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, new byte[]{(byte) (isOpen ? 1 : 0)}));
        sendLTV(0x07, 0x05, data1);
    }

    /**
     * Sends the flag and a one-byte time as command 0x03; parsePressureData reports the
     * acknowledgement through onPressureTestResult, and readings under command 0x04 arrive as
     * onPressureValue.
     */
    public void startPressureTest(boolean isOpen, int time) {
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, new byte[]{(byte) (isOpen ? 1 : 0)}));
        ArrayList<Byte> data2 = ToolUtils.addBytes(data1, getLTVData((byte) 0x02, new byte[]{(byte) time}));
        sendLTV(0x07, 0x03, data2);
    }

    /**
     * These three queries pass a null item list to sendLTV; their replies under commands 0x37,
     * 0x38 and 0x39 are decoded near the end of parseSettingData.
     */
    public void getWearStatus(){
        sendLTV(0X02,0X37,null);
    }

    public void getTempAndHumidity(){
        sendLTV(0X02,0X38,null);
    }

    public void getLongImmobilityTime(){
        sendLTV(0X02,0X39,null);
    }

    /**
     * Asks with one item 0x01 that has a null value; parseBloodSugarData answers with
     * onBloodSugarStatus when the reply is eight bytes long.
     */
    public void getBloodSugarStatus() {
        ArrayList<Byte> Data = ToolUtils.addBytes(new ArrayList<Byte>(), getLTVData((byte) 0x01, null));
        sendLTV(0X08, 0X01, Data);
    }

    /**
     * Does nothing for a null info. Each zone value V from HrRangeInfo is sent as the pair V - 1
     * and V, so an aerobic value of 3 becomes 2 under type 0x07 and 3 under type 0x08. The types
     * run 0x01 to 0x09 and continue at 0x10 to 0x13, and the last item carries 0xC0 plus colorNum.
     * The answer to command 0x05 of group 0x05 is reported as onHrIntervalSetupResult.
     */
    public void setHRIntervalData(HrRangeInfo info) {
        if (null != info) {
            int hrSwitch = info.getHrSwitch() ? 0X01 : 0X00;
            int pulseRange = info.getHrLimit();
            int hrMax = info.getMaxHr();
            int warmUp = info.getWarmUp();
            int fatBurningMin = info.getFatBurning() - 1;
            int fatBurningMax = info.getFatBurning();
            int aerobicMin = info.getAerobic() - 1;
            int aerobicMax = info.getAerobic();
            int anaerobicMin = info.getAnaerobic() - 1;
            int anaerobicMax = info.getAnaerobic();
            int limitMin = info.getLimitValue() - 1;
            int limitMax = info.getLimitValue();
            int colorNum = 0x01;
            ArrayList<Byte> data = new ArrayList<>();
            ArrayList<Byte> data1 = ToolUtils.addBytes(data, getLTVData((byte) 0x01, new byte[]{(byte) hrSwitch}));
            ArrayList<Byte> data2 = ToolUtils.addBytes(data1, getLTVData((byte) 0x02, new byte[]{(byte) pulseRange}));
            ArrayList<Byte> data3 = ToolUtils.addBytes(data2, getLTVData((byte) 0x03, new byte[]{(byte) hrMax}));
            ArrayList<Byte> data4 = ToolUtils.addBytes(data3, getLTVData((byte) 0x04, new byte[]{(byte) warmUp}));
            ArrayList<Byte> data5 = ToolUtils.addBytes(data4, getLTVData((byte) 0x05, new byte[]{(byte) fatBurningMin}));
            ArrayList<Byte> data6 = ToolUtils.addBytes(data5, getLTVData((byte) 0x06, new byte[]{(byte) fatBurningMax}));
            ArrayList<Byte> data7 = ToolUtils.addBytes(data6, getLTVData((byte) 0x07, new byte[]{(byte) aerobicMin}));
            ArrayList<Byte> data8 = ToolUtils.addBytes(data7, getLTVData((byte) 0x08, new byte[]{(byte) aerobicMax}));
            ArrayList<Byte> data9 = ToolUtils.addBytes(data8, getLTVData((byte) 0x09, new byte[]{(byte) anaerobicMin}));
            ArrayList<Byte> data10 = ToolUtils.addBytes(data9, getLTVData((byte) 0x10, new byte[]{(byte) anaerobicMax}));
            ArrayList<Byte> data11 = ToolUtils.addBytes(data10, getLTVData((byte) 0x11, new byte[]{(byte) limitMin}));
            ArrayList<Byte> data12 = ToolUtils.addBytes(data11, getLTVData((byte) 0x12, new byte[]{(byte) limitMax}));
            // With colorNum fixed at 1 this item is always 0xC1.
            ArrayList<Byte> data13 = ToolUtils.addBytes(data12, getLTVData((byte) 0x13, new byte[]{(byte) (0xC0 + colorNum)}));
            sendLTV(0x05, 0x05, data13);
        }
    }

    /**
     * Command 0x23 with a one-byte on/off item; parseSettingData reports the answer through
     * onDoubleChickScreen.
     */
    public void setBrightScreenSwitch(boolean isFlag) {
        ArrayList<Byte> data = new ArrayList<>();
        data = ToolUtils.addBytes(data, getLTVData((byte) 0x01, new byte[]{(byte) (isFlag ? 1 : 0)}));
        sendLTV(0x02, 0x23, data);
    }

    /**
     * Adding a callback already in the set has no effect, so a listener receives each dispatched
     * reply once.
     */
    public void registerControlCallback(SettingControlCallback callback) {
        set.add(callback);
    }

    /**
     * Removing a callback that was never added changes nothing; a dispatch loop already running
     * keeps its snapshot and may still reach the removed callback.
     */
    public void unregisterControlCallback(SettingControlCallback callback) {
        set.remove(callback);
    }

    /**
     * Decodes replies to the group-0x02 commands by the command byte at index 1. Most branches
     * accept only the nine-byte acknowledgement whose byte at index 4 is 0xFF and report the
     * result code at index 6; the rest read fixed positions in a frame of an exact length or walk
     * items as parsePersonalInfoData does. Frames matching no expected shape are dropped without a
     * callback.
     */
    public void parseSettingData(byte[] value, String macAddress) {
        if (null == value || value.length <= 0) {
            return;
        }
        if (value[1] == 0x01) { //时间设置应答
            // For example a nine-byte frame with 0xFF at index 4 and 0x00 at index 6 yields
            // onSetupTimeResult(0); any other length or marker is ignored.
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int code = (value[6] & 0xFF);
                for (SettingControlCallback callback : set) {
                    callback.onSetupTimeResult(code);
                }
            }
        } else if (value[1] == 0x02) { //同步时间回复
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int error = value[6];
            } else if (value.length == 15) {
                // A fifteen-byte reply holds the device time in bytes 5 to 8, combined by
                // ToolUtils.byteToLong and passed to onGetDeviceTime; a nine-byte
                // acknowledgement-shaped frame produces no callback.
                long time = ToolUtils.byteToLong(value[5], value[6], value[7], value[8]);
                for (SettingControlCallback callback : set) {
                    callback.onGetDeviceTime(time);
                }
            }
        } else if (value[1] == 0x03) { //抬腕亮屏设置
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int code = (value[6] & 0xFF);
                for (SettingControlCallback callback : set) {
                    callback.onRaiseWristSetupResult(code);
                }
            }
        } else if (value[1] == 0x04) { //翻腕亮屏设置
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int code = (value[6] & 0xFF);
                for (SettingControlCallback callback : set) {
                    callback.onTurnWristSetupResult(code);
                }
            }
        } else if (value[1] == 0x05) { //久坐提醒
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int code = (value[6] & 0xFF);
                for (SettingControlCallback callback : set) {
                    callback.onSitRemindSetupResult(code);
                }
            }
        } else if (value[1] == 0x06) { //恢复出厂设置
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int code = (value[6] & 0xFF);
                for (SettingControlCallback callback : set) {
                    callback.onResetSetupResult(code);
                }
            }
        } else if (value[1] == 0x07) { //设置闹钟
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int code = (value[6] & 0xFF);
                for (SettingControlCallback callback : set) {
                    callback.onAlarmSetupResult(code);
                }
            }
        } else if (value[1] == 0x08) { //获取闹钟列表
            // The alarm list has variable length, so it is handed to parseAlarmData instead of
            // being checked for a fixed size.
            parseAlarmData(value, macAddress);
        } else if (value[1] == 0x09) { //勿扰设置
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int code = (value[6] & 0xFF);
                for (SettingControlCallback callback : set) {
                    callback.onNoDisturbResult(code);
                }
            }
        } else if (value[1] == (byte) 0x10) { //获取设备蓝牙地址
            // Accepted only as a thirteen-byte frame with 0x02 at index 4. Bytes 5 to 10 are the
            // six address bytes; spaces in the string from SdkUtils.byteArrayToHexString are
            // replaced with colons before onDeviceMac is called.
            if (value.length == 13 && (value[4] & 0xFF) == 0x02) {
                String macaddress = SdkUtils.byteArrayToHexString(new byte[]{value[5], value[6], value[7], value[8], value[9], value[10]});
                macaddress = macaddress.replace(" ", ":");
                for (SettingControlCallback callback : set) {
                    callback.onDeviceMac(macaddress);
                }
            }
        } else if (value[1] == (byte) 0x11) { //获取固件版本
            // Byte 3 is the declared length and the frame must be exactly length + 5 bytes; the
            // version text is the length - 2 bytes starting at index 5. For length 7 the frame is
            // 12 bytes and bytes 5 to 9 form the string, decoded with the platform default
            // charset.
            int length = value[3] & 0xFF;
            if (length >= 2 && value.length == length + 5) {
                byte[] tempData = new byte[length - 2];
                System.arraycopy(value, 5, tempData, 0, length - 2);
                String version = new String(tempData);
                for (SettingControlCallback callback : set) {
                    callback.onFirmwareVersion(version);
                }
            }
        } else if (value[1] == (byte) 0x12) { //获取硬件版本
            // Same layout as the firmware branch above, reported through onHardwareVersion.
            int length = value[3] & 0xFF;
            if (length >= 2 && value.length == length + 5) {
                byte[] tempData = new byte[length - 2];
                System.arraycopy(value, 5, tempData, 0, length - 2);
                String version = new String(tempData);
                for (SettingControlCallback callback : set) {
                    callback.onHardwareVersion(version);
                }
            }
        } else if (value[1] == (byte) 0x13) { //查找手机
            String hex = SdkUtils.byteArrayToHexString(new byte[]{value[3], value[4], value[5]});
            if (value.length == 8 && (value[4] & 0xFF) == 0x01) {
                int code = (value[5] & 0xFF);
                for (SettingControlCallback callback : set) {
                    callback.onFindPhoneResult(code);
                }
            }
            // The response to the device is sent whether or not the frame matched the expected
            // shape, so each incoming 0x13 frame gets one response.
            BleConnectControl.getInstance().setResponseData(0x02, 0x13, 0x00);
        } else if (value[1] == (byte) 0x14) { //重新获取闹钟列表
            // A seven-byte frame with 1 at index 4 makes the control re-request the alarm list;
            // the answer then arrives as a 0x08 reply and reaches callbacks through
            // parseAlarmData.
            if (value.length == 7) {
                if (value[4] == 0x01) {
                    DeviceSettingControl.getInstance().getAlarmData();
                }
            }
        } else if (value[1] == (byte) 0x15) { //二十四时制设置应答
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int code = (value[6] & 0xFF);
                for (SettingControlCallback callback : set) {
                    callback.onTimeTypeSetupResult(code);
                }
            }
        } else if (value[1] == (byte) 0x16) { //开关连接断开
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int code = (value[6] & 0xFF);
                for (SettingControlCallback callback : set) {
                    callback.onBleDisconnectRemindSetupResult(code);
                }
            }
        } else if (value[1] == (byte) 0x17) { //单位设置
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int code = (value[6] & 0xFF);
                for (SettingControlCallback callback : set) {
                    callback.onUnitSetupResult(code);
                }
            }
        } else if (value[1] == (byte) 0x18 || value[1] == (byte) 0x19) { //充电状态
            // Commands 0x18 and 0x19 share this decoding. A frame longer than nine bytes gives the
            // level at index 5 and the charging type at index 8; a frame of six to nine bytes
            // gives only the level and reports the type as 2; five bytes or fewer produce no
            // callback.
            if (value.length > 9) {
                int power = value[5] & 0xFF;
                int ischarging_type = value[8] & 0xFF;
                for (SettingControlCallback callback : set) {
                    callback.onPowerData(power, ischarging_type);
                }
            } else if (value.length > 5) {
                int power = value[5] & 0xFF;
                for (SettingControlCallback callback : set) {
                    callback.onPowerData(power, 2);
                }
            }
        } else if (value[1] == (byte) 0x20) { //充电盘编号
            // Unlike most branches, this one calls back for any frame: an eight-byte frame
            // supplies the code from index 5, and any other length reports 0.
            int code = 0;
            if (value.length == 8) {
                code = value[5] & 0xFF;
            }
            for (SettingControlCallback callback : set) {
                callback.onChargeCodeData(code);
            }
        } else if ((value[1] & 0xFF) == (byte) 0x21) { //设备版本信息服务回复(新版本)
            // Walks the reply items like parsePersonalInfoData and fills a DeviceVersionInfo from
            // text items 0x02 to 0x06, each string taken from the bytes after the item's first two
            // bytes. Callbacks run even when no item was recognized, receiving an unfilled
            // DeviceVersionInfo.
            if (value.length < 4) {
                return;
            }
            int index = 3;
            int length = getLength(value[2], value[3]);
            if (length >= 128) {
                index = 4;
            }
            DeviceVersionInfo infoData = new DeviceVersionInfo();
            while (length > 0 && index + 1 < value.length) {
                int tempLengh = getLength(value[index], value[index + 1]);
                int addIndex = 1;
                if (tempLengh >= 128) {
                    addIndex = 2;
                }
                if (!isItemInBounds(value, index, tempLengh, addIndex)) {
                    break;
                }
                byte[] tempData = new byte[tempLengh];
                System.arraycopy(value, index, tempData, 0, tempLengh);
                int tempInt = tempData[addIndex] & 0xFF;
                if (tempInt == 0x02) {
                    // tempLengh >= 3 means at least one text byte is present; an item of length 5
                    // gives a three-byte string.
                    if (tempLengh >= 3) {
                        byte[] data1 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data1, 0, tempLengh - 2);
                        String tpVersion = new String(data1);
                        infoData.setTpVersion(tpVersion);
                    }
                } else if (tempInt == 0x03) {
                    if (tempLengh >= 3) {
                        byte[] data2 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data2, 0, tempLengh - 2);
                        String nfcVersion = new String(data2);
                        infoData.setNfcVersion(nfcVersion);
                    }
                } else if (tempInt == 0x04) {
                    if (tempLengh >= 3) {
                        byte[] data3 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data3, 0, tempLengh - 2);
                        String gpsVersion = new String(data3);
                        infoData.setGPSVersion(gpsVersion);
                    }
                } else if (tempInt == 0x05) {
                    if (tempLengh >= 3) {
                        byte[] data4 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data4, 0, tempLengh - 2);
                        String fontVersion = new String(data4);
                        infoData.setFontVersion(fontVersion);
                    }
                } else if (tempInt == 0x06) {
                    if (tempLengh >= 3) {
                        byte[] data5 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data5, 0, tempLengh - 2);
                        String imageVersion = new String(data5);
                        infoData.setImageVersion(imageVersion);
                    }
                }
                index += tempLengh;
                length -= tempLengh;
            }
            for (SettingControlCallback callback : set) {
                callback.onDeviceVersionInfo(infoData);
            }
        } else if ((value[1] & 0xFF) == (byte) 0x23) { //双击亮屏开关设置
            // The branches from 0x23 to 0x30 share the acknowledgement shape and differ only in
            // which callback receives the result code at index 6.
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int result = value[6] & 0xFF;
                for (SettingControlCallback callback : set) {
                    callback.onDoubleChickScreen(result);
                }
            }
        } else if ((value[1] & 0xFF) == (byte) 0x24) { //手机类型上报回复
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int result = value[6] & 0xFF;
                for (SettingControlCallback callback : set) {
                    callback.onSendPhoneModel(result);
                }
            }
        } else if ((value[1] & 0xFF) == (byte) 0x25) { //有新版本状态
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int result = value[6] & 0xFF;
                for (SettingControlCallback callback : set) {
                    callback.onNewVersionUpdate(result);
                }
            }
        } else if ((value[1] & 0xFF) == (byte) 0x26) { //喝水提醒设置
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int result = value[6] & 0xFF;
                for (SettingControlCallback callback : set) {
                    callback.onDrinkWaterRemind(result);
                }
            }
        } else if ((value[1] & 0xFF) == (byte) 0x27) { //手机电量上报回复
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int result = value[6] & 0xFF;
                for (SettingControlCallback callback : set) {
                    callback.onSendPhonePower(result);
                }
            }
        } else if ((value[1] & 0xFF) == (byte) 0x28) { //设备版本信息回复
            // A nine-byte frame with 0xFF at index 4 is an acknowledgement rather than data, so it
            // returns without calling back.
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                return;
            }
            if (value.length < 4) {
                return;
            }
            // Same item walk as the 0x21 branch with more types: text items 0x02 to 0x08 and 0x0A
            // to 0x11, a one-byte device type under 0x09 and a six-byte address under 0x0B.
            int index = 3;
            int length = getLength(value[2], value[3]);
            if (length >= 128) {
                index = 4;
            }
            DeviceVersionInfo infoData = new DeviceVersionInfo();
            while (length > 0 && index + 1 < value.length) {
                int tempLengh = getLength(value[index], value[index + 1]);
                int addIndex = 1;
                if (tempLengh >= 128) {
                    addIndex = 2;
                }
                if (!isItemInBounds(value, index, tempLengh, addIndex)) {
                    break;
                }
                byte[] tempData = new byte[tempLengh];
                System.arraycopy(value, index, tempData, 0, tempLengh);
                int tempInt = tempData[addIndex] & 0xFF;
                if (tempInt == 0x02) { //编号("02"触控芯片版本)
                    if (tempLengh >= 3) {
                        byte[] data1 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data1, 0, tempLengh - 2);
                        String tpVersion = new String(data1);
                        infoData.setTpVersion(tpVersion);
                    }
                } else if (tempInt == 0x03) { //编号("03"nfc/广播版本)
                    if (tempLengh >= 3) {
                        byte[] data2 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data2, 0, tempLengh - 2);
                        String nfcVersion = new String(data2);
                        infoData.setNfcVersion(nfcVersion);
                    }
                } else if (tempInt == 0x04) { //编号("04"GPS固件版本)
                    if (tempLengh >= 3) {
                        byte[] data3 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data3, 0, tempLengh - 2);
                        String gpsVersion = new String(data3);
                        infoData.setGPSVersion(gpsVersion);
                    }
                } else if (tempInt == 0x05) { //编号("05"字库版本)
                    if (tempLengh >= 3) {
                        byte[] data4 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data4, 0, tempLengh - 2);
                        String fontVersion = new String(data4);
                        infoData.setFontVersion(fontVersion);
                    }
                } else if (tempInt == 0x06) { //编号("06"图片版本)
                    if (tempLengh >= 3) {
                        byte[] data5 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data5, 0, tempLengh - 2);
                        String imageVersion = new String(data5);
                        infoData.setImageVersion(imageVersion);
                    }
                } else if (tempInt == 0x07) { //编号("07"固件版本)
                    if (tempLengh >= 3) {
                        byte[] data5 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data5, 0, tempLengh - 2);
                        String firmwareVersion = new String(data5);
                        infoData.setFirmwareVersion(firmwareVersion);
                    }
                } else if (tempInt == 0x08) {//编号("08"硬件版本)
                    if (tempLengh >= 3) {
                        byte[] data5 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data5, 0, tempLengh - 2);
                        String hardWareVersion = new String(data5);
                        infoData.setHardwareVersion(hardWareVersion);
                    }
                } else if (tempInt == 0x09) {//编号("09"设备类型)
                    // The device type is accepted only from a three-byte item, that is, exactly
                    // one value byte.
                    if (tempLengh == 3) {
                        byte data5 = tempData[2];
                        infoData.setDeviceType(data5 & 0xFF);
                    }
                } else if (tempInt == 0x0A) {//编号("0A"SN号)
                    if (tempLengh >= 3) {
                        byte[] data5 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data5, 0, tempLengh - 2);
                        String sn = new String(data5);
                        infoData.setSn(sn);
                    }
                } else if (tempInt == 0x0B) {//编号("0B"蓝牙地址)
                    // An eight-byte item holds two leading bytes and six address bytes, formatted
                    // with colons the same way as the 0x10 branch.
                    if (tempLengh == 8) {
                        String macaddress = SdkUtils.byteArrayToHexString(new byte[]{tempData[2], tempData[3], tempData[4], tempData[5], tempData[6], tempData[7]});
                        macaddress = macaddress.replace(" ", ":");
                        infoData.setMac(macaddress);
                    }
                } else if (tempInt == 0x0C) {//编号("0C"设备型号)
                    if (tempLengh >= 3) {
                        byte[] data5 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data5, 0, tempLengh - 2);
                        String deviceModel = new String(data5);
                        infoData.setDeviceModel(deviceModel);
                    }
                } else if (tempInt == 0x0D) {//编号("0D"设备PID)
                    if (tempLengh >= 3) {
                        byte[] data5 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data5, 0, tempLengh - 2);
                        String devicePID = new String(data5);
                        infoData.setDevicePID(devicePID);
                    }
                } else if (tempInt == 0x0E) {//编号("0E"设备VID)
                    if (tempLengh >= 3) {
                        byte[] data5 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data5, 0, tempLengh - 2);
                        String deviceVID = new String(data5);
                        infoData.setDeviceVID(deviceVID);
                    }
                } else if (tempInt == 0x0F) {//编号("0F"设备通信秘钥)
                    if (tempLengh >= 3) {
                        byte[] data5 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data5, 0, tempLengh - 2);
                        String deviceKey = new String(data5);
                        infoData.setDeviceKey(deviceKey);
                    }
                } else if (tempInt == 0x10) {//编号("10"字典版本)
                    if (tempLengh >= 3) {
                        byte[] data5 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data5, 0, tempLengh - 2);
                        String dcitionaryVersion = new String(data5);
                        infoData.setDictionaryVersion(dcitionaryVersion);
                    }
                } else if (tempInt == 0x11) {//编号("11"表盘版本)
                    if (tempLengh >= 3) {
                        byte[] data5 = new byte[tempLengh - 2];
                        System.arraycopy(tempData, 2, data5, 0, tempLengh - 2);
                        String watchfaceVersion = new String(data5);
                        infoData.setWatchfaceVersion(watchfaceVersion);
                    }
                }
                index += tempLengh;
                length -= tempLengh;
            }
            for (SettingControlCallback callback : set) {
                callback.onDeviceVersionInfo(infoData);
            }
        } else if ((value[1] & 0xFF) == (byte) 0x29) { //网络状态上报回复
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int result = value[6] & 0xFF;
                for (SettingControlCallback callback : set) {
                    callback.onSendNetwork(result);
                }
            }
        } else if ((value[1] & 0xFF) == (byte) 0x30) { //查找手环模式回复
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int result = value[6] & 0xFF;
                for (SettingControlCallback callback : set) {
                    callback.onFindDevice(result);
                }
            }
        } else if ((value[1] & 0xFF) == (byte) 0x31) { //关闭查找手环模式上报
            // This branch and those for 0x37 and 0x39 accept a short frame with 0x01 at index 4
            // and read the value from index 5, rather than the acknowledgement shape.
            if (value.length == 8 && (value[4] & 0xFF) == 0x01) {
                int result = value[5] & 0xFF;
                for (SettingControlCallback callback : set) {
                    callback.onFinishFindDevice(result);
                }
            }
        } else if ((value[1] & 0xFF) == (byte) 0x37) {
            if (value.length == 8 && (value[4] & 0xFF) == 0x01) {
                int result = value[5] & 0xFF;
                boolean isWearing = false;
                // Only a value of exactly 1 counts as wearing; 0 and any other value report false.
                if (result == 1) {
                    isWearing = true;
                }
                for (SettingControlCallback callback : set) {
                    callback.onGetWearStatus(isWearing);
                }
            }
        } else if ((value[1] & 0xFF) == (byte) 0x38) {
            // Requires 13 bytes, 0x01 at index 4 and 2 at index 8. Temperature comes from bytes 5
            // and 6 and humidity from bytes 9 and 10, each read by ToolUtils.byteToShort and
            // divided by 100, so a short of 2500 gives 25.0.
            if (value.length == 13 && (value[4] & 0xFF) == 0x01 && (value[8] & 0xFF) == 2) {
                double temp = ToolUtils.byteToShort(value[5], value[6]) / 100.0;
                double humidity = ToolUtils.byteToShort(value[9], value[10]) / 100.0;
                for (SettingControlCallback callback : set) {
                    callback.onGetTempAndHumidity(temp, humidity);
                }
            }
        } else if ((value[1] & 0xFF) == (byte) 0x39) {
            if (value.length == 9 && (value[4] & 0xFF) == 0x01) {
                // The nine-byte frame carries a two-byte value at indexes 5 and 6, combined by
                // ToolUtils.byteToInt and passed on unchanged.
                int time = ToolUtils.byteToInt(value[5], value[6]);
                for (SettingControlCallback callback : set) {
                    callback.onGetLongImmobilityTim(time);
                }
            }
        }else if ((value[1] & 0xFF)==0xDD){
            // Acknowledgement for setTempUnit, which sends command 0xDD in group 0x02.
            if (value.length==9&&(value[4]&0xFF)==0xFF){
                int result=value[6]&0xFF;
                for (SettingControlCallback callback:set){
                    callback.onSetTempUnitCallBack(result);
                }
            }
        }
    }

    /**
     * Decodes group-0x03 replies: command 0x01 acknowledges setPersonalInfo, 0x02 carries the
     * personal data read by parsePersonalInfoData, and 0x03 acknowledges setGoal. A null or empty
     * array is ignored.
     */
    public void parsePersonalData(byte[] value, String macAddress) {
        if (null != value && value.length > 0) {
            if (value[1] == (byte) 0x01) {
                if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                    int code = (value[6] & 0xFF);
                    for (SettingControlCallback callback : set) {
                        callback.onSetupPersonalResult(code);
                    }
                }
            } else if ((value[1] & 0xFF) == (byte) 0x02) {
                parsePersonalInfoData(value, macAddress);
            } else if ((value[1] & 0xFF) == (byte) 0x03) {
                if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                    int code = (value[6] & 0xFF);
                    for (SettingControlCallback callback : set) {
                        callback.onSetupStepGoalResult(code);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the alarm list. Each 0xFE item closes the alarm being filled and opens a new one,
     * so items before the first 0xFE are dropped while alarmInfo is still null. The alarm open
     * when the items run out is added after the loop, and the list, possibly empty, goes to each
     * callback.
     */
    private void parseAlarmData(byte[] value, String macAddress) {
        if (null != value && value.length > 3) {
            int infoLenght = getLength(value[2], value[3]);
            int index = 3;
            if (infoLenght >= 128) {
                index = 4;
            }
            ArrayList<AlarmInfo> alarmInfoList = new ArrayList<>();
            AlarmInfo alarmInfo = null;
            boolean isFirst = true;
            // temp holds the hour from item 0x02 until the minute item 0x03 arrives; it is not
            // reset between alarms, so an alarm without its own hour item uses the previous
            // alarm's hour.
            int temp = 0;
            while (infoLenght > 0 && index + 1 < value.length) {
                int tempLengh = getLength(value[index], value[index + 1]);
                int addIndex = 1;
                if (tempLengh >= 128) {
                    addIndex = 2;
                }
                if (!isItemInBounds(value, index, tempLengh, addIndex)) {
                    break;
                }
                byte[] tempData = new byte[tempLengh];
                System.arraycopy(value, index, tempData, 0, tempLengh);
                int tempInt = tempData[addIndex] & 0xFF;
                if (tempInt == 0xFE) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        alarmInfoList.add(alarmInfo);
                    }
                    alarmInfo = new AlarmInfo();
                } else if (tempInt == 0x01) {
                    if (tempLengh == 3) {
                        int alarmId = tempData[addIndex + 1] & 0xFF;
                        if (null != alarmInfo) {
                            alarmInfo.setAlarmId(alarmId);
                        }
                    }
                } else if (tempInt == 0x02) {
                    if (tempLengh == 3) {
                        temp = tempData[addIndex + 1] & 0xFF;
                    }
                } else if (tempInt == 0x03) {
                    if (tempLengh == 3) {
                        int minute = tempData[addIndex + 1] & 0xFF;
                        if (null != alarmInfo) {
                            // Hour 7 followed by minute 30 gives 7 * 60 + 30 = 450, the same
                            // minute count setAlarm splits.
                            alarmInfo.setTime(temp * 60 + minute);
                        }
                    }
                } else if (tempInt == 0x04) {
                    if (tempLengh == 3) {
                        int frequency = tempData[addIndex + 1] & 0xFF;
                        if (null != alarmInfo) {
                            alarmInfo.setFrequency(frequency);
                        }
                    }
                } else if (tempInt == 0x05) {
                    // The name is every byte after the type byte, decoded as UTF-8; an item
                    // holding only its length and type bytes leaves the name unset.
                    if (tempLengh > addIndex + 1) {
                        byte[] nameBytes = new byte[tempLengh - addIndex - 1];
                        System.arraycopy(tempData, addIndex + 1, nameBytes, 0, tempLengh - addIndex - 1);
                        String name = new String(nameBytes, StandardCharsets.UTF_8);
                        if (null != alarmInfo) {
                            alarmInfo.setName(name);
                        }
                    }
                } else if (tempInt == 0x06) {
                    if (tempLengh == 3) {
                        int isOpen = tempData[addIndex + 1] & 0xFF;
                        if (null != alarmInfo) {
                            alarmInfo.setIsOpen(isOpen);
                        }
                    }
                }
                index += tempLengh;
                infoLenght -= tempLengh;
            }
            if (null != alarmInfo) {
                alarmInfoList.add(alarmInfo);
            }

            for (SettingControlCallback callback : set) {
                callback.onAlarmListData(alarmInfoList);
            }
        }
    }

    /**
     * Decodes the heart-rate remind reply into a list of HRWarningTotalInfo groups, each tagged
     * with macAddress. Items 0x05 to 0x11 fill the current group, and each group owns a list of
     * HRWarningInfo entries built from items 0xFD, 0x12 and 0x13. A 0xFE item after the first
     * closes the current group and starts a new one. Frames shorter than four bytes are ignored.
     */
    private void parseHRWarningData(byte[] value, String macAddress) {
        if (null == value || value.length < 4) {
            return;
        }
        int infoLenght = getLength(value[2], value[3]);
        int index = 3;
        if (infoLenght >= 128) {
            index = 4;
        }
        ArrayList<HRWarningTotalInfo> infoList = new ArrayList<>();
        // Only the first group starts with minimum and maximum set to 0; groups started at later
        // 0xFE items keep whatever HRWarningTotalInfo holds by default.
        HRWarningTotalInfo totalInfo = new HRWarningTotalInfo();
        totalInfo.setMinHR(0);
        totalInfo.setMaxHR(0);
        totalInfo.setMac(macAddress);
        List<HRWarningInfo> warningInfoList = new ArrayList<>();
        HRWarningInfo warningInfo = new HRWarningInfo();
        warningInfo.setHrValue(0);
        boolean isFirst = true;
        while (infoLenght > 0 && index + 1 < value.length) {
            int tempLengh = getLength(value[index], value[index + 1]);
            int addIndex = 1;
            if (tempLengh >= 128) {
                addIndex = 2;
            }
            if (!isItemInBounds(value, index, tempLengh, addIndex)) {
                break;
            }
            byte[] tempData = new byte[tempLengh];
            System.arraycopy(value, index, tempData, 0, tempLengh);
            int tempInt = tempData[addIndex] & 0xFF;
            // The first 0xFE only marks the start, so the initial group is filled in place; each
            // later one stores the group with its entry list and swaps in fresh objects.
            if (tempInt == 0xFE) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    totalInfo.setHrWarningInfoList(warningInfoList);
                    infoList.add(totalInfo);
                    totalInfo = new HRWarningTotalInfo();
                    warningInfoList = new ArrayList<>();
                    totalInfo.setMac(macAddress);
                }
            } else if (tempInt == 0x05) {
                if (tempLengh == 6) {
                    // The four value bytes form a big-endian unsigned number: 00 00 01 00 gives
                    // 256. The first byte is widened to long before the 24-bit shift so a top byte
                    // of 0x80 or more stays positive.
                    long startTime = ((long) (tempData[addIndex + 1] & 0xFF) << 24) +
                            ((tempData[addIndex + 2] & 0xFF) << 16) +
                            ((tempData[addIndex + 3] & 0xFF) << 8) +
                            (tempData[addIndex + 4] & 0xFF);
                    totalInfo.setStartTime(startTime);
                }
            } else if (tempInt == 0x06) {
                if (tempLengh == 6) {
                    long endTime = ((long) (tempData[addIndex + 1] & 0xFF) << 24) +
                            ((tempData[addIndex + 2] & 0xFF) << 16) +
                            ((tempData[addIndex + 3] & 0xFF) << 8) +
                            (tempData[addIndex + 4] & 0xFF);
                    totalInfo.setEndTime(endTime);
                }
            } else if (tempInt == 0x07) {
                if (tempLengh == 3) {
                    int minHR = tempData[addIndex + 1] & 0xFF;
                    totalInfo.setMinHR(minHR);
                }
            } else if (tempInt == 0x08) {
                if (tempLengh == 3) {
                    int maxHR = tempData[addIndex + 1] & 0xFF;
                    totalInfo.setMaxHR(maxHR);
                }
            } else if (tempInt == 0x09) {
                if (tempLengh == 3) {
                    // A value byte of 0 sets the high-remind flag to true; any other value sets it
                    // to false.
                    boolean remindType = ((tempData[addIndex + 1] & 0xFF) == 0) ? true : false;
                    totalInfo.setHrHighRemind(remindType);
                }
            } else if (tempInt == 0x10) {
                if (tempLengh == 3) {
                    byte remindData = tempData[addIndex + 1];
                }
            } else if (tempInt == 0x11) {
                if (tempLengh == 3) {
                    int thresholdValue = tempData[addIndex + 1] & 0xFF;
                    totalInfo.setHrThreshold(thresholdValue);
                }
            } else if (tempInt == 0xFD) {
                // 0xFD starts a fresh entry; 0x12 sets its measure time, and 0x13 sets its heart
                // rate and then appends it to the group's list.
                warningInfo = new HRWarningInfo();
            } else if (tempInt == 0x12) {
                if (tempLengh == 6) {
                    long measureTime = ((long) (tempData[addIndex + 1] & 0xFF) << 24) +
                            ((tempData[addIndex + 2] & 0xFF) << 16) +
                            ((tempData[addIndex + 3] & 0xFF) << 8) +
                            (tempData[addIndex + 4] & 0xFF);
                    warningInfo.setHrMeasureTime(measureTime);
                }
            } else if (tempInt == 0x13) {
                if (tempLengh == 3) {
                    int hrValue = tempData[addIndex + 1] & 0xFF;
                    warningInfo.setHrValue(hrValue);
                }
                // The entry is appended even when the 0x13 item has an unexpected length, in which
                // case it keeps whatever heart rate it already held.
                warningInfoList.add(warningInfo);
                warningInfo = new HRWarningInfo();
            }
            index += tempLengh;
            infoLenght -= tempLengh;
        }
        // The group still open at the end is kept only when its minimum and maximum differ, so a
        // group whose two bounds are equal, such as both 0, is left out of the list given to the
        // callbacks.
        if (totalInfo.getMinHR() != totalInfo.getMaxHR()) {
            totalInfo.setHrWarningInfoList(warningInfoList);
            infoList.add(totalInfo);
        }

        for (SettingControlCallback callback : set) {
            callback.onHRRemindData(infoList);
        }
    }

    /**
     * Decodes group-0x05 replies: commands 0x01, 0x02, 0x03 and 0x05 acknowledge the heart-rate
     * setters, and 0x04 carries remind data for parseHRWarningData.
     */
    public void parseHRData(byte[] value, String macAddress) {
        if (null != value && value.length > 0) {
            if (value[1] == (byte) 0x01) {//心率功能设置回复
                if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                    int code = (value[6] & 0xFF);
                    for (SettingControlCallback callback : set) {
                        callback.onHrSwitchSetupResult(code);
                    }
                }
            } else if (value[1] == (byte) 0x02) { //心率大于阀值提醒功能设置
                if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                    int code = (value[6] & 0xFF);
                    for (SettingControlCallback callback : set) {
                        callback.onHrHighRemindSetupResult(code);
                    }
                }
            } else if (value[1] == (byte) 0x03) { //心率小于阀值提醒功能设置
                if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                    int code = (value[6] & 0xFF);
                    for (SettingControlCallback callback : set) {
                        callback.onHrLowRemindSetupResult(code);
                    }
                }
            } else if (value[1] == (byte) 0x04) { //表盘查询心跳提醒数据
                parseHRWarningData(value, macAddress);
            } else if (value[1] == (byte) 0x05) {//表盘心率区间值设置
                if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                    int code = (value[6] & 0xFF);
                    for (SettingControlCallback callback : set) {
                        callback.onHrIntervalSetupResult(code);
                    }
                }
            }
        }
    }

    /**
     * Decodes group-0x07 replies: 0x03 and 0x05 acknowledge startPressureTest and
     * setPressureSwitch, and 0x04 carries a reading whose eight-byte frame holds the pressure
     * value at index 5.
     */
    public void parsePressureData(byte[] value, String macAddress) {
        if (null != value && value.length > 0) {
            if ((value[1] & 0xFF) == (byte) 0x03) {//压力测试
                if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                    int code = (value[6] & 0xFF);
                    for (SettingControlCallback callback : set) {
                        callback.onPressureTestResult(code);
                    }
                }
            } else if ((value[1] & 0xFF) == (byte) 0x04) {//手环实时上传压力值报告
                if (value.length == 8 && (value[4] & 0xFF) == 0x01) {
                    int code = (value[5] & 0xFF);
                    for (SettingControlCallback callback : set) {
                        callback.onPressureValue(code);
                    }
                }
            } else if ((value[1] & 0xFF) == (byte) 0x05) {//压力测试开关
                if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                    int code = (value[6] & 0xFF);
                    for (SettingControlCallback callback : set) {
                        callback.onSetupPressureSwitch(code);
                    }
                }
            }
        }
    }

    /**
     * Decodes group-0x08 replies. 0x01 answers getBloodSugarStatus with the status at index 5 of
     * an eight-byte frame marked 0x02 at index 4; 0x02 is an item-based result; 0x03, 0x04 and
     * 0xDD acknowledge the blood-sugar setters.
     */
    public void parseBloodSugarData(byte[] value, String macAddress) {
        if (null != value && value.length > 0) {
            if ((value[1] & 0xFF) == (byte) 0x01) {//血糖开关状态查询回复
                if (value.length == 8 && (value[4] & 0xFF) == 0x02) {
                    int code = (value[5] & 0xFF);
                    for (SettingControlCallback callback : set) {
                        callback.onBloodSugarStatus(code);
                    }
                }
            } else if ((value[1] & 0xFF) == (byte) 0x02 && value.length > 3) { //血糖结果上报
                int index = 3;
                int length = getLength(value[2], value[3]);
                if (length >= 128) {
                    index = 4;
                }
                // A missing or malformed item 0x01 reaches the callback as -1, while a missing
                // item 0x02 reaches it as 0.
                int sbpValue = -1;
                int dbpValue = 0;
                while (length > 0 && index + 1 < value.length) {
                    int tempLengh = getLength(value[index], value[index + 1]);
                    int addIndex = 1;
                    if (tempLengh >= 128) {
                        addIndex = 2;
                    }
                    if (!isItemInBounds(value, index, tempLengh, addIndex)) {
                        break;
                    }
                    byte[] tempData = new byte[tempLengh];
                    System.arraycopy(value, index, tempData, 0, tempLengh);
                    int tempInt = tempData[addIndex] & 0xFF;
                    if (tempInt == 0x01) {
                        if (tempLengh == 3) {
                            // With a one-byte length, offset 2 is the value byte right after the
                            // type, read as 0 to 255.
                            byte sbp = tempData[2];
                            sbpValue = sbp & 0xFF;
                        }
                    } else if (tempInt == 0x02) {
                        if (tempLengh == 3) {
                            byte dbp = tempData[2];
                            dbpValue = dbp & 0xFF;
                        }
                    }
                    index += tempLengh;
                    length -= tempLengh;
                }
                for (SettingControlCallback callback : set) {
                    callback.onBloodSugarResult(sbpValue, dbpValue);
                }
            } else if ((value[1] & 0xFF) == (byte) 0x03) {//血糖测量设置回复
                if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                    int code = (value[6] & 0xFF);
                    for (SettingControlCallback callback : set) {
                        callback.onStartBloodSugarTestResult(code);
                    }
                }
            } else if ((value[1] & 0xFF) == (byte) 0x04) {//血糖开关设置回复
                if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                    int code = (value[6] & 0xFF);
                    for (SettingControlCallback callback : set) {
                        callback.onSetBloodSugarSwitchResult(code);
                    }
                }
            } else if ((value[1] & 0xFF) == 0xDD) {//血糖过低提醒设置回复
                if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                    int code = (value[6] & 0xFF);
                    for (SettingControlCallback callback : set) {
                        callback.onSetBloodSugarLowRemindResult(code);
                    }
                }
            }
        }
    }

    /**
     * Passes the raw bytes answering startCEMAlgorithmTest to the callbacks: the copy starts at
     * index 3 and takes value.length - 5 bytes, so a ten-byte frame yields bytes 3 to 7. Frames of
     * five bytes or fewer are ignored.
     */
    public void parseFactoryData(byte[] value, String macAddress) {
        if (null != value && value.length > 0) {
            if ((value[1] & 0xFF) == (byte) 0x15 && value.length > 5) {
                int length = value.length - 5;
                byte[] tempData = new byte[length];
                System.arraycopy(value, 3, tempData, 0, length);
                for (SettingControlCallback callback : set) {
                    callback.onCEMDataResult(tempData);
                }
            }
        }
    }

    /**
     * Decodes the answers to setMenstrualData under 0x01 and setMenstrualRemindSwitch under 0x02.
     * The array is indexed without a null or length check, so callers must pass a frame of at
     * least two bytes.
     */
    public void parseMenstrualData(byte[] value, String macAddress) {
        if (value[1] == (byte) 0x01) {
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int code = (value[6] & 0xFF);
                for (SettingControlCallback callback : set) {
                    callback.onSetMenstrualDataResult(code);
                }
            }
        } else if (value[1] == (byte) 0x02) {
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int code = (value[6] & 0xFF);
                for (SettingControlCallback callback : set) {
                    callback.onsetMenstrualRemindSwitchResult(code);
                }
            }
        }
    }

    /**
     * Decodes weather replies: 0x01 acknowledges setWeather, 0x03 acknowledges setWeather_switch,
     * and 0x02 is the device asking for weather, which triggers onRequestWeatherInfo with no
     * arguments. Like parseMenstrualData, it needs a non-null frame of at least two bytes.
     */
    public void parseWeatherData(byte[] value, String macAddress) {
        if (value[1] == (byte) 0x01) { //天气设置回复
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int code = (value[6] & 0xFF);
                for (SettingControlCallback callback : set) {
                    callback.onSetWeatherInfoResult(code);
                }
            }
        } else if (value[1] == (byte) 0x02) { //设备请求天气
            // The request is recognized only as an eight-byte frame with 0x01 at index 4; the
            // value bytes are not read.
            if (value.length == 8 && (value[4] & 0xFF) == 0x01) {
                for (SettingControlCallback callback : set) {
                    callback.onRequestWeatherInfo();
                }
            }
        } else if (value[1] == (byte) 0x03) { //天气开关设置回复
            if (value.length == 9 && (value[4] & 0xFF) == 0xFF) {
                int code = (value[6] & 0xFF);
                for (SettingControlCallback callback : set) {
                    callback.onSetWeatherSwitchResult(code);
                }
            }
        }
    }

    /**
     * Command 0x16 with an on/off item; answered through onBleDisconnectRemindSetupResult.
     */
    public void setBleDisconnectSwitch(boolean isOpen) {
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, new byte[]{(byte) (isOpen ? 1 : 0)}));
        sendLTV(0x02, 0x16, data1);
    }

    /**
     * type is masked to its low byte and sent as item 0x01 of command 0x18; the level reply is
     * decoded by the 0x18/0x19 branch of parseSettingData.
     */
    public void getPower(int type) {
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, new byte[]{(byte) (type & 0xFF)}));
        sendLTV(0x02, 0x18, data1);
    }

    /**
     * Sends the low byte of unit as command 0x17, acknowledged through onUnitSetupResult.
     */
    public void setUnit(int unit) {
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), getLTVData((byte) 0x01, new byte[]{(byte) (unit & 0xFF)}));
        sendLTV(0x02, 0x17, data1);
    }

    /**
     * The caller's bytes become the whole payload of command 0x15 in group 0x13 without being
     * wrapped in an item, so they must already be laid out as items; the answer is delivered raw
     * by parseFactoryData.
     */
    public void startCEMAlgorithmTest(byte[] bytes) {
        ArrayList<Byte> data1 = ToolUtils.addBytes(new ArrayList<>(), bytes);
        sendLTV(0x13, 0x15, data1);
    }

    /**
     * Asks with a null-valued item 0x01 under command 0x28; the reply is decoded item by item in
     * the 0x28 branch of parseSettingData and delivered as one DeviceVersionInfo.
     */
    public void getDeviceInfo(){
        ArrayList<Byte> data1=ToolUtils.addBytes(new ArrayList<>(),getLTVData((byte)0x01,null));
        sendLTV(0X02,0x28,data1);
    }

    /**
     * Command 0x30 turns the find mode on or off and is acknowledged through onFindDevice; the
     * device signals the mode ending under command 0x31, reported as onFinishFindDevice.
     */
    public void findDevice(boolean isOpen){
        ArrayList<Byte> data1=ToolUtils.addBytes(new ArrayList<>(),getLTVData((byte)0x01,new byte[]{(byte) (isOpen ? 1 : 0)}));
        sendLTV(0X02,0X30,data1);
    }

    /**
     * Sends the network flag as command 0x29, answered through onSendNetwork.
     */
    public void sendNetworkStatus(boolean isOpen){
        ArrayList<Byte> data1=ToolUtils.addBytes(new ArrayList<>(),getLTVData((byte)0x01,new byte[]{(byte) (isOpen ? 1 : 0)}));
        sendLTV(0X02,0X29,data1);
    }

    /**
     * Sends the type as UTF-8 text under item 0x01 of command 0x24, and sends nothing at all for a
     * null or empty type; the answer comes back through onSendPhoneModel.
     */
    public void setPhoneType(String type){
        if (!TextUtils.isEmpty(type)){
            ArrayList<Byte> data=new ArrayList<>();
            if (null!=type&&!TextUtils.isEmpty(type)){
                byte[] values=type.getBytes(StandardCharsets.UTF_8);
                data=ToolUtils.addBytes(data,getLTVData((byte)0x01,values));
            }
            sendLTV(0X02,0X24,data);
        }
    }

    /**
     * Skipped for a null or empty version. The version text is encoded as US-ASCII, where
     * characters outside ASCII are replaced, and type follows as one byte; command 0x25 is
     * answered through onNewVersionUpdate.
     */
    public void setNewVersionRemind(String version,int type){
        if (!TextUtils.isEmpty(version)){
            ArrayList<Byte> data=new ArrayList<>();
            data=ToolUtils.addBytes(data,getLTVData((byte)0x01,version.getBytes(StandardCharsets.US_ASCII)));
            data=ToolUtils.addBytes(data,getLTVData((byte)0x02,new byte[]{(byte) type}));
            sendLTV(0X02,0X25,data);
        }
    }

    /**
     * The phone battery level goes out as one byte under command 0x27, acknowledged through
     * onSendPhonePower.
     */
    public void setPhonePower(int power){
        ArrayList<Byte> data1=ToolUtils.addBytes(new ArrayList<>(),getLTVData((byte)0x01,new byte[]{(byte) power}));
        sendLTV(0X02,0X27,data1);
    }

    /**
     * Sends the weather as command 0x01 of group 0x16: an optional place name, the update time,
     * the current temperature and one block per day. A null entity still sends the command with an
     * empty payload.
     */
    public void setWeather(WeatherInfo entity) {
        ArrayList<Byte> temp=new ArrayList<>();
        if (null==entity){
            sendLTV(0X16,0X01,temp);
            return;
        }

        String locatename = entity.getLocatename();
        if (null!=locatename&&!TextUtils.isEmpty(locatename)){
            byte[] values = locatename.getBytes(StandardCharsets.UTF_8);
            temp=ToolUtils.addBytes(temp,getLTVData((byte) 0x01,values));
        }

        // Update time and day dates are encoded by ToolUtils.longToByteArray1 straight from the
        // long, unlike the time fields elsewhere that are narrowed to int first.
        long updateTime = entity.getUpdatetime();
        temp=ToolUtils.addBytes(temp,getLTVData((byte)0x02,ToolUtils.longToByteArray1(updateTime)));

        double nowTemp = entity.getNowtemp();
        // Temperatures travel in tenths truncated toward zero: 23.56 becomes 235 and -3.47 becomes
        // -34.
        int nowTempTenths = (int) (nowTemp * 10);
        temp=ToolUtils.addBytes(temp,getLTVData((byte) 0x03, ToolUtils.intToByte(nowTempTenths)));
        List<WeatherDailyEnty> weatherDailyEntyList = entity.getWeatherDailyEntyList();
        if (null!=weatherDailyEntyList){
            // A null list sends no day blocks. Each day is built in its own list from items 0x04
            // to 0x09, with item 0x07 only when the air text is non-empty; each element is
            // dereferenced directly, so the list must not contain null.
            for (WeatherDailyEnty dailyEnty : weatherDailyEntyList) {
                ArrayList<Byte> data=new ArrayList<>();
                long fxdate = dailyEnty.getFxdate();
                data=ToolUtils.addBytes(data,getLTVData((byte)0x04,ToolUtils.longToByteArray1(fxdate)));
                int weatherIcon = dailyEnty.getWeathericon();
                data=ToolUtils.addBytes(data,getLTVData((byte)0x05,ToolUtils.intToByte(weatherIcon)));
                int aqi = dailyEnty.getAqi();
                data=ToolUtils.addBytes(data,getLTVData((byte)0x06,ToolUtils.intToByte(aqi)));
                String airText = dailyEnty.getAirtext();
                if (null!=airText&&!TextUtils.isEmpty(airText)){
                    byte[] values=airText.getBytes(StandardCharsets.UTF_8);
                    data=ToolUtils.addBytes(data,getLTVData((byte)0x07,values));
                }

                double max = dailyEnty.getTempmax();
                int tempMax = (int) (max*10);
                data=ToolUtils.addBytes(data,getLTVData((byte)0x08,ToolUtils.intToByte(tempMax)));
                double min  = dailyEnty.getTempmin();
                int tempMix = (int) (min*10);
                data=ToolUtils.addBytes(data,getLTVData((byte)0x09,ToolUtils.intToByte(tempMix)));
                // As in setAlarm, a 0xFE item giving the block length comes first and the day's
                // items follow, but here the length is written as a single byte.
                temp=ToolUtils.addBytes(temp,getLTVData((byte)0xFE,new byte[]{(byte) data.size()}));
                temp=ToolUtils.addBytes(temp,BaseControlManager.listTobyte(data));
            }
        }
        sendLTV(0X16,0X01,temp);
    }

    /**
     * Command 0x03 of group 0x16 with the on/off flag and a one-byte refresh time; acknowledged
     * through onSetWeatherSwitchResult.
     */
    public void setWeather_switch(boolean isOn,int refreshtime) {
        ArrayList<Byte> temp=new ArrayList<>();
        temp=ToolUtils.addBytes(temp,getLTVData((byte)0x01,new byte[]{(byte) (isOn ? 1 : 0)}));
        temp=ToolUtils.addBytes(temp,getLTVData((byte)0x02,new byte[]{(byte) refreshtime}));
        sendLTV(0X16,0X03,temp);
    }

    /**
     * Sends the one-byte type as command 0xDD in group 0x02; the acknowledgement is reported from
     * parseSettingData as onSetTempUnitCallBack.
     */
    public void setTempUnit(int type){
        ArrayList<Byte> temp=new ArrayList<>();
        temp=ToolUtils.addBytes(temp,getLTVData((byte)0x01,new byte[]{(byte) type}));
        sendLTV(0X02,0XDD,temp);
    }

    /**
     * Group 0x28 command 0x01: time through ToolUtils.longToByteArray1, then days and cycle as one
     * byte each; answered by parseMenstrualData as onSetMenstrualDataResult.
     */
    public void setMenstrualData(long time, int days, int cycle) {
        ArrayList<Byte> temp=new ArrayList<>();
        temp=ToolUtils.addBytes(temp,getLTVData((byte)0x01,ToolUtils.longToByteArray1(time)));
        temp=ToolUtils.addBytes(temp,getLTVData((byte)0x02,new byte[]{(byte) days}));
        temp=ToolUtils.addBytes(temp,getLTVData((byte)0x03,new byte[]{(byte) cycle}));
        sendLTV(0X28,0X01,temp);
    }

    /**
     * Four independent on/off items 0x01 to 0x04 under command 0x02 of group 0x28, answered
     * through onsetMenstrualRemindSwitchResult.
     */
    public void setMenstrualRemindSwitch(boolean isOpen1, boolean isOpen2, boolean isOpen3, boolean isOpen4) {
        ArrayList<Byte> temp=new ArrayList<>();
        temp=ToolUtils.addBytes(temp,getLTVData((byte)0x01,new byte[]{(byte) (isOpen1 ? 1 : 0)}));
        temp=ToolUtils.addBytes(temp,getLTVData((byte)0x02,new byte[]{(byte) (isOpen2 ? 1 : 0)}));
        temp=ToolUtils.addBytes(temp,getLTVData((byte)0x03,new byte[]{(byte) (isOpen3 ? 1 : 0)}));
        temp=ToolUtils.addBytes(temp,getLTVData((byte)0x04,new byte[]{(byte) (isOpen4 ? 1 : 0)}));
        sendLTV(0X28,0X02,temp);
    }
}
