/*
 * Decodes one alcohol reading frame into the alcohol value, pressure, remaining time and
 * measurement status, scaling the values by the given test type. UsbBaseData reads the first three
 * bytes and sets cmd. The fields are filled only when cmd is Read, and otherwise keep their
 * defaults.
 */
package com.velvonex.cemhealthusb.obj;

import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthusb.type.FlowMode;
import com.velvonex.cemhealthusb.type.UsbCmd;

/**
 * 饮酒测量实时数据
 * 0-2：酒精数值
 * 3：版本号
 * 4-5:气压值
 * 6-7：默认值
 * 8-9：剩余时间
 * 10：测量状态信息
 */
public class DeviceAlcoholData extends UsbBaseData {
    private float alcohol; //酒精含量
    private float pressure_pa; //气压
    private AlcoholTestType testType; //测试方式，连测需要多一步处理
    private int version; //版本号
    private int surplusDuration; //剩余测量时间
    private FlowMode testStatus; //测量的状态
    private boolean showUp;  //是否展示成绩

    public DeviceAlcoholData(byte[] byteArray, AlcoholTestType testType) {
        super(byteArray);
        // A frame of five bytes or fewer also leaves cmd null, so the Read branch is skipped.
        if (byteArray == null) return;

        byteBuffer.get(); //跳过一个字节获取第一个信息

        // From here the frame needs at least 15 bytes, or a get throws BufferUnderflowException.
        if (cmd == UsbCmd.Read) {
            byte[] _alcohol = new byte[3];
            byteBuffer.get(_alcohol);

            version = (byteBuffer.get() & 0xFF); //协议版本号
            byte[] _pre = new byte[2];
            byteBuffer.get(_pre);

            byteBuffer.get(); //默认值
            byteBuffer.get(); //默认值

            //气压
            int _pressure_pa = toInt(_pre);

            alcohol = toInt(_alcohol);
            // A raw value of 500 (bytes 00 01 F4) gives 5.00 in RealMode and 50.0 in other modes.
            if (testType == AlcoholTestType.RealMode) {
                alcohol = alcohol / 100.0f;
            } else {
                alcohol = alcohol / 10.0f;
            }
            this.testType = testType;

            // The value is read big-endian and signed, so raw values above 32767 come out
            // negative.
            short surplusDuration = byteBuffer.getShort();  //剩余时间
            // Masking gives 0 to 255, so the byte 0x81 arrives as 129 and maps to ExhaleOver.
            FlowMode flowMode = FlowMode.valueOf(byteBuffer.get() & 0x00FF);
            // Pressure is rescaled only once a measurement is finished. Daily keeps the raw value
            // and shows a result only when it is positive, while other types divide by ten, so
            // 1234 becomes 123.4.
            if (flowMode == FlowMode.MeasureOver) {
                if (testType == AlcoholTestType.Daily) {
                    pressure_pa = _pressure_pa;
                    if (pressure_pa > 0) {
                        showUp = true;
                    }
                } else {
                    pressure_pa = _pressure_pa / 10.0f;
                }
            } else {
                pressure_pa = _pressure_pa;
            }
            this.surplusDuration = surplusDuration;
            this.testStatus = flowMode;
        }
    }

    /**
     * Combines the bytes as an unsigned big-endian number, so {01,02,03} gives 66051. More than
     * three bytes can overflow int.
     */
    public static int toInt(byte[] bytes) {
        int num = 0;
        for (int ix = 0; ix < bytes.length; ++ix) {
            int shift = (bytes.length - 1 - ix) * 8;
            num += ((bytes[ix] & 0xff) << shift);
        }
        return num;
    }

    public float getAlcohol() {
        return alcohol;
    }

    public float getPressure_pa() {
        return pressure_pa;
    }

    public AlcoholTestType getTestType() {
        return testType;
    }

    public int getSurplusDuration() {
        return surplusDuration;
    }

    public FlowMode getTestStatus() {
        return testStatus;
    }

    public void setTestStatus(FlowMode testStatus) {
        this.testStatus = testStatus;
    }

    public boolean isShowUp() {
        return showUp;
    }

    public void setAlcohol(float alcohol) {
        this.alcohol = alcohol;
    }

    @Override
    public String toString() {
        return "DeviceAlcoholData{" +
                "alcohol=" + alcohol +
                ", pressure_pa=" + pressure_pa +
                ", testType=" + testType +
                ", surplusDuration=" + surplusDuration +
                ", testStatus=" + testStatus +
                '}';
    }
}
