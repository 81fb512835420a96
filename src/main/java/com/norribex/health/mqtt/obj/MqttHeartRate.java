package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;

/**
 * Heart rate; type 1 is the live rate, type 2 the resting rate.
 */
public class MqttHeartRate extends DataBaseObj {
    @Expose
    private int heartrateValue;
    @Expose
    private int type;

    public void setHeartrateValue(int heartrateValue) {
        this.heartrateValue = heartrateValue;
    }

    public void setType(int type) {
        this.type = type;
    }
}
