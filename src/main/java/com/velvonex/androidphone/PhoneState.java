/*
 * Call states delivered through MyPhoneEventCallback. NoNumber marks a listener update that has no
 * usable number.
 */
package com.velvonex.androidphone;

/**
 * 安卓手机状态
 */
public enum PhoneState {
    None, RINGING, OFFHOOK, UnAnswer, IDLE, Other, NoNumber
}
