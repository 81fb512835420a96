/*
 * Sorts an incoming notification into a NotificationMsgType by the package that posted it. Six
 * exact package names map straight to a type. Any other package goes through substring checks on
 * its name and then on the notification text, and it stays Unknown if none of them match.
 */
package com.velvonex.notificationlib;

/**
 * 收到第三方APP消息的标准
 */
public class ComeWxMessage {
    private static final String WX = "com.tencent.mm";
    private static final String MMS = "com.android.mms";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String Weibo = "com.sina.weibo";
    private static final String Calendar = "com.android.calendar";
    private static final String CALL = "com.android.incallui";


    public static NotificationMsgType getNotificationType(String pkgName, String contentText) {
        NotificationMsgType notificationMsgType = NotificationMsgType.Unknown;
        // pkgName must not be null, because a switch on a null String throws NullPointerException;
        // contentText may be null.
        switch (pkgName) {
            case WX:
                notificationMsgType = NotificationMsgType.WX;
                break;
            case QQ:
                notificationMsgType = NotificationMsgType.QQ;
                break;
            case Calendar:
                notificationMsgType = NotificationMsgType.Calendar;
                break;
            case Weibo:
                notificationMsgType = NotificationMsgType.Weibo;
                break;
            case MMS:
                notificationMsgType = NotificationMsgType.MMS;
                break;
            case CALL:
                notificationMsgType = NotificationMsgType.Call;
                break;
            default:
                // The checks run in order and the first match wins, so a package name containing
                // both "mail" and "telecom" becomes Email. Lower-casing uses the default locale.
                if (pkgName.toLowerCase().contains("mail")) {
                    notificationMsgType = NotificationMsgType.Email;
                } else if (pkgName.toLowerCase().contains("android.incallui")) {//来电
                    notificationMsgType = NotificationMsgType.Call;
                } else if (pkgName.toLowerCase().contains("android.messaging")) {//短信
                    notificationMsgType = NotificationMsgType.MMS;
                } else if (pkgName.toLowerCase().contains("telecom")) {
                    notificationMsgType = NotificationMsgType.UnAnswer;
                } else if ((contentText != null) && ((contentText.contains("未接") || contentText.contains("响铃") ||
                        contentText.toLowerCase().contains("answer") || contentText.toLowerCase().contains("пропущенный")))) {
                    notificationMsgType = NotificationMsgType.UnAnswer;
                }
                break;
        }
        return notificationMsgType;
    }
}
