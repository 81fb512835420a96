/*
 * Music commands with codes 1 to 3, plus StopUpStatus at 0x64, which is 100.
 */
package com.velvonex.cemhealthble.type;

public enum MusicControl {
    Play(1),
    Pause(2),
    Volume(3),

    StopUpStatus(0x64);

    private int value;

    MusicControl(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
