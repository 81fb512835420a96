/*
 * Sleep stages, each holding a device code; valueOf turns a raw code back into a stage.
 */
package com.velvonex.cemhealthble.type;

public enum SleepType {
    None(0),
    LightSleep(0x06),
    DeepSleep(0x07),
    WideAwake(0x08),
    NapsSleep(0x0A),
    Unknown(-1);

    private int value;

    SleepType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only 0, 6, 7, 8 and 10 are recognised; any other code, such as 9 or -1, returns Unknown,
     * whose own code is -1.
     */
    public static SleepType valueOf(int value) {
        switch (value) {
            case 6:
                return LightSleep;
            case 7:
                return DeepSleep;
            case 8:
                return WideAwake;
            case 10:
                return NapsSleep;
            case 0:
                return None;
            default:
                return Unknown;

        }
    }
}
