/*
 * Names the address kinds, each with a one-byte code; UsbBaseData starts every frame at None.
 */
package com.velvonex.cemhealthusb.type;

public enum UsbAddress {
    None((byte) 0x00),
    Control((byte) 0x30),
    ReadData((byte) 0x06);

    private byte address;

    UsbAddress(byte byteAddress) {
        this.address = byteAddress;
    }

    public byte getAddress() {
        return address;
    }
}
