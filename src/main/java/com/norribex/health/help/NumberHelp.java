/*
 * Parses number text written in a locale's format into a float, returning 0 when the text cannot
 * be parsed.
 */
package com.norribex.health.help;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class NumberHelp {

    //与国家标准一致
    public static float getFloat(String value) {
        // Tries the device locale first, then the China locale; for example, "1,5" under a German
        // default locale gives 1.5.
        try {
            return NumberFormat.getNumberInstance().parse(value).floatValue();
        } catch (ParseException e) {
            e.printStackTrace();
            try {
                return NumberFormat.getNumberInstance(Locale.CHINA).parse(value).floatValue();
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Uses only the given locale, with no fallback.
     */
    public static float getFloat(String value, Locale locale) {
        try {
            return NumberFormat.getNumberInstance(locale).parse(value).floatValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
