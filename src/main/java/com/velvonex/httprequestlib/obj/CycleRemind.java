/*
 * Serializable set of four reminder switches, for the start and end of the menstrual period and of
 * the conception window, each an int using 1 for on and 0 for off.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;

public class CycleRemind implements Serializable {
    /**
     * Unset fields default to 0, so a freshly built object has every reminder off; the setters
     * accept any int without checking that it is 0 or 1.
     */
    private int menstrualPeriodStarted;//月经期是否开始提醒。 1=开启，0=关闭
    private int menstrualPeriodStop;//月经期是否结束提醒。 1=开启，0=关闭
    private int conceiveStarted;//受孕是否开始。 1=开启，0=关闭
    private int conceiveStop;//受孕是否结束。1=开启，0=关闭

    public int getMenstrualPeriodStarted() {
        return menstrualPeriodStarted;
    }

    public void setMenstrualPeriodStarted(int menstrualPeriodStarted) {
        this.menstrualPeriodStarted = menstrualPeriodStarted;
    }

    public int getMenstrualPeriodStop() {
        return menstrualPeriodStop;
    }

    public void setMenstrualPeriodStop(int menstrualPeriodStop) {
        this.menstrualPeriodStop = menstrualPeriodStop;
    }

    public int getConceiveStarted() {
        return conceiveStarted;
    }

    public void setConceiveStarted(int conceiveStarted) {
        this.conceiveStarted = conceiveStarted;
    }

    public int getConceiveStop() {
        return conceiveStop;
    }

    public void setConceiveStop(int conceiveStop) {
        this.conceiveStop = conceiveStop;
    }
}
