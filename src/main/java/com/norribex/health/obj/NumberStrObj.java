/*
 * Immutable picker choice.
 */
package com.norribex.health.obj;

import java.util.Locale;

/**
 * 选择器一项：数值（保留 decimal 位小数）加文字
 */
public class NumberStrObj {
    private float value;
    private String text;
    private int decimal;

    public NumberStrObj(float value, String text, int decimal) {
        this.value = value;
        this.text = text;
        this.decimal = decimal;
    }

    public float getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Builds the format pattern from decimal; for example, value 72, decimal 1 and text "kg"
        // give "72.0kg". decimal must not be negative, since "%.-1f" is not a valid pattern.
        return String.format(Locale.ENGLISH, "%." + decimal + "f", value) + text;
    }
}
