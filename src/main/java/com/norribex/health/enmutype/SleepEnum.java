/*
 * Sleep stages with numeric codes and the strings used for them in messages.
 */
package com.norribex.health.enmutype;

public enum SleepEnum {

    LightSleep(6, "LightSleep"),
    DeepSleep(7, "DeepSleep"),
    WideAwake(8, "WideAwake"),
    SporadicNaps(10, "SporadicNaps"),//零星小睡
    Other(-1, "other");

    private int type;
    private String mqttType;

    SleepEnum(int type, String mqttType) {
        this.type = type;
        this.mqttType = mqttType;
    }

    public int getType() {
        return type;
    }

    public String getMqttType() {
        return mqttType;
    }

    /**
     * Linear search over the constants. An unmatched code such as 9 falls back to Other, whose own
     * code is -1.
     */
    public static SleepEnum valueType(int value) {
        for (SleepEnum e : values()) {
            if (value == e.type) {
                return e;
            }
        }
        return Other;
    }
}
