/*
 * Immutable hour and minute with an ordering and a fixed-width text form.
 */
package com.norribex.health.obj;

import java.io.Serializable;
import java.util.Locale;

/**
 * 一天中的时刻（时、分）。mqtt 和数据库里存为 "HHmm"，如 "0830"。
 */
public class ClockTime implements Serializable, Comparable<ClockTime> {
    private int hour;
    private int minute;

    public ClockTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String getMqttTime() {
        // Locale.ENGLISH keeps the digits ASCII, and each part is zero-padded to two digits; for
        // example, 23:05 gives "2305" and 0:07 gives "0007".
        return String.format(Locale.ENGLISH, "%02d%02d", hour, minute);
    }

    @Override
    public int compareTo(ClockTime o) {
        // Compares minutes since midnight; for example, 8:30 is 510 and sorts after 8:29 at 509.
        return Integer.compare(hour * 60 + minute, o.hour * 60 + o.minute);
    }
}
