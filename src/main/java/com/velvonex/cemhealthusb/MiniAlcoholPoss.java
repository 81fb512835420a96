/*
 * Builds the byte frames sent to the alcohol device. Every getSendCmd overload ends in the
 * byte-array form, which places a command byte, an address byte and optional data between start
 * and end markers, together with a total length and an additive checksum. normalModeCMD builds a
 * shorter frame with no address byte.
 */
package com.velvonex.cemhealthusb;

import com.velvonex.cemhealthusb.obj.UsbBaseData;
import com.velvonex.cemhealthusb.type.DeviceCmd;
import com.velvonex.cemhealthusb.type.UsbAddress;
import com.velvonex.cemhealthusb.type.UsbCmd;

import java.nio.ByteBuffer;

public class MiniAlcoholPoss {
    private byte byteStart = (byte) 0xFE;//开始命令
    private byte byteEnd = (byte) 0xFC;//终止命令

    public MiniAlcoholPoss() {

    }

    /**
     * 获取发送的数据
     *
     * @param dataCmd
     * @param dataAddress
     * @param dataByte
     * @return
     */
    public byte[] getSendCmd(byte dataCmd, byte dataAddress, byte[] dataByte) {
        // The frame layout is start, total length, command, address, data, checksum, end, so a
        // null payload gives 6 bytes and a single data byte gives 7.
        byte[] buffer;
        if (dataByte == null) buffer = new byte[6];
        else buffer = new byte[dataByte.length + 6];
        buffer[0] = byteStart;
        buffer[1] = (byte) buffer.length;
        buffer[2] = dataCmd;
        buffer[3] = dataAddress;
        if (dataByte != null)
            System.arraycopy(dataByte, 0, buffer, 4, dataByte.length);
        // The checksum is computed only after all earlier bytes are in place, because it sums
        // every byte before its own slot.
        buffer[buffer.length - 2] = checkArr(buffer);
        buffer[buffer.length - 1] = byteEnd;
        return buffer;
    }

    /**
     * 获取发送数据
     *
     * @param dataCmd
     * @param dataAddress
     * @param dataByte
     * @return
     */
    public byte[] getSendCmd(byte dataCmd, byte dataAddress, byte dataByte) {
        return getSendCmd(dataCmd, dataAddress, new byte[]{dataByte});
    }

    /**
     * 获取发送数据
     *
     * @param dataCmd
     * @param dataAddress
     * @return
     */
    public byte[] getSendCmd(byte dataCmd, byte dataAddress) {
        return getSendCmd(dataCmd, dataAddress, null);
    }


    /**
     * 获取发送数据
     *
     * @param dataCmd
     * @return
     */
    public byte[] getSendCmd(UsbCmd dataCmd) {
        return getSendCmd(dataCmd, UsbAddress.None);
    }

    public byte[] getSendCmd(UsbCmd usbCmd, UsbAddress usbAddress) {
        return getSendCmd(usbCmd.getCmd(), usbAddress.getAddress());
    }

    public byte[] getSendCmd(UsbCmd usbCmd, UsbAddress usbAddress, byte[] data) {
        return getSendCmd(usbCmd.getCmd(), usbAddress.getAddress(), data);
    }

    public byte[] getSendCmd(UsbCmd usbCmd, UsbAddress usbAddress, byte data) {
        return getSendCmd(usbCmd.getCmd(), usbAddress.getAddress(), data);
    }

    public byte[] getSendCmd(UsbCmd usbCmd, UsbAddress usbAddress, DeviceCmd deviceCmd) {
        return getSendCmd(usbCmd.getCmd(), usbAddress.getAddress(), deviceCmd.getDevcmd());
    }


    /**
     * 效验检查
     *
     * @param bytes
     * @return
     */
    private byte checkArr(byte[] bytes) {
        // Sums signed bytes and keeps the low 8 bits, which equals the unsigned sum modulo 256;
        // for example, FE 06 01 02 sums to 0x107 and is stored as 0x07.
        int num = 0;
        for (int i = 0; i < bytes.length - 2; i++) {
            num += bytes[i];
        }
        return (byte) num;
    }

    /**
     * 正常模式命令
     *
     * @return
     */
    public byte[] normalModeCMD() {
        byte[] bytes = new byte[5];
        bytes[0] = byteStart;
        bytes[1] = (byte) 5;
        bytes[2] = UsbCmd.Hall.getCmd();
        bytes[3] = (byte) 0;
        bytes[4] = byteEnd;
        // In a five-byte frame the checksum covers indices 0 to 2 and overwrites index 3, giving
        // start, length 5, command, checksum, end.
        bytes[3] = checkArr(bytes);
        return bytes;
    }

    public UsbBaseData possReadBytes(byte[] buffer) {
        if (buffer != null && buffer.length > 5) {
            ByteBuffer byBuffer = ByteBuffer.wrap(buffer);
            byBuffer.get();//开始命令
            byBuffer.get();//长度
            byte cmd = byBuffer.get();
            int index = buffer.length;
            UsbCmd usbCmd = UsbCmd.valueOf(cmd);
            switch (usbCmd) {

            }


        }
        return null;
    }
}
