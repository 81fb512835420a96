/*
 * Carries one downloaded alcohol test. It holds the inherited value, time, device ID and heart
 * rate, plus blood oxygen, pressure and test type.
 */
package com.velvonex.http;

import java.util.Date;

public class AlcoholHttpDown extends TempHttpDown {
    private int spo;
    private int pressure;
    private int testType;
    public AlcoholHttpDown(float value, Date time, String devid,int hr,int spo,int preuure, int testType) {
        // Goes through the constructor without mode, so the inherited mode stays 0.
        super(value, time, devid,hr);
        this.spo  = spo;
        this.pressure = preuure;
        this.testType = testType;
    }

    public int getSpo() {
        return spo;
    }

    public int getPressure() {
        return pressure;
    }

    public int getTestType() {
        return testType;
    }
}
