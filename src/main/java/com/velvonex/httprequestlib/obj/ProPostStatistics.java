/*
 * Holds three read-only int counts for a day: passed, failed and not clocked in; nothing here
 * checks their sum.
 */
package com.velvonex.httprequestlib.obj;

/**
 * Clock-in counts of a day.
 */
public class ProPostStatistics {
    private int pass;
    private int fail;
    private int notClocked;

    public int getPass() {
        return pass;
    }

    public int getFail() {
        return fail;
    }

    public int getNotClocked() {
        return notClocked;
    }
}
