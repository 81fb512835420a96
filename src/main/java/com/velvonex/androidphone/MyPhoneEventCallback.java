/*
 * Receives each phone state change together with the caller's number and contact name.
 */
package com.velvonex.androidphone;

/**
 * 安卓手机状态回调
 */
public interface MyPhoneEventCallback {
    public void CallPhoneState(String phoneNumber, String contactName, PhoneState state);
}
