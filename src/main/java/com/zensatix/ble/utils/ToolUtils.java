/*
 * Helpers for building device messages: hex formatting in forward and reversed byte order, and
 * big-endian packing and unpacking of 2-, 4- and 8-byte values. There are also random and filler
 * payloads, a persisted 12-hex-digit identifier, the current UTC offset, a one- or two-byte length
 * prefix, and pace, speed and age conversions for display. getUUIDByte depends on getUUID, which
 * reads the "sysCacheMap" string through SharedPreferencesUtils and writes it on first use. The
 * other methods keep no state.
 */
package com.zensatix.ble.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zensatix.ble.shared.SharedPreferencesUtils;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class ToolUtils {
    public static String byteArrayToHexString1(byte[] input) {
        if (null == input) {
            Log.i("ToolUtils", "null == bytes");
            return null;
        }
        StringBuilder sb = new StringBuilder(input.length * 2);

        // Unlike SdkUtils.byteArrayToHexString there are no separators, so {0x0A, (byte) 0xFF}
        // gives "0aff".
        for (int i = 0; i <= input.length - 1; i++) {
            if ((input[i] & 0xFF) < 0X10) {
                //不足两位的补零，因为2个byte的0x1和0x11在"%x,%x"的情况下会变成1,11
                sb.append('0');
            }
            sb.append(Integer.toHexString(input[i] & 0XFF));
        }
        return sb.toString();
    }

    /**
     * 将byte[]中的每个字节由10进制转成16进制字符串（倒序），方便查看数据
     */
    public static String byteArrayToHexString(byte[] input) {
        if (null == input) {
            Log.i("ToolUtils", "null == bytes");
            return null;
        }
        StringBuilder sb = new StringBuilder(input.length * 2);

        // Walking from the last index prints the bytes reversed, so {0x0A, (byte) 0xFF} gives
        // "ff0a", reading a little-endian field as one number.
        for (int i = input.length - 1; i >= 0; i--) {
            if ((input[i] & 0xFF) < 0X10) {
                //不足两位的补零，因为2个byte的0x1和0x11在"%x,%x"的情况下会变成1,11
                sb.append('0');
            }
            sb.append(Integer.toHexString(input[i] & 0XFF));
        }
        return sb.toString();
    }

    public static String byteToHexString(byte input) {
        StringBuilder sb = new StringBuilder(2);

        // Masking keeps the value unsigned: (byte) 0x05 gives "05" and (byte) 0xF0 gives "f0".
        int v = input & 0XFF;
        if (v < 0X10) {
            //不足两位的补零，因为2个byte的0x1和0x11在"%x,%x"的情况下会变成1,11
            sb.append('0');
        }
        sb.append(Integer.toHexString(v));
        return sb.toString();

    }

    /**
     * 将字符串中每个字符转成16进制字符串并拼接
     */
    public static String convertStringToHex(String str) {
        char[] chars = str.toCharArray();
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            // Each char's UTF-16 code is printed without padding, so "AB" gives "4142" but a tab
            // gives the single digit "9".
            hex.append(Integer.toHexString(chars[i]));
        }
        return hex.toString();
    }


    public static byte[] longToByteArray1(long x) {
        // Only the low 32 bits are kept, big-endian, so 0x100000001L gives {0, 0, 0, 1}.
        return new byte[]{(byte) (x >> 24 & 0xff),
                (byte) (x >> 16 & 0xff), (byte) (x >> 8 & 0xff), (byte) (x >> 0 & 0xff)};
    }


    /**
     * 将2个byte转换为short,用于将一段数据进行array转换
     */
    public static short byteToShort(byte input1, byte input2) {
        final int LOW_MASK = 0XFF;
        // Same as SdkUtils.byteToShort: (0x12, 0x34) gives 0x1234, and a high byte of 0x80 or more
        // yields a negative short.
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
            // The result is unsigned, so (0xFF, 0xFF) gives 65535.
            output += (input[i] & 0xFF);
            if (i < 1) {
                output <<= 8;
            }
        }

        return output;

    }

    public static long byteToLong(byte input1, byte input2, byte input3, byte input4) {
        long output = 0;
        byte[] input;

        input = new byte[4];
        input[0] = input1;
        input[1] = input2;
        input[2] = input3;
        input[3] = input4;

        for (int i = 0; i < 4; i++) {
            // The long accumulator keeps four bytes unsigned, so FF FF FF FF gives 4294967295.
            output += (input[i] & 0xFF);
            if (i < 3) {
                output <<= 8;
            }
        }

        return output;

    }


    /**
     * 将4个byte按大端转换为int
     */

    public static int byteToInt(byte input1, byte input2, byte input3, byte input4) {
        int output = 0;

        int i = ((input1 & 0xff) << 24);
        int i1 = ((input2 & 0xff) << 16);
        int i2 = ((input3 & 0xff) << 8);
        int i3 = (input4 & 0xff);
        // The sum of disjoint fields acts as |, so a first byte of 0x80 or more gives a negative
        // int.
        output = i + i1 + i2 + i3;

        return output;

    }

    /**
     * 将8个byte按大端转换为long
     */

    public static long byteToLong(byte input1, byte input2, byte input3, byte input4,
                                  byte input5, byte input6, byte input7, byte input8) {
        long output = 0;

        // Each byte is widened to long before shifting. An int shift by 56 or 48 would use the
        // count modulo 32 and put the byte in the wrong place.
        long i = (((long) input1 & 0xff) << 56);
        long i1 = (((long) input2 & 0xff) << 48);
        long i2 = (((long) input3 & 0xff) << 40);
        long i3 = (((long) input4 & 0xff) << 32);
        long i4 = (((long) input5 & 0xff) << 24);
        long i5 = (((long) input6 & 0xff) << 16);
        long i6 = (((long) input7 & 0xff) << 8);
        long i7 = ((long) input8 & 0xff);

        output = i + i1 + i2 + i3 + i4 + i5 + i6 + i7;

        return output;

    }

    /**
     * 随机生成16个1-255的数据
     *
     * @return byte[16]
     */
    public static byte[] getRandom() {
        byte[] random = new byte[16];
        SecureRandom secureRandom = new SecureRandom();
        for (int i = 0; i < random.length; i++) {
            // nextInt(0xFF) returns 0..254, so adding 1 yields 1..255 and no byte is zero.
            random[i] = (byte) (secureRandom.nextInt(0xFF) + 1);

        }
        return random;
    }

    /**
     * 长度大于5时返回0递增的(长度-5)个字节，否则返回固定数据
     */
    public static byte[] getRandomData(int commonDataLen) {
        // Above 5 the result has commonDataLen - 5 bytes counting up from 0, so 8 gives {0, 1, 2}.
        // A value of 5 or less returns the constant 18-byte array.
        if (commonDataLen > 5) {
            int length = commonDataLen - 5;
            byte[] datas = new byte[length];
            for (int i = 0; i < datas.length; i++) {
                datas[i] = (byte) i;
            }
            return datas;
        } else {
            return new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 16, 17, 18};
        }


    }


    public static byte[] getUUIDByte(Context context) {

        // The 12-hex-digit identifier parses to 6 bytes. If the stored string holds a non-hex
        // character, the parser returns null and six 0xFD bytes are used instead.
        byte[] out = SdkUtils.hexStringToByteArray(getUUID(context));
        if (out == null) {
            out = new byte[]{(byte) 0xFD, (byte) 0xFD, (byte) 0xFD, (byte) 0xFD, (byte) 0xFD, (byte) 0xFD};
        }
        return out;
    }

    public static String getUUID(Context context) {
        // A stored value is returned as is, so the identifier stays the same once written.
        String key = SharedPreferencesUtils.getSharedStringData(context, "sysCacheMap");
        if (TextUtils.isEmpty(key)) {
            key = UUID.randomUUID().toString();
            key = key.replace("-", "");
            // A random UUID without dashes has 32 hex digits, so the last 12 are kept.
            if (key.length() >= 12) {
                //截取存在6个16进制长度的数据
                key = key.substring(key.length() - 12, key.length());
            } else {
                //按照原来的长度进行补全，用0补全
                for (int i = 0; i < 12 - key.length(); i++) {
                    key = key + "0";
                }
            }

            // Persisting the value makes later calls, and getUUIDByte, reuse it.
            SharedPreferencesUtils.setSharedStringData(context, "sysCacheMap", key);
        }
        return key;
    }

    /**
     * 获取当前的时区，负时区小时位加0x80
     */
    public static byte[] getTimeZone() {
        byte[] time = new byte[2];
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();//当期日期
        cal.setTime(date);
        // Both offsets are in milliseconds, and adding DST_OFFSET gives the current local offset;
        // dividing by 1000 gives seconds.
        int timeZone = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / 1000;//时区
        int hou = Math.abs(timeZone) / 3600;//小时
        int minute = Math.abs(timeZone) % 3600 / 60;//分钟
        // The sign goes into bit 7 of the hour byte. UTC-3:30 is -12600 s, so hour 3 and minute 30
        // give {0x83, 0x1E}, while UTC+8 gives {0x08, 0x00}.
        if (timeZone < 0) {//负时区
            time[0] = (byte) (hou + 0x80);
            time[1] = (byte) (minute);
        } else {
            time[0] = (byte) (hou);
            time[1] = (byte) (minute);
        }
        return time;

    }

    public static byte[] getLengthByte(int messageLen) {
        if (messageLen <= 127) {//内容不超过127，直接返回一字节
            return new byte[]{(byte) messageLen};
        } else {//根据情况来自定义返回字节数
            // Longer lengths use two bytes: the first is 128 plus len/128 and the second is
            // len%128. For 300 these are 0x82 and 0x2C, which are passed to
            // ConvertUtils.byte2ArraySet.
            byte hight = (byte) (128 + messageLen / 128);
            byte low = (byte) (messageLen % 128);
            return ConvertUtils.byte2ArraySet(new byte[]{hight}, new byte[]{low});

        }
    }

    public static byte[] shortToByteArray(short i) {
        byte bytes[] = new byte[2];
        // Big-endian, the same as SdkUtils.shortToByteArray.
        bytes[0] = (byte) (0xff & i >> 8);
        bytes[1] = (byte) (0xff & i);
        return bytes;
    }

    public static byte[] intToByte1(int i) {
        byte[] bytes = new byte[2];
        // Little-endian over the low 16 bits, so 0x1234 gives {0x34, 0x12}; higher bits are
        // dropped.
        bytes[1] = (byte) (0xff & i >> 8);
        bytes[0] = (byte) (0xff & i);
        return bytes;
    }

    public static byte[] intToByte(int res) {
        byte[] targets = new byte[2];

        // The big-endian counterpart of intToByte1, so 0x1234 gives {0x12, 0x34}.
        targets[0] = (byte) (res >> 8 & 0xff);
        targets[1] = (byte) (res & 0xff);

        return targets;
    }

    public static ArrayList<Byte> addBytes(ArrayList<Byte> source, byte[] data) {
        // Bytes are appended to source in place and the same list is returned. A null source
        // returns null, and null or empty data leaves the list unchanged.
        if (source == null) {
            return source;
        }
        if (data != null) {
            if (data.length > 0) {
                for (byte datum : data) {
                    source.add(datum);
                }
            }
        }
        return source;
    }

    public static int birthToAge(String birthDate) {
        String defaultBirthDate=  "1995/10";
        // A null or empty date falls back to the default. Dashes are turned into slashes so that
        // "1990-05" also fits the yyyy/MM pattern.
        if (birthDate == null || TextUtils.isEmpty(birthDate)){
            birthDate = defaultBirthDate;
        }


        long birthMillis = DateConvertUtils.convertStringToMill(birthDate.replace("-","/"), "yyyy/MM");
        // 将毫秒转换为秒
        long birthSeconds = birthMillis/1000;

        long currentTime = System.currentTimeMillis();
        long currentSeconds = currentTime/1000;

        // Elapsed seconds are divided into 365-day years and 1 is added, so a date less than a
        // year ago gives 1.
        long diffHours = (currentSeconds-birthSeconds) / 60/60 /24/365 + 1 ;

        return (int) diffHours;

    }

    public static String timeToPace(int second) {
        // Locale.US symbols keep the digits ASCII, so 325 seconds gives "5′25″".
        DecimalFormat m_twoDigitFormat = new DecimalFormat("00", new DecimalFormatSymbols(Locale.US));
        return second / 60 + "′" + m_twoDigitFormat.format(second % 60) + "″";
    }

    public static String paceToSpeed(int pace) {
        // 3600 is divided by pace and formatted to two decimals with a '.' separator, so 300 gives
        // "12.00".
        float paceFloat = (float) 3600 / pace;
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String itemString = decimalFormat.format(paceFloat);
        return (itemString);
    }

    public static String paceToSpeedMile(int pace) {
        // The format is the same with 2236.9363 as the dividend, so 300 gives "7.46".
        float paceFloat = (float) 2236.9363 / pace;
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String itemString = decimalFormat.format(paceFloat);
        return (itemString);
    }

}
