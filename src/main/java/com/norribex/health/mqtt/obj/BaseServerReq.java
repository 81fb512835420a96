package com.norribex.health.mqtt.obj;

/**
 * A request of the history upload; the server answers with the same correlationId.
 */
public class BaseServerReq {
    private String device_id;
    private String correlationId;

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }
}
