package com.norribex.health.mqtt.obj;

/**
 * Acknowledges a weather config received on /config.
 */
public class MqttConfigResponse {
    private String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
