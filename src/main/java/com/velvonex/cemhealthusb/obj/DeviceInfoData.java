/*
 * Reads a frame's payload, meaning the bytes after the three-byte header minus the last two, as
 * text in the platform default charset.
 */
package com.velvonex.cemhealthusb.obj;

/**
 * 通过cmd 获取返回的支持信息
 */
public class DeviceInfoData extends UsbBaseData {
    private String strValue;

    public DeviceInfoData(byte[] byteArray) {
        super(byteArray);

        byte[] _valuedata = new byte[datalen];
        byteBuffer.get(_valuedata);
        strValue = new String(_valuedata);
    }

    public String getStrValue() {
        return strValue;
    }
}
