/*
 * Converts and rounds measurement values with BigDecimal half-up rounding.
 */
package com.norribex.health.help;

import java.math.BigDecimal;

public class ValueFormatHelp {
    /*************************************公里与米换算*****************************************/

    /**
     * 米转为公里，且保留两位小数点，四舍五入
     *
     * **/
    public static float m2Km(float m) {
        // Going through Float.toString keeps the printed decimal, so 1234.5 m becomes 1.2345 and
        // rounds to 1.23 km, and 1235 m rounds to 1.24.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(m)).movePointLeft(3);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }



    public static float cal2Kcal(float cal) {
        // From 1000 up the result is rounded to whole kcal (1500 gives 2); below that it returns
        // the unrounded quotient (500 gives 0.5).
        if (cal>=1000) {
            BigDecimal bigDecimal = new BigDecimal(cal / 1000.0f);
            return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        return cal/1000.0f;
    }


    public static float FloatSavePoint(float val,int bit) {
            BigDecimal bigDecimal = new BigDecimal(val);
            return bigDecimal.setScale(bit, BigDecimal.ROUND_HALF_UP).floatValue();


    }
}
