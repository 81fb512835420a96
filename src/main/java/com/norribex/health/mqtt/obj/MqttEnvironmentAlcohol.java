package com.norribex.health.mqtt.obj;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Environment alcohol; sent as environmentAlcoholValue, apart from a breath test's alcoholValue.
 */
public class MqttEnvironmentAlcohol extends DataBaseObj {
    @Expose
    @SerializedName("environmentAlcoholValue")
    private float alcoholValue;

    public void setAlcoholValue(float alcoholValue) {
        this.alcoholValue = alcoholValue;
    }
}
