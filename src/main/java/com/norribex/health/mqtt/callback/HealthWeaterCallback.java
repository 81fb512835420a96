/*
 * Callback that hands a parsed ResWeather weather report to its listener.
 */
package com.norribex.health.mqtt.callback;

import com.norribex.health.mqtt.obj.ResWeather;

public interface HealthWeaterCallback {
    void onWeather(ResWeather weather);
}
