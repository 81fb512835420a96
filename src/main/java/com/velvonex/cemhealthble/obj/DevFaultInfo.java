/*
 * Immutable fault report: a code, the device MAC and when the fault happened, given either as a
 * Date or as seconds.
 */
package com.velvonex.cemhealthble.obj;

import java.util.Date;

public class DevFaultInfo {

    private int faultCode;
    private String mac;
    private Date time;

    public DevFaultInfo(int faultCode, String mac, Date time) {
        this.faultCode = faultCode;
        this.mac = mac;
        this.time = time;
    }

    public DevFaultInfo(int faultCode, String mac, long timestamp) {
        this.faultCode = faultCode;
        this.mac = mac;
        // Seconds are converted to milliseconds, so 5 becomes 5000.
        this.time = new Date(timestamp * 1000);
    }

    public int getFaultCode() {
        return faultCode;
    }

    public String getMac() {
        return mac;
    }

    public Date getTime() {
        return time;
    }
}
