/*
 * Static conversions between byte arrays, hex or binary text and big- or little-endian integers,
 * plus helpers that shift the last byte of a MAC string. The methods keep no state beyond the log
 * tag. hexStringToByteArray and byteArrayToHexString are the shared core. long10To16 and the MAC
 * helpers parse with the first, while bytes16To10 and the MAC helpers rely on the second printing
 * each byte as two lowercase hex digits separated by single spaces.
 */
package com.zensatix.ble.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Locale;

public class SdkUtils {
    private static final String TAG = "SdkUtils";

    /**
     * 将byte[]中的每个字节由10进制转成16进制字符串，方便查看数据
     */
    public static String byteArrayToHexString(byte[] input) {
        if (null == input) {
            Log.i(TAG, "null == bytes");
            return null;
        }
        StringBuilder sb = new StringBuilder(input.length * 2);

        for (int i = 0; i < input.length; i++) {
            if ((input[i] & 0xFF) < 0X10) {
                //不足两位的补零，因为2个byte的0x1和0x11在"%x,%x"的情况下会变成1,11
                sb.append('0');
            }
            // Masking with 0xFF turns the signed byte into 0..255, so (byte) 0xF0 prints "f0"
            // rather than "fffffff0". {0x0A, (byte) 0xFF} becomes "0a ff", which is 3n-1
            // characters for n bytes.
            sb.append(Integer.toHexString(input[i] & 0XFF));
            if (i != input.length - 1) {
                //增加空格间隔
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * 获得一个字节的某一位值(0|1)
     */
    public static String getBit(byte n) {
        StringBuffer sb = new StringBuffer();
        // Each shift moves the wanted bit to position 0 and the mask drops sign-extended bits, so
        // (byte) 0x85 gives "10000101", most significant bit first.
        sb.append((n >> 7) & 0x1).append((n >> 6) & 0x1).append((n >> 5) & 0x1)
                .append((n >> 4) & 0x1).append((n >> 3) & 0x1).append((n >> 2) & 0x1)
                .append((n >> 1) & 0x1).append((n >> 0) & 0x1);
        return sb.toString();
    }

    /**
     * 将每个字节按有符号十进制拼接成字符串，小于10的补零
     */
    public static String hexByteArrayToDexString(byte[] input) {
        if (null == input) {
            return null;
        }
        StringBuffer sb = new StringBuffer(input.length * 2);
        for (int i = 0; i < input.length; i++) {
            // Padding is decided on the unsigned value while the signed value is printed: {5, 12}
            // gives "0512" and (byte) 0xFF gives "-1".
            if ((input[i] & 0xFF) < 10) {
                sb.append('0');
            }
            sb.append("" + (int) input[i]);
        }
        return sb.toString();
    }

    /**
     * 将10进制long型数转成16进制byte[]
     */
    public static byte[] long10To16(long count) {
        // Long.toHexString prints the two's complement bits as unsigned, so a negative count
        // yields 16 digits and thus 8 bytes.
        String resultHexString = Long.toHexString(count);
        // Padding to an even length keeps digit pairs aligned to bytes: 300 gives "12c", then
        // "012c", then {0x01, 0x2C}; 0 gives {0x00}.
        if (resultHexString.length() % 2 == 1) {
            //不足两位补零
            resultHexString = '0' + resultHexString;
        }
        return hexStringToByteArray(resultHexString);
    }

    /**
     * 将16进制byte[]转成10进制long数
     */
    public static long bytes16To10(byte[] count) {
        // Spaces from the formatter are removed before parsing, so {0x01, 0x2C} becomes "012c" and
        // then 300. Long.parseLong throws NumberFormatException once the digits exceed
        // Long.MAX_VALUE, for example eight bytes whose first is 0x80 or higher.
        String hexString = byteArrayToHexString(count).replace(" ", "");
        return Long.parseLong(hexString, 16);
    }


    /**
     * 16进制字符串转换成16进制byte[]
     * 字符转成byte数字，'0'->0, 'A'->10
     */
    public static byte[] hexStringToByteArray(String str) {
        str = str.trim();
        // Lowercasing first lets the prefix check also strip "0X".
        str = str.toLowerCase(Locale.getDefault());
        if (str.startsWith("0x")) {
            str = str.substring(2, str.length());
        }

        // An odd length drops the last digit, so "abc" yields {(byte) 0xAB}; an empty string
        // yields an empty array.
        byte[] result = new byte[str.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int hightNibble = hexToInt(str.charAt(2 * i));
            int loWnibble = hexToInt(str.charAt(2 * i + 1));
            // Any non-hex character makes the whole result null rather than a partial array, so
            // callers must check for null.
            if (hightNibble < 0 || loWnibble < 0) {
                return null;
            }
            result[i] = (byte) ((hightNibble << 4) | loWnibble);
        }

        return result;
    }

    /**
     * 16进制字符转成对应的int，'A'->10，非法字符返回-1
     */
    public static int hexToInt(char hex) {
        if ('0' <= hex && hex <= '9') {
            return (hex - '0');
        }
        if ('a' <= hex && hex <= 'f') {
            return (hex - 'a' + 10);
        }
        if ('A' <= hex && hex <= 'F') {
            return (hex - 'A' + 10);
        }
        // Returning -1 instead of throwing is what hexStringToByteArray tests to reject bad input.
        return -1;
    }

    public static byte bitToByte(String bit) {
        int re, len;
        if (null == bit) {
            return 0;
        }
        len = bit.length();
        // Only 4- or 8-character strings are converted; any other length, or null, gives 0.
        // Characters other than 0 and 1 make Integer.parseInt throw NumberFormatException.
        if (len != 4 && len != 8) {
            return 0;
        }
        // An 8-bit string starting with 1 is read as two's complement by subtracting 256, so
        // "11111111" gives 255 - 256 = -1. A 4-bit string gives 0..15, so "1010" gives 10.
        if (len == 8) {
            // 8 bit处理
            if (bit.charAt(0) == '0') {
                // 正数
                re = Integer.parseInt(bit, 2);
            } else {
                // 负数
                re = Integer.parseInt(bit, 2) - 256;
            }
        } else {
            //4 bit处理
            re = Integer.parseInt(bit, 2);
        }
        return (byte) re;
    }

    public static short byte2ToShort(byte[] input) {
        if (input != null && input.length == 2) {
            // Big-endian: the high byte keeps its sign through the shift and the low byte is
            // masked, so {(byte) 0xFF, 0x38} gives -200. Null or any length other than 2 gives 0.
            return (short) (input[0] << 8 | (input[1] & 0XFF));
        } else {
            return 0;
        }
    }

    public static String byteToString_UTF_8(byte[] input) {
        String output = null;
        try {
            output = new String(input, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.d("StringToByte_UTF_8", output);
        return output;
    }

    public static byte[] StringToByte_UTF_8(String input) {
        byte[] output = null;
        try {
            output = input.getBytes("utf-8");
            Log.d("StringToByte_UTF_8", SdkUtils.byteArrayToHexString(output));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 字符截取，不断去掉最后一个字符，直到字节数小于原长度
     */
    public static byte[] stringBytesUTF_8_ToCeil(byte[] input) {
        byte[] temp = input;
        int inputLength = 0;
        if (input != null) {
            inputLength = input.length;
        } else {
            return null;
        }

        String name;

        // The loop runs at least once. Each pass decodes, drops the last character and re-encodes,
        // until the byte length is below the input's. For "ab中" (5 bytes) one pass gives "ab" (2
        // bytes), so a multibyte character is removed whole instead of being cut mid-sequence. An
        // empty array reaches substring(0, -1), which throws StringIndexOutOfBoundsException.
        do {
            name = byteToString_UTF_8(temp);
            temp = name.substring(0, name.length() - 1).getBytes(Charset.forName("UTF-8"));
        } while (temp.length >= inputLength);

        return temp;
    }

    /**
     * 将2个byte转换为short,用于将一段数据进行array转换
     */
    public static short byteToShort(byte input1, byte input2) {
        int LOW_MASK = 0XFF;
        // Both bytes are masked before combining, so (0x12, 0x34) gives 0x1234. A high byte of
        // 0x80 or more wraps to a negative short on the cast.
        int high = (input1 & LOW_MASK) << 8;
        int low = input2 & LOW_MASK;
        return (short) (high + low);
    }

    /**
     * 将2个byte转换为int,用于将一段数据进行array转换
     */
    public static int byteToInt(byte input1, byte input2) {
        int output = 0;
        byte[] input;
        input = new byte[2];
        input[0] = input1;
        input[1] = input2;

        for (int i = 0; i < 2; i++) {
            // Unlike byteToShort, the int result is unsigned: (0xFF, 0xFF) gives 65535, not -1.
            output += input[i] & 0xFF;
            if (i < 1) {
                output <<= 8;
            }
        }

        return output;

    }

    public static int byteToUInt(byte input1, byte input2, byte input3) {
        int output = 0;
        byte[] input;
        input = new byte[3];
        input[0] = input1;
        input[1] = input2;
        input[2] = input3;

        for (int i = 0; i < 3; i++) {
            // The same accumulation runs over three bytes, so results stay in 0..16777215; for
            // example, (0x01, 0x00, 0x00) gives 65536.
            output += input[i] & 0xFF;
            if (i < 2) {
                output <<= 8;
            }
        }

        return output;

    }

    /**
     * 将3个byte转换为int，首字节按有符号数处理
     */
    public static int byteToInt(byte input1, byte input2, byte input3) {
        int output = 0;
        // Only the first byte is sign-extended, which makes the result a signed 24-bit value:
        // (0xFF, 0xFF, 0xFE) gives -65536 + 65280 + 254 = -2.
        int input1a = input1;
        int input2a = input2 & 0xff;
        int input3a = input3 & 0xff;
        output = (input1a << 16) + (input2a << 8) + input3a;
        return output;

    }

    /**
     * 将4个byte按大端转换为int
     */
    public static int byteToInt(byte input1, byte input2, byte input3, byte input4) {
        int iRet = 0;
        // The masked fields don't overlap, so + acts as |. A first byte of 0x80 or more overflows
        // into a negative int, so 80 00 00 00 gives Integer.MIN_VALUE.
        iRet = ((input1 & 0xff) << 24) + ((input2 & 0xff) << 16) + ((input3 & 0xff) << 8) + ((input4 & 0xff));
        return iRet;
    }


    /**
     * 将4个byte按大端转换为long
     */
    public static long byteToLong(byte input1, byte input2, byte input3, byte input4) {
        long iRet = 0;
        // Casting to long before shifting keeps the result unsigned, so FF FF FF FF gives
        // 4294967295 instead of -1.
        iRet = (((long) input1 & 0xff) << 24) + (((long) input2 & 0xff) << 16) + (((long) input3 & 0xff) << 8) + (((long) input4 & 0xff));
        return iRet;
    }

    /**
     * 用于将int数字转换成为byte数组
     */
    public static byte[] intToByteArray1(int x) {
        // The most significant byte comes first: 0x12345678 gives {0x12, 0x34, 0x56, 0x78}, the
        // inverse of the four-byte byteToInt.
        return new byte[]{(byte) (x >> 24 & 0xff),
                (byte) (x >> 16 & 0xff), (byte) (x >> 8 & 0xff), (byte) (x >> 0 & 0xff)};
    }

    public static int bytesToInt(byte[] byteArray) {
        return bytesToInt(byteArray, 0);
    }

    /**
     * will the byte array of the big-end to int
     *
     * @param bytesArr  will be converted to byte array.
     * @param offset    bytesArr starting offset in the byte array.
     *                  [min : 0] , [max : bytesArr.length - 1]
     * @return          will be return result for int
     */
    public static int bytesToInt(byte[] bytesArr, int offset) {
        // Everything from offset to the end is converted, so more than 4 remaining bytes makes the
        // four-argument overload throw.
        int len = bytesArr.length - offset;
        return bytesToInt(bytesArr, offset, len);
    }

    /**
     * will the byte array of the big-end to int
     *
     * @param bytesArr  will be converted to byte array.
     * @param offset    bytesArr starting offset in the byte array.
     *                  [min : 0] , [max : bytesArr.length - 1]
     * @param len       bytesArr byte array length
     *                  [min : 0] , [max : bytesArr.length]
     * @return  		will be return result for int
     */
    public static int bytesToInt(byte[] bytesArr, int offset, int len) {
        return bytesToInt(bytesArr, offset, len, ByteOrder.BIG_ENDIAN);
    }

    /**
     * will the byte array of the big-end or the little-end to int
     *
     * @param bytesArr  will be converted to byte array.
     * @param offset    bytesArr starting offset in the byte array.
     * @param len       bytesArr byte array length, at most 4
     * @param order     byte order of the data
     * @return  		will be return result for int
     */
    public static int bytesToInt(byte[] bytesArr, int offset, int len, ByteOrder order) {
        int result = 0;
        int realLen = len;
        // Only lengths above 4 are rejected. A zero or negative len returns 0, and an offset or
        // len reaching past the array throws ArrayIndexOutOfBoundsException.
        if (realLen > 4) {
            throw new RuntimeException("The length of byte array you want to convert to int"
                    + " is greater than 4: len=" + realLen);
        }

        // Any order other than BIG_ENDIAN, including null, is treated as little-endian.
        if (order == ByteOrder.BIG_ENDIAN) {
            for (int i = 0; i < realLen; i++) {
                // Big-endian shifts earlier bytes up: {0x01, 0x02} gives 0x0102 = 258. Four bytes
                // with a leading 0x80 or more give a negative int.
                result = result << 8 | (bytesArr[offset + i] & 0xff);
            }
        } else {
            for (int i = 0; i < realLen; i++) {
                // Little-endian puts byte i at bit 8*i, so {0x01, 0x02} gives 0x0201 = 513.
                result = result | (bytesArr[offset + i] & 0xff) << (i * 8);
            }
        }
        return result;
    }

    /**
     * 将10进制数转换成2个字节的16进制byte数组
     */
    public static byte[] shortToByteArray(short i) {
        byte[] bytes = new byte[2];
        // (short) -200 gives {(byte) 0xFF, 0x38}, the inverse of byte2ToShort.
        bytes[0] = (byte) (0xff & i >> 8);
        bytes[1] = (byte) (i & 0xff);
        return bytes;
    }

    /**
     * 字节数组倒序
     */
    public static byte[] reverseArray(byte source[]) {
        // The bytes go into a new array, so source is left unchanged.
        byte[] dest = new byte[source.length];
        for (int i = 0; i < source.length; i++) {
            dest[i] = source[source.length - 1 - i];
        }
        return dest;
    }

    /**
     * 将int数字的十进制字符串转换成byte[]
     */
    public static byte[] intToBytes(final int integer) {
        // This encodes the decimal text with the platform default charset, not the binary value,
        // so 123 gives the bytes of "123".
        return String.valueOf(integer).getBytes();
    }

    /**
     * mac地址最后一个字节减去plus
     */
    public static String macMinus(String macString, int plus) {
        int lastMacByte = macString.length();
        String backMacByte, preMacByte;

        // The code expects the 17-character colon-separated form. The first 15 characters, up to
        // and including the last colon, are kept, and only the final pair is parsed.
        backMacByte = macString.substring(15, lastMacByte);
        byte macLastByte[] = hexStringToByteArray(backMacByte);
        // The byte cast wraps, so a final "00" minus 1 becomes "ff". The new pair is always
        // lowercase while the prefix keeps its case.
        backMacByte = byteArrayToHexString(new byte[]{(byte) ((macLastByte[0] - plus) % 256)});
        preMacByte = macString.substring(0, 15);
        return preMacByte + backMacByte;
    }

    /**
     * mac地址最后一个字节加上plus
     */
    public static String macPlus(String macString, int plus) {
        int lastMacByte = macString.length();
        String backMacByte, preMacByte;

        backMacByte = macString.substring(15, lastMacByte);
        byte macLastByte[] = hexStringToByteArray(backMacByte);
        // The split is the same as in macMinus. "ff" plus 1 wraps to "00", and "AA:BB:CC:DD:EE:0f"
        // plus 1 gives "AA:BB:CC:DD:EE:10".
        backMacByte = byteArrayToHexString(new byte[]{(byte) ((macLastByte[0] + plus) % 256)});
        preMacByte = macString.substring(0, 15);
        return preMacByte + backMacByte;
    }

    /**
     * 将8个byte转换为long,用于将一段数据进行array转换
     *
     */
    public static long bytes2Long(byte[] byteNum){
        long num = 0;
        // Exactly the first 8 bytes are read big-endian. Extra bytes are ignored, and a shorter
        // array throws ArrayIndexOutOfBoundsException.
        for (int ix = 0; ix < 8; ++ix) {
            num <<= 8;
            num |= (byteNum[ix] & 0xff);
        }
        return num;
    }

    public static byte[] long2Bytes(long num){
        byte[] byteNum = new byte[8];
        for (int ix = 0; ix < 8; ++ix) {
            // offset runs 56, 48, down to 0, so the most significant byte comes first, the inverse
            // of bytes2Long.
            int offset = 64 - (ix + 1) * 8;
            byteNum[ix] = (byte) ((num >> offset) & 0xff);
        }
        return byteNum;
    }
}
