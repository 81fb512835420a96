/*
 * Listens for the notifications the system posts and removes, filters them, extracts title and
 * text, and hands them as NotificationInfo to a single static callback that other code registers
 * through setOnNotificationCallback. On its first creation in a process, the service disables and
 * re-enables its own component and asks the system to rebind it. It also holds code to register a
 * RemoteController for media metadata and to send media key presses through it; sendMusicKeyEvent
 * only does anything once that registration has set mRemoteController.
 */
package com.velvonex.notificationlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteController;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.view.KeyEvent;

import com.velvonex.Tools.log;

/**
 * 注意开启系统通知，同时设置允许系统通知
 */
public class MyNotifiService extends NotificationListenerService {
    /**
     * Static, so a callback set before the service starts, or from any other class, is seen by
     * every instance; while it is null, notifications are still parsed but nothing is forwarded.
     */
    private static MyNotificationMsgCallback callback;
    private RemoteController mRemoteController;
    /**
     * Static flag so the component toggle runs once per process, not on every creation of the
     * service.
     */
    private static boolean listenerToggled;

    @Override
    public void onCreate() {
        super.onCreate();
        // Toggling the component on the first create in this process makes the system rebind the listener.
        if (!listenerToggled) {
            listenerToggled = true;
            toggleNotificationListenerService();
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    /**
     * 先禁用再启用组件，android 7.0 及以上再请求重新绑定通知监听服务
     */
    private void toggleNotificationListenerService() {
        ComponentName thisComponent = new ComponentName(this, MyNotifiService.class);
        PackageManager pm = getPackageManager();
        // Disable first, then enable, so the component ends up enabled; DONT_KILL_APP keeps the
        // app process running across both changes.
        pm.setComponentEnabledSetting(thisComponent,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(thisComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // requestRebind exists only from API 24 (Android 7.0), so older devices rely on the
        // component toggle alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestRebind(new ComponentName(getApplicationContext(), MyNotifiService.class));
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        possNotification(sbn);
    }

    //分类处理
    private void possNotification(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification().extras;
        String notificationPkg = sbn.getPackageName();
        log.e("通知信息" + notificationPkg);
        // Group summary notifications are dropped, so only individual notifications can reach the
        // callback.
        if ((sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return;
        }
        long presentTime = sbn.getNotification().when;
        // Notifications whose when time is ten seconds or more in the past are dropped unless the
        // package name contains telecom, dialer, phone or contacts. Example: a message stamped 15
        // s ago from com.android.mms returns here, while one from a package with "dialer" in its
        // name goes on.
        if (System.currentTimeMillis() - presentTime >= 10 * 1000) {
            if (!(notificationPkg.contains("telecom") || notificationPkg.contains("dialer") || notificationPkg.contains("phone") || notificationPkg.contains("contacts"))) {
                return;
            }
        }
        if (extras != null) {
            String notificationTitle = extras.getString(Notification.EXTRA_TITLE);
            CharSequence notificationText = extras.getCharSequence(Notification.EXTRA_TEXT);
            extras.getCharSequence(Notification.EXTRA_INFO_TEXT);
            String contextText = null;
            if (notificationText != null) {
                // Spanned text is copied out as a plain String, which drops its styling; any other
                // CharSequence is converted with toString.
                if (notificationText instanceof SpannableString) {
                    SpannableString ss = (SpannableString) notificationText;
                    if (ss != null) {
                        contextText = ss.subSequence(0, ss.length()).toString();
                    }
                } else {
                    contextText = notificationText.toString();
                }
            }
            String title = notificationTitle;
            //com.huawei.contacts 的标题与内容对调
            if(notificationPkg .equals("com.huawei.contacts")){
                String info = title;
                title = contextText;
                contextText = info;
            }
            // The callback fires only when both title and text are present; a notification missing
            // either one is logged but not forwarded.
            if (callback != null) {
                if(title != null && contextText != null) {
                    NotificationInfo notificationInfo = new NotificationInfo(sbn.getId(), notificationPkg, title, contextText);
                    callback.onNotificationInfo(notificationInfo);
                }
            }
            log.e(sbn.getId()+","+presentTime+"收到信息：" + title + "," + notificationText);
        }
    }

    @Override
    public void onNotificationRankingUpdate(RankingMap rankingMap) {
        super.onNotificationRankingUpdate(rankingMap);
        log.e("===>");
    }

    @Override
    public void onNotificationChannelModified(String pkg, UserHandle user, NotificationChannel channel, int modificationType) {
        super.onNotificationChannelModified(pkg, user, channel, modificationType);
    }

    @Override
    public void onNotificationChannelGroupModified(String pkg, UserHandle user, NotificationChannelGroup group, int modificationType) {
        super.onNotificationChannelGroupModified(pkg, user, group, modificationType);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        log.e("=======>ID:"+sbn.getId());
        // These defaults are overwritten by whatever the extras hold, which may be null; without
        // extras the method returns before building anything.
        String notificationTitle = "";
        CharSequence notificationText = "";
        Bundle extras = sbn.getNotification().extras;
        if (extras != null) {
            notificationTitle = extras.getString(Notification.EXTRA_TITLE);
            notificationText = extras.getCharSequence(Notification.EXTRA_TEXT);
        } else {
            return;
        }
        String text = null;
        if (notificationText != null) {
            if (notificationText instanceof SpannableString) {
                SpannableString ss = (SpannableString) notificationText;
                if (ss != null) {
                    text = ss.subSequence(0, ss.length()).toString();
                }
            } else {
                text = notificationText.toString();
            }
        }
        // As with posted notifications, a removal is forwarded only when both title and text are
        // non-null. Unlike posting, no age or group-summary filter runs here, and title and text
        // are not swapped for com.huawei.contacts.
        if (callback != null) {
            if(notificationTitle != null && text != null) {
                NotificationInfo info = new NotificationInfo(sbn.getId(),sbn.getPackageName(), notificationTitle, text);
                callback.onNotificationRemoved(info);
            }
        }
    }

    /**
     * 设置接收通知回调
     *
     * @param callback
     */
    public static void setOnNotificationCallback(MyNotificationMsgCallback callback) {
        // Replaces any earlier callback, so only one receiver is held at a time; passing null
        // stops forwarding.
        if (MyNotifiService.callback != null) {
            MyNotifiService.callback = null;
        }
        MyNotifiService.callback = callback;
    }

    /**
     * 注册音乐状态listener
     */
    private void registerRemoteController() {
        // The listener only logs artist, album, title and duration from metadata updates; the
        // playback and transport callbacks are left empty.
        mRemoteController = new RemoteController(this, new RemoteController.OnClientUpdateListener() {


            @Override
            public void onClientChange(boolean clearing) {

            }

            @Override
            public void onClientPlaybackStateUpdate(int state) {

            }

            @Override
            public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {

            }

            @Override
            public void onClientTransportControlUpdate(int transportControlFlags) {

            }

            @Override
            public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
                String artist = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "null");
                String album = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ALBUM, "null");
                String title = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, "null");
                long duration = metadataEditor.getLong(MediaMetadataRetriever.METADATA_KEY_DURATION, -1);
                log.e("artist:" + artist + "album:" + album + "title:" + title + "duration:" + duration);
            }
        });
        // Registration counts as failed when the audio service lookup or the registration call
        // throws NullPointerException or SecurityException.
        boolean listenerRegistered = false;
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            listenerRegistered = audioManager.registerRemoteController(mRemoteController);
        } catch (NullPointerException | SecurityException e) {
            listenerRegistered = false;
        }
        log.e("注册音乐状态信息" + listenerRegistered);

        // Artwork size and position sync mode are set only after a successful registration.
        if (listenerRegistered) {
            try {
                mRemoteController.setArtworkConfiguration(100, 100);
                mRemoteController.setSynchronizationMode(RemoteController.POSITION_SYNCHRONIZATION_CHECK);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送音乐管理事件
     *
     * @param keyCode
     * @return
     */
    public boolean sendMusicKeyEvent(int keyCode) {
        // Returns false when no RemoteController has been created. Otherwise it sends a key-down
        // and then a key-up for the same code; both are sent even if the first fails, and true
        // means both were accepted.
        if (mRemoteController != null) {
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
            boolean down = mRemoteController.sendMediaKeyEvent(keyEvent);
            keyEvent = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
            boolean up = mRemoteController.sendMediaKeyEvent(keyEvent);
            return down && up;
        }
        return false;
    }
}
