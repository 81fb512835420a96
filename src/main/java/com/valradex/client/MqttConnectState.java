package com.valradex.client;

/**
 * Connection states a client reports through MqttStateCallback.
 */
public enum MqttConnectState {
    Connecting,
    Connected,
    ConnectFail,
    DisConnect
}
