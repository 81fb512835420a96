/*
 * Returns the current system time as a new Date on each call.
 */
package com.norribex.health.unit;

import java.util.Date;

public class DateUtil {

    //当前时间
    public static Date getNow() {
        return new Date();
    }
}
