/*
 * Static helper that renders byte arrays as readable hex text.
 */
package com.velvonex.cemhealthusb;

/**
 * 工具类
 */
public class Tools {

    /**
     * 字节数组转十六进制字符串，每个字节两位大写，以空格分隔，null 返回空串
     *
     * @param bytes
     * @return
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) builder.append(' ');
            // Masking with 0xFF maps negative bytes to 0 to 255, so {10, -1} gives "0A FF".
            builder.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return builder.toString();
    }
}
