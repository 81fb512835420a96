/*
 * Carries one distance value as a health record, in a float field marked for Gson.
 */
package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;

/**
 * Distance in km.
 */
public class MqttDistance extends DataBaseObj {
    @Expose
    private float distance;

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
