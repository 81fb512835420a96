package com.zensatix.ble.utils;

/**
 * CRC-16 of the device frames: polynomial 0x1021, initial value 0, no reflection, no final xor
 * (the XMODEM form). Sent and checked high byte first.
 */
public class Crc16 {

    public static char getCRC1021(byte[] bytes) {
        int crc = 0x0000;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                if ((crc & 0x8000) != 0) {
                    crc = (crc << 1) ^ 0x1021;
                } else {
                    crc <<= 1;
                }
            }
        }
        return (char) (crc & 0xFFFF);
    }
}
