/*
 * Callback that hands one ResMqtt server response to its listener.
 */
package com.norribex.health.mqtt.callback;

import com.norribex.health.mqtt.obj.ResMqtt;

public interface MqttResCallback {
    void serviceResponce(ResMqtt res);
}
