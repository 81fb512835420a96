package com.zensatix.ble.interfaces;

/**
 * Message, phone call, music and volume events from the device. Every method is empty by default,
 * so only overridden events have any effect. Codes are plain ints whose meaning is listed per
 * method. onMessageReadResult answers the read action reported through onMessageSwitchResult.
 */
public abstract class MessageControlCallback extends BaseControlCallback {

    /**
     * 推送消息状态回调
     *
     * @param read read 是否读取消息，0:默认无动作 1:读取时长 2:文本内容 3:离开读取页,调用{@link #onMessageReadResult(int)}响应
     */
    public void onMessageSwitchResult(int read) {
    }

    /**
     *
     * {@link #onMessageSwitchResult(int)}推送消息详情后，调用此方法响应推送状态回调
     *
     * @param code code 0:不读取设置非0 暂无意义
     */
    public void onMessageReadResult(int code) {
    }

    /**
     * 发送电话状态消息给手表，电话的各种状态
     *
     * @param status status 0:拨打 1:未接 2:挂断 3：来电 4：接通
     */
    public void onDevicePhoneStatus(int status) {
    }

    /**
     * 同步电话状态消息给手表
     *
     * @param status status 0:发送成功 1:异常 2:正在同步
     */
    public void onSyncPhoneStatus(int status) {
    }

    /**
     * 当前正在播放音乐时回调，播放音乐状态发生改变，回调继续播放、停止后，需要给手表发送音乐信息
     *
     * @param code code 0:继续播放  1：停止或暂停播放
     */
    public void onSetMusicStatusResult(int code) {
    }

    /**
     * 当前正在播放音乐变化时后，需要给手表发送音乐信息
     *
     * @param code code 0:完成  1：异常
     */
    public void onSetMusicInfoResult(int code) {
    }
    /**
     * 来电消息回复回调
     *
     * @param code code 0:接听 1：挂断
     */
    public void onSetCallResult(int code) {
    }

    /**
     * 推送消息提醒设置回调
     *
     * @param code code 0:关闭 1：开启
     */
    public void onMessageRemindSetupResult(int code) {
    }


    /**
     * 手表请求音乐信息
     *
     */
    public void onRequestMusicInfo() {
    }

    /**
     * 设置音量回复回调
     */
    public void onSetVolumeResult(int code) {
    }

    /**
     * 设置音乐播放器开关信号，来决定能否响应音乐播放操作
     */
    public void onSetMusicSwitchResult(int code) {
    }
}
