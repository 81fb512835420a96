/*
 * Reports the MQTT client's connection state and whether a send completed.
 */
package com.norribex.health.mqtt.callback;

import com.valradex.client.MqttConnectState;

public interface MqttServerStateCallback {
    void onConnectState(MqttConnectState state);

    void onSendtState(boolean isComplete);
}
