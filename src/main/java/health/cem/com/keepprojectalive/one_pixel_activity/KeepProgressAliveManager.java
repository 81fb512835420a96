/*
 * Keeps a 1×1 activity open while the screen is off. A singleton registers one receiver on the
 * application context. Screen-off starts OnePixelActivity in a new task, and that activity reports
 * itself through setOnePixelActivity. Screen-on or unlock finishes whichever instance was
 * reported. unregisterReceiver stops this and allows registering again.
 */
package health.cem.com.keepprojectalive.one_pixel_activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;

/**
 * 1像素保活管理：监听息屏/亮屏，息屏时打开 OnePixelActivity，亮屏时关闭
 */
public class KeepProgressAliveManager {
    private static KeepProgressAliveManager mInstance;
    /**
     * Weak, so the statically held manager does not keep a destroyed activity. It is cleared when
     * the activity is finished here and by the activity's onDestroy.
     */
    private WeakReference<Activity> mOnePixelActivity;
    private BroadcastReceiver mScreenReceiver;

    private KeepProgressAliveManager() {
    }

    public static synchronized KeepProgressAliveManager getmInstance() {
        if (mInstance == null) mInstance = new KeepProgressAliveManager();
        return mInstance;
    }

    /**
     * 注册息屏亮屏广播，只注册一次
     *
     * @param context
     */
    public void registerReceiver(Context context) {
        // A second call is ignored even with another context, so one screen-off never starts the
        // activity twice.
        if (mScreenReceiver != null) return;
        final Context appContext = context.getApplicationContext();
        mScreenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    startOnePixelActivity(appContext);
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) || Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    finishOnePixelActivity();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        appContext.registerReceiver(mScreenReceiver, filter);
    }

    public void unregisterReceiver(Context context) {
        if (mScreenReceiver == null) return;
        context.getApplicationContext().unregisterReceiver(mScreenReceiver);
        // Reset so that a later registerReceiver call registers again.
        mScreenReceiver = null;
    }

    void setOnePixelActivity(Activity activity) {
        mOnePixelActivity = activity == null ? null : new WeakReference<>(activity);
    }

    private void startOnePixelActivity(Context context) {
        Intent intent = new Intent(context, OnePixelActivity.class);
        // Required because the start comes from the application context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void finishOnePixelActivity() {
        Activity activity = mOnePixelActivity == null ? null : mOnePixelActivity.get();
        if (activity != null && !activity.isFinishing()) activity.finish();
        // Cleared even when the activity was already gone or finishing.
        mOnePixelActivity = null;
    }
}
