/*
 * Holds a real-time alcohol reading with the same fields as AlcoholInfo plus testStatus and
 * surplusDuration. It extends BaseInfo directly rather than AlcoholInfo, so the two types can't
 * stand in for each other. The fields are public and the setters only assign.
 */
package com.zensatix.ble.entity;

public class AlcoholRealtimeInfo extends BaseInfo {

    public double alcohol;
    public int hr;
    public int spo;
    public long time;
    public int testType;
    public long pressure_pa;
    /**
     * Both are longs with no range check, and they stay 0 until set.
     */
    public long testStatus;
    public long surplusDuration;

    public String mac;

    public double getAlcohol() {
        return alcohol;
    }

    public int getHr() {
        return hr;
    }

    public String getMac() {
        return mac;
    }

    public long getPressure_pa() {
        return pressure_pa;
    }

    public int getSpo() {
        return spo;
    }

    public long getSurplusDuration() {
        return surplusDuration;
    }

    public long getTestStatus() {
        return testStatus;
    }

    public int getTestType() {
        return testType;
    }

    public long getTime() {
        return time;
    }

    public void setAlcohol(double alcohol) {
        this.alcohol = alcohol;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPressure_pa(long pressure_pa) {
        this.pressure_pa = pressure_pa;
    }

    public void setSpo(int spo) {
        this.spo = spo;
    }

    public void setSurplusDuration(long surplusDuration) {
        this.surplusDuration = surplusDuration;
    }

    public void setTestStatus(long testStatus) {
        this.testStatus = testStatus;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "AlcoholInfo{" +
                "alcohol=" + alcohol +
                ", mac='" + mac + "" +
                hr + "" +
                spo +
                ", time=" + time +
                ", testType=" + testType +
                ", pressure_pa=" + pressure_pa +
                ", testStatus=" + testStatus +
                ", surplusDuration=" + surplusDuration +
                '}';
    }
}
