/*
 * Holds one alcohol test result: the reading as a double, heart rate, spo, timestamp, test type,
 * pressure_pa and the device mac. The fields are public, and the setters only assign, so writing a
 * field directly has the same effect as calling its setter.
 */
package com.zensatix.ble.entity;

/**
 * 测酒结果
 */
public class AlcoholInfo extends BaseInfo {

    public double alcohol;
    public int hr;
    public int spo;
    public long time;
    public int testType;
    public long pressure_pa;

    /**
     * Stays null until setMac is called.
     */
    public String mac;

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getSpo() {
        return spo;
    }

    public void setSpo(int spo) {
        this.spo = spo;
    }

    public long getPressure_pa() {
        return pressure_pa;
    }

    public void setPressure_pa(long pressure_pa) {
        this.pressure_pa = pressure_pa;
    }

    public double getAlcohol() {
        return alcohol;
    }

    public void setAlcohol(double alcohol) {
        this.alcohol = alcohol;
    }

    public int getTestType() {
        return testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public long getTime() {
        return time;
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
                '}';
    }
}
