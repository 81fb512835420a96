/*
 * Holds one downloaded sample: a float value, its time and a device ID. HttpDownDataTools casts
 * list elements to this type to read them.
 */
package com.velvonex.http;

import java.util.Date;

public class BaseHttpDown {
    private float value;
    private Date time;
    private String devid;
    public BaseHttpDown(float value, Date time, String devid) {
        this.value = value;
        this.time = time;
        this.devid = devid;
    }

    public float getValue() {
        return value;
    }

    public Date getTime() {
        return time;
    }

    public String getDevid() {
        return devid;
    }
}
