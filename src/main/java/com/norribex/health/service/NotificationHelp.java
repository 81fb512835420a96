/*
 * Posts, updates and cancels the app's status-bar notifications, taking ids, channels and text
 * from NotificationEnum. init cancels everything and registers a channel for each enum constant.
 * Each send method picks a constant, may change its title or content, builds through
 * createNotificationBuild and posts under the constant's id; group messages are the exception and
 * use their own key. startForeground creates the foreground notification and keeps it in a field,
 * so updateForeground can rebuild it with step and calorie text and skip repeats of the last
 * posted pair.
 */
package com.norribex.health.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.norribex.health.ForegroundBroadcasd;
import com.norribex.health.R;
import com.norribex.health.activity.HangoverDetailActivity;
import com.norribex.health.activity.PermissionActivity;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.help.ValueFormatHelp;
import com.norribex.health.mqtt.obj.UserMessage;
import com.norribex.health.receive.NotificationBroadcastReceiver;

public class NotificationHelp {
    /**
     * Created eagerly when the class loads; getInstance returns this one object, so lastStep,
     * lastCal and foregroundNotification are shared by all callers.
     */
    private static final NotificationHelp instance = new NotificationHelp();
    private NotificationHelp(){
    }
    public static NotificationHelp getInstance(){
        return instance;
    }

    /**
     * Cancels every posted notification first, then registers the channels, so each channel id
     * exists before any notification names it.
     */
    public void init(Context context){
        NotificationManagerCompat.from(context).cancelAll();
        NotificationEnum[] nes = NotificationEnum.values();
        for (int i = 0; i < nes.length; i++) {
            createNotificationChannel(context,nes[i]);
        }
    }

    /**
     * Last step and calorie values written into the foreground notification; -1 means nothing has
     * been posted yet.
     */
    private long lastStep = -1;
    private float lastCal = -1;
    /**
     * Set by startForeground. updateForeground does nothing while this is null, so startForeground
     * must run first.
     */
    private Notification foregroundNotification;
    /**
     * Builds a fresh foreground notification from notification_layout, using the same RemoteViews
     * for the collapsed, expanded and heads-up views. Tapping it sends a broadcast to
     * ForegroundBroadcasd with request code 3, the Foreground id.
     */
    public Notification getNotification(Context context){
        NotificationEnum ne = NotificationEnum.Foreground;
        NotificationCompat.Builder cb = createNotificationBuild(context, ne);
        RemoteViews mContentView = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
        Intent intent = new Intent(context, ForegroundBroadcasd.class);
        cb.setContentIntent(PendingIntent.getBroadcast(context, ne.getNotificationId(), intent, PendingIntent.FLAG_IMMUTABLE));
        cb.setCustomContentView(mContentView);
        cb.setCustomBigContentView(mContentView);
        cb.setCustomHeadsUpContentView(mContentView);
        return cb.build();
    }

    /**
     * Posts the notification under id 3 and ties it to the service's foreground state; the built
     * notification is kept for later updates.
     */
    public void startForeground(Service service){
        foregroundNotification = getNotification(service);
        service.startForeground(NotificationEnum.Foreground.getNotificationId(),foregroundNotification);
    }

    public void updateForeground(Context context, long step, float cal){
        // Refreshes when step or calories differ from the last posted pair. The initial
        // -1 values let the first real reading through.
        if (foregroundNotification ==null || (lastStep==step&&lastCal==cal)){
            return;
        }
        // Builds a new notification each time rather than editing the stored one, then fills in
        // its content view. Example: after 1200 steps have been posted, a call with 1200 and the
        // same calories returns early, while 1201 rebuilds and reposts.
        foregroundNotification =getNotification(context);
        NotificationEnum ne = NotificationEnum.Foreground;
        RemoteViews remoteViews = foregroundNotification.contentView;
        remoteViews .setViewVisibility(R.id.tv_step, View.VISIBLE);
        remoteViews .setViewVisibility(R.id.tv_calories, View.VISIBLE);
        remoteViews.setTextViewText(R.id.tv_step, step+" "+context.getString(R.string.unit_step));
        // Calories are converted by ValueFormatHelp.cal2Kcal and boxed as a Float for the
        // sport_str6 format argument.
        remoteViews.setTextViewText(R.id.tv_calories, context.getResources().getString(R.string.sport_str6, Float.valueOf(ValueFormatHelp.cal2Kcal(cal))));

        // Reposting under id 3 replaces the foreground notification in place. The last values are
        // saved after updateNotification, which catches its own exceptions, so they are saved even
        // when posting throws.
        updateNotification(context,ne.getNotificationId(), foregroundNotification);
        lastStep = step;
        lastCal= cal;
    }

