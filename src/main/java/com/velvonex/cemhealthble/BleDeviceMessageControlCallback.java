/*
 * Callback interface that passes a PhoneStatus value and a music info request with no arguments.
 */
package com.velvonex.cemhealthble;

import com.velvonex.cemhealthble.type.PhoneStatus;

/**
 * Message相关CallBack
 */
public interface BleDeviceMessageControlCallback {

    void onDevicePhoneStatus(PhoneStatus status);

    void onRequestMusicInfo();


}
