/*
 * Maps device status codes for alcohol measurement to constants, each holding a numeric code and a
 * Chinese description.
 */
package com.velvonex.cemhealthble.type;

public enum AlcoholStatusType {
    Err(-1, "超时"),
    None(0, "可测量"),
    AlcoholThan300(1, "浓度大于300mg/100ml"),
    AlcoholMeasuring(2, "设备侧已经开始酒精主动测量"),
    AlcoholResetting(3, "酒精主动测量完成，正处于倒计时恢复"),
    AlcoholThan300Resetting(4, "酒精主动测量完成，正处于倒计时恢复的时间时，且此时环境酒精浓度高于300mg/100ml"),
    AlcoholThan300Measuring(5, "设备侧已经开始酒精主动测量时，且此时环境酒精浓度高于300mg/100ml"),
    ;

    /**
     * The code exchanged with the device, read through getValue.
     */
    private int value;

    private String description;

    AlcoholStatusType(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Looks up a constant by its code rather than its name; codes 0 to 5 return their constants,
     * and any other value, such as -1 or 7, returns None.
     */
    public static AlcoholStatusType valueOf(int value) {
        switch (value) {
            case 0:
                return None;
            case 1:
                return AlcoholThan300;
            case 2:
                return AlcoholMeasuring;
            case 3:
                return AlcoholResetting;
            case 4:
                return AlcoholThan300Resetting;
            case 5:
                return AlcoholThan300Measuring;
            default:
                return None;
        }

    }

}
