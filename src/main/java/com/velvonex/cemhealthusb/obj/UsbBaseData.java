/*
 * Base parser for device frames: it wraps the bytes, skips the first two, reads the third as the
 * command, and records the payload length and receive time. Subclasses read on from position 3.
 */
package com.velvonex.cemhealthusb.obj;

import com.velvonex.cemhealthusb.type.UsbAddress;
import com.velvonex.cemhealthusb.type.UsbCmd;

import java.nio.ByteBuffer;
import java.util.Date;

/**
 * 返回数据基础类型
 */
public class UsbBaseData {
    protected ByteBuffer byteBuffer;
    protected UsbCmd cmd;
    protected int datalen;
    private UsbAddress address = UsbAddress.None;
    private Date time;

    public UsbBaseData(byte[] byteArray) {
        possReadBytes(byteArray);
    }

    public void possReadBytes(byte[] byteArray) {

        // An array of five bytes or fewer leaves byteBuffer, cmd and time null and datalen at 0.
        if (byteArray != null && byteArray.length > 5) {
            byteBuffer = ByteBuffer.wrap(byteArray);
            byteBuffer.get();
            byteBuffer.get();
            byte _cmd = byteBuffer.get();
            // Five framing bytes are excluded from the payload count, so a 12-byte frame gives 7.
            datalen = byteArray.length - 5;

            // 按无符号值解析，使 0xa1 等命令能被识别
            cmd = UsbCmd.valueOf(_cmd & 0xFF);
            time = new Date();
        }
    }

    public UsbCmd getCmd() {
        return cmd;
    }

    public UsbAddress getAddress() {
        return address;
    }

    public Date getTime() {
        return time;
    }
}
