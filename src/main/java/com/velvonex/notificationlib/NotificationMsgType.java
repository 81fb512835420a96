package com.velvonex.notificationlib;

/**
 * Kind of app a phone notification came from, as ComeWxMessage sorts it.
 */
public enum NotificationMsgType {
    Unknown, WX, QQ, MMS, Email, Weibo, Calendar, Call, UnAnswer
}