    /**
     * Unlike the send methods, this catches and prints any exception from notify instead of
     * passing it to the caller.
     */
    private void updateNotification(Context context,int id,Notification notification){
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            manager.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing below Android O, where channels do not exist. Every channel gets lights and
     * vibration, and only constants with isVisibleScreen true ask for public lock-screen
     * visibility. Creating an id that already exists with the same values does not add a second
     * channel.
     */
    private void createNotificationChannel(Context context,NotificationEnum ne){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            NotificationChannel channel = new NotificationChannel(ne.getChannelId(), ne.getChannelName(),ne.getImportance());
            channel.enableLights(true);
            channel.enableVibration(true);
            if (ne.isVisibleScreen()) {
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            }
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Common setup for every notification: title, launcher icon, ongoing flag, channel, a priority
     * for devices below Android O, auto-cancel on tap, and an alert on every repost. Content is
     * shown only through BigTextStyle; Foreground skips it because its content is null and it uses
     * its custom view. Callers add the tap intent themselves.
     */
    private NotificationCompat.Builder createNotificationBuild(Context context,NotificationEnum ne){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, ne.getChannelId());
        builder.setContentTitle(ne.getTitle());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setOngoing(ne.isOngoing());
        builder.setChannelId(ne.getChannelId());
        builder.setPriority(importanceToPriority(ne.getImportance()));
        builder.setOnlyAlertOnce(false);
        builder.setAutoCancel(true);
        if (ne!=NotificationEnum.Foreground){
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(ne.getContent()));
        }
        return builder;
    }

    /**
     * Maps channel importance to the older priority scale. Example: HIGH gives PRIORITY_HIGH and
     * LOW gives PRIORITY_LOW, while DEFAULT or any unlisted value falls to PRIORITY_DEFAULT.
     */
    private static int importanceToPriority(int importance){
        switch (importance){
            case NotificationManagerCompat.IMPORTANCE_MIN:
                return NotificationCompat.PRIORITY_MIN;
            case NotificationManagerCompat.IMPORTANCE_LOW:
                return NotificationCompat.PRIORITY_LOW;
            case NotificationManagerCompat.IMPORTANCE_HIGH:
                return NotificationCompat.PRIORITY_HIGH;
            case NotificationManagerCompat.IMPORTANCE_MAX:
                return NotificationCompat.PRIORITY_MAX;
            default:
                return NotificationCompat.PRIORITY_DEFAULT;
        }
    }

