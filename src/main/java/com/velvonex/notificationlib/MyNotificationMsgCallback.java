package com.velvonex.notificationlib;

/**
 * Both methods receive info only when title and text are non-null.
 */
public interface MyNotificationMsgCallback {
    /**
     * 接收消息通知
     * @param info
     */
    void onNotificationInfo(NotificationInfo info);

    /**
     * 消息通知移除
     * @param info
     */
    void onNotificationRemoved(NotificationInfo info);
}
