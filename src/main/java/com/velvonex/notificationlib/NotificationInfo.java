package com.velvonex.notificationlib;

/**
 * A notification posted or removed on the phone: id, package, title and text. Its type is sorted
 * from the package and text by ComeWxMessage.
 */
public class NotificationInfo {
    private int msgID;
    private String packageName;
    private String title;
    private String msg;
    private NotificationMsgType msgType;

    public NotificationInfo(int msgID, String packageName, String title, String msg) {
        this.msgID = msgID;
        this.packageName = packageName;
        this.title = title;
        this.msg = msg;
        this.msgType = ComeWxMessage.getNotificationType(packageName, msg);
    }

    public int getMsgID() {
        return msgID;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public NotificationMsgType getMsgType() {
        return msgType;
    }
}
