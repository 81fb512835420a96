/*
 * Holds one heart-rate alarm period: its start and end, the highest and lowest rate, the threshold
 * and the hrHighRemind flag, the device MAC and the per-sample list. Times can be set either as
 * Date or as device seconds, which the long setters convert to milliseconds.
 */
package com.velvonex.cemhealthble.obj;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One high or low heart-rate alarm period with its samples. The long setters take seconds, as the
 * device sends them.
 */
public class DevHRWarningTotalInfo {
    private Date startTime;
    private Date endTime;
    private int maxHR;
    private int minHR;
    private boolean hrHighRemind;
    private int hrThreshold;
    private String mac;
    /**
     * Starts as an empty list, not null. The getter returns this same list, so callers can add
     * samples directly; the setter can replace it with any list, including null.
     */
    private List<DevHRWarningInfo> hrWarningInfoList = new ArrayList<>();

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStartTime(long startTime) {
        // Seconds times 1000 gives the milliseconds Date expects: 1700000000 s becomes
        // 1700000000000 ms.
        this.startTime = new Date(startTime * 1000);
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setEndTime(long endTime) {
        // Same seconds-to-milliseconds conversion as setStartTime(long).
        this.endTime = new Date(endTime * 1000);
    }

    public int getMaxHR() {
        return maxHR;
    }

    public void setMaxHR(int maxHR) {
        this.maxHR = maxHR;
    }

    public int getMinHR() {
        return minHR;
    }

    public void setMinHR(int minHR) {
        this.minHR = minHR;
    }

    public boolean isHrHighRemind() {
        return hrHighRemind;
    }

    public void setHrHighRemind(boolean hrHighRemind) {
        this.hrHighRemind = hrHighRemind;
    }

    public int getHrThreshold() {
        return hrThreshold;
    }

    public void setHrThreshold(int hrThreshold) {
        this.hrThreshold = hrThreshold;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public List<DevHRWarningInfo> getHrWarningInfoList() {
        return hrWarningInfoList;
    }

    public void setHrWarningInfoList(List<DevHRWarningInfo> hrWarningInfoList) {
        this.hrWarningInfoList = hrWarningInfoList;
    }
}
