package com.norribex.appbadge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.util.Locale;

/**
 * 桌面角标：按厂商桌面的方式设置应用图标上的数字，count 为 0 时清除
 */
public class BadgeUtils {
    private static final String CHANNEL_ID = "badge";
    private static final int NOTIFY_ID = 0x0BAD;

    /**
     * @return 是否已交给桌面
     */
    public static boolean setCount(int count, Context context, Class<?> launcherClass) {
        if (context == null || launcherClass == null) return false;
        count = Math.max(0, count);
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        try {
            if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
                return setHuaweiBadge(count, context, launcherClass);
            } else if (manufacturer.contains("sony")) {
                return setSonyBadge(count, context, launcherClass);
            } else if (manufacturer.contains("xiaomi")) {
                return setNotificationBadge(count, context);
            } else if (manufacturer.contains("vivo")) {
                Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
                intent.putExtra("packageName", context.getPackageName());
                intent.putExtra("className", launcherClass.getName());
                intent.putExtra("notificationNum", count);
                context.sendBroadcast(intent);
                return true;
            } else {
                // 三星、LG、HTC 等桌面都接收这个广播
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", count);
                intent.putExtra("badge_count_package_name", context.getPackageName());
                intent.putExtra("badge_count_class_name", launcherClass.getName());
                context.sendBroadcast(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean setHuaweiBadge(int count, Context context, Class<?> launcherClass) {
        Bundle extra = new Bundle();
        extra.putString("package", context.getPackageName());
        extra.putString("class", launcherClass.getName());
        extra.putInt("badgenumber", count);
        context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        return true;
    }

    private static boolean setSonyBadge(int count, Context context, Class<?> launcherClass) {
        ContentValues values = new ContentValues();
        values.put("badge_count", count);
        values.put("package_name", context.getPackageName());
        values.put("activity_name", launcherClass.getName());
        new SonyAsyncQueryHandler(context.getContentResolver())
                .startInsert(0, null, Uri.parse("content://com.sonymobile.home.resourceprovider/badge"), values);
        return true;
    }

    /**
     * MIUI 的角标跟随通知：用一条静默通知带上数字
     */
    private static boolean setNotificationBadge(int count, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return false;
        if (count == 0) {
            manager.cancel(NOTIFY_ID);
            return true;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "badge", NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder.setSmallIcon(context.getApplicationInfo().icon)
                .setNumber(count)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .build();
        try {
            Object extraNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
            extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(extraNotification, count);
        } catch (Exception ignored) {
        }
        manager.notify(NOTIFY_ID, notification);
        return true;
    }

}