    private void checkNotificationLevel(Context context,NotificationEnum ne){
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = manager.getNotificationChannel(ne.getChannelId());
            int level = notificationChannel.getImportance();
            if (level < ne.getImportance()) {
                Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                intent.putExtra("android.provider.extra.CHANNEL_ID", notificationChannel.getId());
                context.startActivity(intent);
                ToastUtil.showToast(context.getString(R.string.openNotification),Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * With a null targetClass the notification has no tap action, and tapping only dismisses it
     * through auto-cancel. Request code 1 matches the notification id.
     */
    public void sendMeasureNotification(Context context, Class targetClass){
        NotificationEnum ne = NotificationEnum.AlcoholMeasure;
        NotificationCompat.Builder builder = createNotificationBuild(context,ne);
        if (targetClass!=null){
            Intent intent = new Intent(context,targetClass);
            builder.setContentIntent(PendingIntent.getActivity(context,ne.getNotificationId(),intent,PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify(ne.getNotificationId(),builder.build());
    }

    /**
     * Adds plain content text on top of the enum's big-text style, choosing the connected or
     * disconnected message. Both overloads post under id 5, so each replaces the previous one.
     */
    public void sendHangoverNotification(Context context,Class targetClass,boolean isConnectedSensor){
        NotificationEnum ne = NotificationEnum.HangoverMeasure;
        NotificationCompat.Builder builder = createNotificationBuild(context,ne);
        String content = context.getString(isConnectedSensor?R.string.hangoverNotificationContent:R.string.hangoverNotificationDisconnect);
        builder.setContentText(content);
        if (targetClass!=null){
            Intent intent = new Intent(context,targetClass);
            builder.setContentIntent(PendingIntent.getActivity(context,ne.getNotificationId(),intent,PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify(ne.getNotificationId(),builder.build());
    }

    /**
     * Same as the overload above, but copies the bundle's extras into the activity intent; the
     * bundle is read only when targetClass is non-null.
     */
    public void sendHangoverNotification(Context context,Class targetClass,boolean isConnectedSensor,Bundle bundle){
        NotificationEnum ne = NotificationEnum.HangoverMeasure;
        NotificationCompat.Builder builder = createNotificationBuild(context,ne);
        String content = context.getString(isConnectedSensor?R.string.hangoverNotificationContent:R.string.hangoverNotificationDisconnect);
        builder.setContentText(content);
        if (targetClass!=null){
            Intent intent = new Intent(context,targetClass);
            intent.putExtras(bundle);
            builder.setContentIntent(PendingIntent.getActivity(context,ne.getNotificationId(),intent,PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify(ne.getNotificationId(),builder.build());
    }

    /**
     * Posts the HangoverAdverbFinish constant, whose content is the time-out text, with no tap
     * action.
     */
    public void sendHangoverTimeOut(Context context){
        NotificationEnum ne = NotificationEnum.HangoverAdverbFinish;
        NotificationCompat.Builder builder = createNotificationBuild(context,ne);
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify(ne.getNotificationId(),builder.build());
    }

    /**
     * Posts under id 7 with the enum's fixed text and no tap action.
     */
    public void sendHangoverBleDisconnect(Context context){
        NotificationEnum ne = NotificationEnum.HangoverBleDisconnect;
        NotificationCompat.Builder builder = createNotificationBuild(context,ne);
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify(ne.getNotificationId(),builder.build());
    }

    /**
     * Only a positive dbid adds a tap action, which opens HangoverDetailActivity with the id under
     * DBIDKey. A dbid of 0 or less gives a notification that just dismisses.
     */
    public void sendHangoverFinish(Context context,long dbid){
        NotificationEnum ne = NotificationEnum.HangoverReportFinish;
        NotificationCompat.Builder builder = createNotificationBuild(context,ne);
        if (dbid>0){
            Intent intent = new Intent(context, HangoverDetailActivity.class);
            intent.putExtra("DBIDKey",dbid);
            builder.setContentIntent(PendingIntent.getActivity(context,ne.getNotificationId(),intent,PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify(ne.getNotificationId(),builder.build());
    }

    /**
     * Writes the message's title and content into the shared HealthRecommend constant before
     * building. It posts under id 2, replacing any earlier recommendation or notice.
     */
    public void sendFamilyNotification(Context context,
                                       UserMessage message){
        NotificationEnum ne = NotificationEnum.HealthRecommend;
        ne.setContent(message.getContent());
        ne.setTitle(message.getTitle());
        NotificationCompat.Builder builder = createNotificationBuild(context,ne);
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        // The receiver tells messages apart by this action. The message id, cast to int, becomes
        // the broadcast request code and keeps only its low 32 bits.
        intent.setAction(message.getNotificationType());
        builder.setContentIntent(PendingIntent.getBroadcast(context,(int)message.getId(),intent, PendingIntent.FLAG_IMMUTABLE));
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify(ne.getNotificationId(),builder.build());
    }

    /**
     * Handles title and content the same way as sendFamilyNotification, also under id 2, but adds
     * no tap action.
     */
    public void sendNoticeNotification(Context context,
                                       UserMessage message){
        NotificationEnum ne = NotificationEnum.HealthRecommend;
        ne.setContent(message.getContent());
        ne.setTitle(message.getTitle());
        NotificationCompat.Builder builder = createNotificationBuild(context,ne);
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify(ne.getNotificationId(),builder.build());
    }

    /**
     * 请求缺失的权限弹出通知
     * @param context 上下文
     * @param requestKey 缺失的权限
     */
    public void sendPermissionNotification(Context context,int requestKey){
        // Codes 1011 and 1013 share one content string and 1012 uses another. Any other code keeps
        // whatever content the constant last held, which is empty at first. The code reaches
        // PermissionActivity under RequestCodeKey.
        NotificationEnum ne = NotificationEnum.RequestPermissions;
        if (requestKey==1011||requestKey==1013){
            String content = context.getString(R.string.permissionContent);
            ne.setContent(content);
        }else if (requestKey==1012){
            String content = context.getString(R.string.CallPhoneContent);
            ne.setContent(content);
        }
        NotificationCompat.Builder builder = createNotificationBuild(context,ne);
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("RequestCodeKey",requestKey);
        builder.setContentIntent(PendingIntent.getActivity(context,ne.getNotificationId(),intent, PendingIntent.FLAG_IMMUTABLE));
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify(ne.getNotificationId(),builder.build());
    }

    /**
     * 取消通知
     * @param context
     * @param ne
     */
    public void cancelNotification(Context context, NotificationEnum ne){
        // Cancels by the constant's fixed id only, so it does not remove group messages, which are
        // posted under their own keys.
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.cancel(ne.getNotificationId());
    }

    /**
     * 环境酒精度警告通知
     */
    public void sendEnvironmentNotification(Context context,int level){
        NotificationEnum ne = NotificationEnum.EnvironmentalAlcohol;
        // Level 1 text is the fallback: a level of 1, or any value other than 2 or 3, such as 0 or
        // 5, shows it.
        String content = context.getString(R.string.environmentWarnLevel1);
        if (level==1){
            content = context.getString(R.string.environmentWarnLevel1);
        }else if (level==2){
            content = context.getString(R.string.environmentWarnLevel2);
        }else if (level==3){
            content = context.getString(R.string.environmentWarnLevel3);
        }
        ne.setContent(content);
        NotificationCompat.Builder builder = createNotificationBuild(context,ne);
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify(ne.getNotificationId(),builder.build());
    }

    /**
     * 群聊消息
     * @param context
     * @param title 标题
     * @param content 内容
     * @param action 动作
     * @param key id
     * @param bundle 额外数据
     */
    public void sendGroupMessageNotification(Context context,String title,String content,String action,long key,Bundle bundle){
        // Each message is posted under its own key cast to int, so several group messages can show
        // at once; cancelNotifyById with the same key removes one.
        NotificationEnum ne = NotificationEnum.GroupMessage;
        ne.setContent(content);
        ne.setTitle(title);
        NotificationCompat.Builder builder = createNotificationBuild(context,ne);
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        // messageId is set before the bundle's extras are copied, so a messageId key inside the
        // bundle overwrites it.
        intent.putExtra("messageId",key);
        intent.setAction(action);
        if (bundle!=null){
            intent.putExtras(bundle);
        }
        // The same int key serves as the request code, so each message gets its own broadcast
        // PendingIntent.
        builder.setContentIntent(PendingIntent.getBroadcast(context,(int)key,intent, PendingIntent.FLAG_IMMUTABLE));
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.notify((int)key,builder.build());
    }

    /**
     * Applies the same int cast as sendGroupMessageNotification, so passing a group message key
     * cancels that message.
     */
    public void cancelNotifyById(Context context,long id){
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.cancel((int)id);
    }

    /**
     * Removes all of the app's posted notifications, whatever id they were posted under.
     */
    public void cancelAllNotify(Context context){
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.cancelAll();
    }


}
