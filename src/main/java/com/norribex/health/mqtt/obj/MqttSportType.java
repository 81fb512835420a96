package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;

/**
 * Sport type of a health record.
 */
public class MqttSportType extends DataBaseObj {
    @Expose
    private int sportType;

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }
}
