package com.norribex.health.mqtt.obj;

/**
 * Summary of the packet about to be uploaded: total records and the window the server must accept.
 */
public class ReportHistoryObj extends BaseServerReq {
    private int total;
    private int datawindow;
    private int moreMetrics;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setDatawindow(int datawindow) {
        this.datawindow = datawindow;
    }

    public void setMoreMetrics(int moreMetrics) {
        this.moreMetrics = moreMetrics;
    }
}
