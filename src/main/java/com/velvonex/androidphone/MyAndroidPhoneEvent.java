/*
 * Offers static helpers that answer or end the current call, and passes a callback on to
 * PhoneReceiver. Each action picks its method by API level: TelecomManager on newer systems,
 * headset-hook key events for answering on older ones, and reflection into the telephony service
 * for hanging up on older ones. rejectCall can instead silence the ringer. It stores the previous
 * mode in realState, which PhoneReceiver reads to restore the mode when the call goes idle and
 * then resets to -1.
 */
package com.velvonex.androidphone;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.velvonex.Tools.log;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 安卓手机状态服务
 */
public class MyAndroidPhoneEvent {
    public MyAndroidPhoneEvent() {

    }

    /**
     * The callback is kept in a static field of PhoneReceiver, so it serves every receiver
     * instance until it is replaced.
     */
    public static void setOnPhoneEventCallback(MyPhoneEventCallback callback) {
        PhoneReceiver.setOnPhoneEventCallback(callback);
    }

    /**
     * 接听
     */
    public static void acceptCall(Context context) {
        //6.0以上需要动态申请权限
        try {
            // From Android 8.0 the call is answered through TelecomManager.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                // The call is answered when either permission is granted. When neither is granted,
                // an Activity context shows a permission prompt with request code 999; any other
                // context only logs.
                if (context.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.MODIFY_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    log.e("申请电话挂断权限");
                    if (context instanceof Activity)
                        ((Activity) context).requestPermissions(new String[]{Manifest.permission.ANSWER_PHONE_CALLS}, 999);
                } else
                    telecomManager.acceptRingingCall();
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                MediaSessionManager mediaSessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
                // getActiveSessions throws SecurityException unless the named component is an
                // enabled notification listener. The outer catch then logs it.
                List<MediaController> controllers = mediaSessionManager.getActiveSessions(new ComponentName(context, PhoneReceiver.class));
                // 向电话服务的媒体会话发送耳机按键
                for (MediaController mediaController : controllers) {
                    // Only the telecom server's session receives the press, and break makes sure a
                    // single down/up pair is sent.
                    if ("com.android.server.telecom".equals(mediaController.getPackageName())) {
                        mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                        mediaController.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                        break;
                    }
                }
            } else {
                // Below 6.0 a headset-hook down/up pair goes through AudioManager, and then the
                // same key is injected again with the "input keyevent" shell command.
                final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                final KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
                final KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
                audioManager.dispatchMediaKeyEvent(downEvent);
                audioManager.dispatchMediaKeyEvent(upEvent);
                Runtime.getRuntime().exec("input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the ringer mode saved before rejectCall silenced the phone. -1 means there is nothing
     * to restore.
     */
    protected static int realState = -1;

    /**
     * 挂断
     */
    public static void rejectCall(Context context, boolean alwaysNot) {
        //6.0以上需要动态申请权限
        log.e("挂断电话");
        // With alwaysNot set the call is not ended; the ringer is muted instead.
        if (alwaysNot) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From 6.0, switching to silent needs Do Not Disturb access. Without it the settings
            // screen opens and the ringer stays unchanged. NEW_TASK is needed because the context
            // may not be an Activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // The mode is saved before muting so that PhoneReceiver can put back, for example,
                // RINGER_MODE_NORMAL once the call ends.
                realState = am.getRingerMode();
                if (realState != AudioManager.RINGER_MODE_SILENT) {
                    am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                }
            }
        } else {
            // From Android 9, TelecomManager.endCall is used, behind the same permission check as
            // acceptCall.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                if (context.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(Manifest.permission.MODIFY_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    log.e("申请电话挂断权限");
                    if (context instanceof Activity)
                        ((Activity) context).requestPermissions(new String[]{Manifest.permission.ANSWER_PHONE_CALLS}, 999);
                } else
                    telecomManager.endCall();
            } else {
                Method method = null;
                try {
                    TelephonyManager telephonyMgr = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // Older versions reach the hidden getITelephony method by reflection and
                    // invoke endCall on the object it returns. Any failure is logged, not thrown.
                    method = TelephonyManager.class
                            .getDeclaredMethod("getITelephony", (Class[]) null); // 获取声明的方法
                    method.setAccessible(true); // 能够访问
                    Object telephonyService = method.invoke(telephonyMgr, (Object[]) null); // 获取实例
                    method = telephonyService.getClass()
                            .getMethod("endCall");
                    method.setAccessible(true);
                    method.invoke(telephonyService); // 不能使用telephonyService.endCall();
                } catch (Exception e) {
                    log.e("错误信息：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends a down event and then an up event for the given key code as media-button broadcasts.
     * One intent is reused, and its key extra is replaced between the two sends.
     */
    private static void sendMediaEvent(int state, Context context) {
        KeyEvent evt = new KeyEvent(KeyEvent.ACTION_DOWN, state);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The PendingIntent wraps a bare ACTION_MEDIA_BUTTON broadcast, and send merges in
        // mediaButtonIntent's key-event extra as a fill-in.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(Intent.ACTION_MEDIA_BUTTON), 0);
        mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, evt);
        sendKeyEvent(mPendingIntent, context, mediaButtonIntent);

        evt = new KeyEvent(KeyEvent.ACTION_UP, state);
        mediaButtonIntent.putExtra(Intent.EXTRA_KEY_EVENT, evt);
        sendKeyEvent(mPendingIntent, context, mediaButtonIntent);
    }

    /**
     * A cancelled PendingIntent is only logged, so the up event is still sent after a failed down
     * event.
     */
    private static void sendKeyEvent(PendingIntent pendingIntent, Context context, Intent intent) {
        try {
            pendingIntent.send(context, 0, intent);
        } catch (PendingIntent.CanceledException e) {
            log.e("Error sending media key down event:" + e);
        }
    }

}
