/*
 * Checks whether this app has been granted notification listener access, then either starts
 * MyNotifiService or opens NotificationSelectActivit so the user can grant it. It also passes a
 * receiver callback through to the service.
 */
package com.velvonex.notificationlib;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.velvonex.Tools.log;

import java.util.Set;

public class MyNotification {

    /**
     * 检查服务是否开启了
     * @param context
     */
    public static void CheckNotification(Context context) {
        // The service is started only when access is already granted; otherwise the user is sent
        // to the selection screen.
        if (isOpenNotification(context)) {
            //开启Service通知服务
            log.e("开启通知服务");
            Intent service = new Intent(context, MyNotifiService.class);
            context.startService(service);
        } else {
            //没有开启，跳转开启通知服务页面
            Intent intent = new Intent();
            intent.setClass(context, NotificationSelectActivit.class);
            context.startActivity(intent);
        }
    }

    /**
     * 判断是否打开了通知监听权限（自己实现的监听类）
     *
     * @return true  or  false
     */
    public static boolean isOpenNotification(Context context) {
        // Access is judged by whether this app's package name appears in the system's set of
        // enabled listener packages.
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        String pName = context.getPackageName();
        if (!packageNames.contains(pName)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 接收通知
     * @param callback
     */
    public static void setOnNotificationCallback(MyNotificationMsgCallback callback){
        MyNotifiService.setOnNotificationCallback(callback);
    }

}
