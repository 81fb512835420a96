package com.velvonex.cemhealthble;

import com.zensatix.ble.interfaces.MessageControlCallback;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.tools.FileTools;
import com.velvonex.cemhealthble.type.PhoneStatus;

/**
 * Logs every messaging result to logcat and the log file. Only phone status and music-info
 * requests reach the listener.
 */
public class DevMessageControlCallback extends MessageControlCallback {

    @Override
    public void onMessageRemindSetupResult(int code) {
        super.onMessageRemindSetupResult(code);
        showMsg("onMessageRemindSetupResult:" + code);
    }

    @Override
    public void onMessageReadResult(int code) {
        super.onMessageReadResult(code);
        showMsg("onMessageReadResult:" + code);
    }
    @Override
    public void onMessageSwitchResult(int messageSwitchResult) {
        super.onMessageSwitchResult(messageSwitchResult);
        showMsg("onMessageSwitchResult:" + messageSwitchResult);
    }

    @Override
    public void onSetCallResult(int code) {
        super.onSetCallResult(code);
        showMsg("onSetCallResult:" + code);
    }

    @Override
    public void onDevicePhoneStatus(int status) {
        super.onDevicePhoneStatus(status);
        // Only 2 maps to Mute; every other value, unknown ones too, becomes Reject.
        PhoneStatus ts= PhoneStatus.Reject;
        if(status==2)
        {
            ts= PhoneStatus.Mute;
        }
        if(deviceMessageControlCallback!=null)
            deviceMessageControlCallback.onDevicePhoneStatus(ts);
        showMsg("onDevicePhoneStatus:" + status);
    }

    @Override
    public void onSyncPhoneStatus(int status) {
        super.onSyncPhoneStatus(status);
        showMsg("onSyncPhoneStatus:" + status);
    }

    @Override
    public void onSetMusicSwitchResult(int code) {
        super.onSetMusicSwitchResult(code);
        showMsg("onSetMusicSwitchResult:" + code);
    }

    @Override
    public void onRequestMusicInfo() {
        super.onRequestMusicInfo();
        showMsg("onRequestMusicInfo:");
        // The request is forwarded with no arguments. Without a listener it is only logged.
        if(deviceMessageControlCallback!=null)
            deviceMessageControlCallback.onRequestMusicInfo();
    }

    @Override
    public void onSetMusicInfoResult(int code) {
        super.onSetMusicInfoResult(code);
        showMsg("onSetMusicInfoResult:" + code);
    }

    @Override
    public void onSetMusicStatusResult(int code) {
        super.onSetMusicStatusResult(code);
        showMsg("onSetMusicStatusResult:" + code);
    }

    @Override
    public void onSetVolumeResult(int code) {
        super.onSetVolumeResult(code);
        showMsg("onSetVolumeResult:" + code);
    }

    private BleDeviceMessageControlCallback deviceMessageControlCallback;

    public void setOnDeviceMessageControlCallback(BleDeviceMessageControlCallback deviceMessageControlCallback) {
        this.deviceMessageControlCallback = deviceMessageControlCallback;
    }

    private void showMsg(String s) {
        log.e(s);
        // The prefix marks this class's lines in the shared log file.
        FileTools.createFileLogTime("MessageControlCallback=>" + s);
    }

}
