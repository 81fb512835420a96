package com.norribex.health.unit;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Numbers of the data record lists with thousands separators, e.g. 12345 as "12,345".
 */
public class DecimalFormatTool {

    public static String getCommaFormat(BigDecimal value) {
        return new DecimalFormat("#,###").format(value);
    }
}
