/*
 * Names the one-byte command codes for result, mode and sleep requests, and exposes each code
 * through getDevcmd.
 */
package com.velvonex.cemhealthusb.type;

public enum DeviceCmd {
    MeasureResult((byte) 0x0a),    //测量结果
    NormalMode((byte) 0x0b),   //普通模式命令
    DailyMode((byte) 0x0d),    //每日模式命令
    RealMode((byte) 0x0e), //连测模式
    SleepMode((byte) 0x3e) //睡眠
    ;

    private byte devcmd;

    DeviceCmd(byte devcmd) {
        this.devcmd = devcmd;
    }

    public byte getDevcmd() {
        return devcmd;
    }

}
