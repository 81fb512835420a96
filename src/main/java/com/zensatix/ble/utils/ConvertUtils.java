/*
 * Concatenates byte arrays. The three public methods are fixed-arity wrappers over one varargs
 * join, which sizes the result first and then copies each part in turn.
 */
package com.zensatix.ble.utils;

/**
 * Joins byte arrays end to end, in argument order.
 */
public class ConvertUtils {

    public static byte[] byte2ArraySet(byte[] a, byte[] b) {
        return join(a, b);
    }

    public static byte[] byte3ArraySet(byte[] a, byte[] b, byte[] c) {
        return join(a, b, c);
    }

    public static byte[] byte5ArraySet(byte[] a, byte[] b, byte[] c, byte[] d, byte[] e) {
        return join(a, b, c, d, e);
    }

    private static byte[] join(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            // Null parts count as empty: byte2ArraySet(null, {1,2}) gives {1,2}, and all-null
            // arguments give an empty array.
            length += part == null ? 0 : part.length;
        }
        byte[] result = new byte[length];
        int position = 0;
        for (byte[] part : parts) {
            if (part != null) {
                System.arraycopy(part, 0, result, position, part.length);
                // For {1} and {2,3}, the first part fills offset 0 and the second fills offsets 1
                // and 2.
                position += part.length;
            }
        }
        return result;
    }
}
