/*
 * Sleep states, each paired with a fixed integer code; valueOf(int) turns a code back into a
 * state.
 */
package com.norribex.health.chart.data;

public enum SleepType {
    None (0),//无意义 无睡眠状态
    DeepSleep(7),//深睡
    LightSleep(6),//浅睡
    WideAwake(8),//如果睡眠状态不为深睡浅睡 那么标识该sleepData的type为清醒，0是 未知
    NapsSleep (10),
    Unknown(-1);//未知

    private int value;

    SleepType(int i) {
        value=i;
    }

    public int getValue() {
        return value;
    }

    /**
     * Overloads the enum's valueOf(String) with an int form; any unmatched code, including -1,
     * gives Unknown.
     */
    public static SleepType valueOf(int value) {
        switch (value) {
            case 0:
                return None;
            case 7:
                return DeepSleep;
            case 6:
                return LightSleep;
            case 8:
                return WideAwake;
            case 10:
                return NapsSleep;
            default:
                return Unknown;
        }
    }
}
