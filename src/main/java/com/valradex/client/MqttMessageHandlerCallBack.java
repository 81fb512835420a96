package com.valradex.client;

public interface MqttMessageHandlerCallBack {
    /**
     * One message from a subscribed topic, its payload as text.
     */
    void messageSuccess(String topic, String json);
}
