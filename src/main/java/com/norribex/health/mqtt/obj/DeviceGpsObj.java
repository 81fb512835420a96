package com.norribex.health.mqtt.obj;

/**
 * Where the device is, sent on the state topic to get the weather for it (answered on /config).
 */
public class DeviceGpsObj extends BaseDeviceObj {
    private String lang;

    public void setLang(String lang) {
        this.lang = lang;
    }
}
