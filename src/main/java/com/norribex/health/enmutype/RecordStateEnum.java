package com.norribex.health.enmutype;

/***
 * 录音状态
 */
public enum RecordStateEnum {
    NONE,//默认录音未播放
    RECORDING,//录音中
    /**
     * Has no note of its own; in declared order it sits between RECORDING and PLAYING.
     */
    PREPARE_PLAY,
    PLAYING,//录音播放
    PAUSE_PLAY//录音暂停播放。
}
