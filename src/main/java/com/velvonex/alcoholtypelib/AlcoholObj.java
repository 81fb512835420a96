/*
 * Holds one drink entry: its AlcoholType, a display name, a numeric alcohol value and a text form
 * of that value. The string constructor parses the text with a Chinese-locale number format and
 * rewrites it with one decimal place.
 */
package com.velvonex.alcoholtypelib;

import java.text.NumberFormat;
import java.util.Locale;

public class AlcoholObj {
    private AlcoholType type;
    private float value;
    private String name, valueStr;

    public AlcoholObj(AlcoholType type, String name, float value) {
        this.type = type;
        this.value = value;
        this.name = name;
        this.valueStr = String.valueOf(value);
    }

    public AlcoholObj(AlcoholType type, String name, String valuestr) {
        this.name = name;
        this.type = type;
        try {
            NumberFormat format = NumberFormat.getNumberInstance(Locale.CHINA);
            // Parsing reads only the leading number, so "12.5%" gives 12.5. Text with no leading
            // number throws, and the catch leaves value at 0 and valueStr null.
            this.value = format.parse(valuestr).floatValue();
            // Rounds to one decimal, so "40" becomes "40.0" and "12.34" becomes "12.3".
            this.valueStr = String.format(Locale.CHINA, "%.1f", value);
        } catch (Exception e) {
        }
    }

    public AlcoholType getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getValueStr() {
        return valueStr;
    }
}
