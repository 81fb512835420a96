/*
 * Listener for MQTT connection-state changes and Paho delivery tokens.
 */
package com.valradex.client;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

public interface MqttStateCallback {
    void ConnectState(MqttConnectState state);

    void SendtState(IMqttDeliveryToken token);
}
