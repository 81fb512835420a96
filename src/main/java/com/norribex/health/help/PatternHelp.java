/*
 * Regex checks on user input. Each is* check returns false for null or empty text, and
 * getStrNumber extracts the first number found in a string.
 */
package com.norribex.health.help;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternHelp {
    //手机号：1开头，第二位3-9，共11位
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    //除字母、数字、汉字、空白以外的字符
    private static final Pattern SPECIAL = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5\\s]");
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean isEmailAddress(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean isSpecialCharacters(String str) {
        // Uses find rather than matches: one disallowed character anywhere, such as the underscore
        // in ab_c, makes this true.
        return !TextUtils.isEmpty(str) && SPECIAL.matcher(str).find();
    }

    /**
     * 第一个数字（可带小数），没有则返回空字符串
     */
    public static String getStrNumber(String str) {
        if (str == null) {
            return "";
        }
        Matcher matcher = NUMBER.matcher(str);
        // A trailing point is not included: "12." gives "12", and "about 3.5 cups" gives "3.5".
        return matcher.find() ? matcher.group() : "";
    }
}
