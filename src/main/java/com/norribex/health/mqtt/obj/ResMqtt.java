package com.norribex.health.mqtt.obj;

import com.norribex.health.mqtt.MqttResEnum;

/**
 * The server's reply to one step of the history upload. serverResponce marks a message the server
 * sent as a reply; successful says whether it accepts the step. The channel it came on is set by
 * HealthMqtt, not read from the message.
 */
public class ResMqtt {
    private String correlationId;
    private boolean successful;
    private boolean serverResponce;
    private transient MqttResEnum mqttResEnum;

    public String getCorrelationId() {
        return correlationId;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public boolean isServerResponce() {
        return serverResponce;
    }

    public MqttResEnum getMqttResEnum() {
        return mqttResEnum;
    }

    public void setMqttResEnum(MqttResEnum mqttResEnum) {
        this.mqttResEnum = mqttResEnum;
    }
}
