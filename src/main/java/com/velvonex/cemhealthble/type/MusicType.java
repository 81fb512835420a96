/*
 * Player state codes returned by getValue; Paly is the playing state, with code 3.
 */
package com.velvonex.cemhealthble.type;

/**
 * 1：是停止状态。
 * <p>
 * 2：是暂停状态。
 * <p>
 * 3：是在播放状态
 */
public enum MusicType {
    Stop(1),
    Pause(2),
    Paly(3);

    private int value;

    MusicType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
