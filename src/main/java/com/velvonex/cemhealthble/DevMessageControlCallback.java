/*
 * Adapts the BLE library's message, call and music callbacks. Each event goes to both the log and
 * a timestamped file log through showMsg. Only two events reach the optional listener: a phone
 * status, mapped to PhoneStatus, and a request for music info. The setup, switch, call, music and
 * volume result codes are logged and go no further.
 */
package com.velvonex.cemhealthble;

import com.zensatix.ble.interfaces.MessageControlCallback;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.tools.FileTools;
import com.velvonex.cemhealthble.type.PhoneStatus;

public class DevMessageControlCallback extends MessageControlCallback {

    @Override
    public void onMessageRemindSetupResult(int i) {
        super.onMessageRemindSetupResult(i);
        showMsg("onMessageRemindSetupResult:" + i);
    }

    @Override
    public void onMessageReadResult(int i) {
        super.onMessageReadResult(i);
        showMsg("onMessageReadResult:" + i);
    }
    @Override
    public void onMessageSwitchResult(int messageSwitchResult) {
        super.onMessageSwitchResult(messageSwitchResult);
        showMsg("onMessageSwitchResult:" + messageSwitchResult);
    }

    @Override
    public void onSetCallResult(int i) {
        super.onSetCallResult(i);
        showMsg("onSetCallResult:" + i);
    }

    @Override
    public void onDevicePhoneStatus(int status) {
        super.onDevicePhoneStatus(status);
        // Status 2 maps to Mute, and any other value, such as 1 or 0, maps to Reject.
        PhoneStatus ts= PhoneStatus.Reject;
        if(status==2)
        {
            ts= PhoneStatus.Mute;
        }
        // The listener is notified before the raw status is logged; with no listener set, the
        // mapped status is only dropped.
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
    public void onSetMusicSwitchResult(int i) {
        super.onSetMusicSwitchResult(i);
        showMsg("onSetMusicSwitchResult:" + i);
    }

    @Override
    public void onRequestMusicInfo() {
        super.onRequestMusicInfo();
        showMsg("onRequestMusicInfo:");
        // A music info request from the device is forwarded as-is, with no data, to the listener.
        if(deviceMessageControlCallback!=null)
            deviceMessageControlCallback.onRequestMusicInfo();
    }

    @Override
    public void onSetMusicInfoResult(int i) {
        super.onSetMusicInfoResult(i);
        showMsg("onSetMusicInfoResult:" + i);
    }

    @Override
    public void onSetMusicStatusResult(int i) {
        super.onSetMusicStatusResult(i);
        showMsg("onSetMusicStatusResult:" + i);
    }

    @Override
    public void onSetVolumeResult(int i) {
        super.onSetVolumeResult(i);
        showMsg("onSetVolumeResult:" + i);
    }

    /**
     * Single listener slot; each call to the setter replaces the previous listener.
     */
    private BleDeviceMessageControlCallback deviceMessageControlCallback;

    public void setOnDeviceMessageControlCallback(BleDeviceMessageControlCallback deviceMessageControlCallback) {
        this.deviceMessageControlCallback = deviceMessageControlCallback;
    }

    /**
     * File-log lines carry the MessageControlCallback prefix, and the same text also goes to the
     * error log.
     */
    private void showMsg(String s) {
        log.e(s);
        FileTools.createFileLogTime("MessageControlCallback=>" + s);
    }

}
