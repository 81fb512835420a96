/*
 * Immutable progress message with a sync name, a syncing flag, a frame count and the current frame
 * index.
 */
package com.norribex.health.EventBusMessage;

/**
 * 同步进度消息
 */
public class EventSyncProgressMessage {

    /** 同步名称 */
    private String name;

    /** 是否正在同步 */
    private boolean isSync;

    /** 设备同步帧数 */
    private int frame;

    /** 设备同步进度帧序号 */
    private int frameIndex;

    /**
     * frame and frameIndex are adjacent ints, so swapping them compiles; nothing checks that the
     * index stays within the count.
     */
    public EventSyncProgressMessage(String name, boolean isSync, int frame, int frameIndex) {
        this.name = name;
        this.isSync = isSync;
        this.frame = frame;
        this.frameIndex = frameIndex;
    }

    public String getName() {
        return name;
    }

    public boolean isSync() {
        return isSync;
    }

    public int getFrame() {
        return frame;
    }

    public int getFrameIndex() {
        return frameIndex;
    }
}
