/*
 * Formats bytes as upper-case hex pairs joined by dashes, after a "(0x) " prefix.
 */
package com.zensatix.blelibrary.bleutil;

public class ParserUtils {

    public final static char[] hexDigits = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] array) {
        // Null and empty input both give an empty string, with no prefix.
        if (array == null || array.length == 0) {
            return "";
        }

        // Two hex digits per byte, separated by '-'
        char[] buffer = new char[array.length * 3 -1];

        for (int i = 0; i < array.length; i++) {
            int b = array[i] & 0xFF;

            buffer[i * 3] = hexDigits[b >>> 4];
            buffer[i * 3 + 1] = hexDigits[b & 0x0F];
            // The last byte gets no trailing dash, which matches the 3n-1 buffer length: {0x1A,
            // (byte)0xFF} fills five characters, "1A-FF", and returns "(0x) 1A-FF".
            if (i != array.length-1){
                buffer[i * 3 + 2] = '-';
            }
        }
        return  "(0x) " + new String(buffer);
    }

}
