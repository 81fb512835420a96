/*
 * Removes a unit word from text and splits text, mapping null or empty input to empty results.
 */
package com.norribex.health.unit;

import android.text.TextUtils;

public class StringUtil {

    /**
     * 去掉文字中的 unit（如"5天"去掉"天"得"5"）
     */
    public static String GetMessage(String str, String unit) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str.replace(unit, "").trim();
    }

    /**
     * 按 regex 分隔，空字符串得到空数组
     */
    public static String[] GetMyMessage(String str, String regex) {
        if (TextUtils.isEmpty(str)) {
            return new String[0];
        }
        // regex is a regular expression, so "|" or "." must be escaped, and String.split drops
        // trailing empty pieces.
        return str.split(regex);
    }
}
