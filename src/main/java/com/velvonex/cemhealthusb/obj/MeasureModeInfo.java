/*
 * Reads the byte after the header of a Hall frame. A value of 0x00 means normal mode, while any
 * other byte or any other command leaves normalMode false.
 */
package com.velvonex.cemhealthusb.obj;

import com.velvonex.cemhealthusb.type.UsbCmd;

public class MeasureModeInfo extends UsbBaseData {
    private boolean normalMode;

    public MeasureModeInfo(byte[] buffer) {
        super(buffer);
        if (cmd == UsbCmd.Hall) {
            normalMode = (byteBuffer.get() == 0x00);
        }

    }

    public boolean isNormalMode() {
        return normalMode;
    }
}
