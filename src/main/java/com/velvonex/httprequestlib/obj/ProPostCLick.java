/*
 * Serializable record of one clock-in: its long timestamp and an int result code.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

public class ProPostCLick implements Serializable {
    private long clockTime; //打卡时间
    /**
     * Only the codes 1 and 2 are noted; the field accepts any int without checking.
     */
    private int result;    //打卡结果1:打开 2：关闭


    public long getClockTime() {
        return clockTime;
    }

    public void setClockTime(long clockTime) {
        this.clockTime = clockTime;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
