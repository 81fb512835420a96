/*
 * Maps the command byte at frame offset 2 to a named command. valueOf takes the unsigned value, so
 * 0xa1 must arrive as 161, not -95.
 */
package com.velvonex.cemhealthusb.type;

public enum UsbCmd {
    Write((byte) 0x00),     //写入指令
    WriteArr((byte) 0x01),   //写入指令 多条
    Read((byte) 0x02),       //读取指令
    Hall((byte) 0x03),       //通过类型获取状态
    DevMode((byte) 0xa4),   //获取设备模式 普通 连测
    DevKey((byte) 0xa3),     //获取设备KEY
    DevSN((byte) 0xa1)      //获取设备SN
    ;

    private byte cmd;

    UsbCmd(byte cmd) {
        this.cmd = cmd;
    }

    public static UsbCmd valueOf(int index) {
        UsbCmd usbCmd;
        // Any unlisted value, including 1 and 2, becomes Read. The default label sitting
        // mid-switch does not stop the 0x03, 0xa4, 0xa3 and 0xa1 labels after it from matching.
        switch (index) {
            case 0:
                usbCmd = Write;
                break;
            case 1:
            default:
                usbCmd = Read;
                break;
            case 0x03:  //7-6:00:取气 -- 保留 01:检测报警状态 10:-- 保留 11:未知；5-3:000 积压数据 001 存在错误告警数据；2-0:000：正常模式 001:计划数据读取模式
                usbCmd = Hall;
                break;
            case 0xa4:
                usbCmd = DevMode;
                break;
            case 0xa3:
                usbCmd = DevKey;
                break;
            case 0xa1:
                usbCmd = DevSN;
                break;
        }
        return usbCmd;
    }

    public byte getCmd() {
        return cmd;
    }
}
