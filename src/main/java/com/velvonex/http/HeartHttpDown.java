/*
 * Heart-rate sample. Its restHR flag makes installHttpHealthInfo store the value as resting heart
 * rate instead of HR.
 */
package com.velvonex.http;

import java.util.Date;

public class HeartHttpDown extends BaseHttpDown {
    private boolean restHR;
    public HeartHttpDown(float value, Date time, String devid,boolean restHR) {
        super(value, time, devid);
        this.restHR = restHR;
    }

    public boolean isRestHR() {
        return restHR;
    }
}
