/*
 * Holds the characters that numeric input may accept, for whole and decimal numbers.
 */
package com.norribex.health.enmutype;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/***
 * 输入数字类型
 */
public enum InputDigitsEnum {
    InputInteger("0123456789"),//输入整数
    InputFloat("0123456789.");//输入小数
    private String digits;

    static {
        // Replaces InputFloat's '.' with the default locale's decimal separator, read once at enum
        // initialization; for example, German formatting gives ','.
        InputFloat.digits = "0123456789"+((DecimalFormat) NumberFormat.getInstance()).getDecimalFormatSymbols().getDecimalSeparator();
    }

    InputDigitsEnum(String digits) {
        this.digits = digits;
    }

    public String getDigits() {
        return digits;
    }
}
