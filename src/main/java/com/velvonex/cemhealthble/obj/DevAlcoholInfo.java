/*
 * Immutable record of one alcohol test read from a band: concentration, band MAC, heart rate,
 * blood oxygen, test time, test type, air pressure and remaining duration. The two constructors
 * differ only in how the time arrives, as a Date or as a count of seconds.
 */
package com.velvonex.cemhealthble.obj;

import com.velvonex.cemhealthble.type.AlcoholTestType;

import java.util.Date;

public class DevAlcoholInfo {
    private double alcohol;            //浓度
    private String mac;  //手环mac地址
    private int hr;                     //心率
    private int spo;                    //血氧
    private Date time;     //测试时间
    private AlcoholTestType testType;   //测试类型
    private long pressure_pa;           //气压
    private long surplusDuration;       //剩余时长

    public DevAlcoholInfo(double alcohol, String mac, int hr, int spo, int testType, long pressure_pa, Date time, long surplusDuration){
        this.alcohol = alcohol;
        this.mac = mac;
        this.hr = hr;
        this.spo = spo;
        this.time = time;
        // The int is used as an ordinal into AlcoholTestType.values(); a value outside 0 to
        // length-1 throws ArrayIndexOutOfBoundsException and no object is built.
        this.testType = AlcoholTestType.values()[testType];
        this.pressure_pa = pressure_pa;
        this.surplusDuration = surplusDuration;
    }

    public DevAlcoholInfo(double alcohol, String mac, int hr, int spo, int testType, long pressure_pa, long timestamp, long surplusDuration){
        this.alcohol = alcohol;
        this.mac = mac;
        this.hr = hr;
        this.spo = spo;
        // Seconds are scaled to the milliseconds Date expects, so 60 becomes 60000 ms after the
        // epoch.
        this.time = new Date(timestamp * 1000);
        this.testType = AlcoholTestType.values()[testType];
        this.pressure_pa = pressure_pa;
        this.surplusDuration = surplusDuration;
    }

    public double getAlcohol() {
        return alcohol;
    }

    public String getMac() {
        return mac;
    }

    public int getHr() {
        return hr;
    }

    public int getSpo() {
        return spo;
    }

    public Date getTime() {
        return time;
    }

    public AlcoholTestType getTestType() {
        return testType;
    }

    public long getPressure_pa() {
        return pressure_pa;
    }

    public long getSurplusDuration() {
        return surplusDuration;
    }

    /**
     * Prints only alcohol, mac, hr, spo and time; the test type, pressure and remaining duration
     * are left out.
     */
    @Override
    public String toString() {
        return "DevAlcoholInfo{" +
                "alcohol=" + alcohol +
                ", mac='" + mac + '\'' +
                ", hr=" + hr +
                ", spo=" + spo +
                ", time=" + time +
                '}';
    }
}
