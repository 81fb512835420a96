/*
 * Handles two in-app broadcasts. A forced-logout broadcast opens DialogActivity in a new task,
 * unless the top activity is already a dialog, splash or login screen. A token-error broadcast
 * releases login resources, finishes the activities AppManager tracks, and opens LoginActivity.
 */
package com.norribex.health.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norribex.health.LoginActivity;
import com.norribex.health.MyApplication;
import com.norribex.health.SplashActivity;
import com.norribex.health.activity.DialogActivity;
import com.norribex.health.help.AppManager;
import com.norribex.health.help.HealthLoginUtils;
import com.velvonex.Tools.log;

//本地广播的接收器，用于接收其它生命周期的广播
public class LocalReceiver extends BroadcastReceiver {

    //强制下线
    public static final String CemLoginOut = "com.norribex.loginOut";

    //Token 错误
    public static final String CemTokenError = "com.norribex.TokenError";

    @Override
    public void onReceive(Context context, Intent intent) {

        log.e("LocalReceiver:" + intent.getAction());

        //如果受到了强制下线的广播  要请求强制下线的界面
        if (intent.getAction().equals(CemLoginOut)) {

            log.e("收到了强制下线广播");

            // Returning here keeps repeated logout broadcasts from stacking a dialog over a screen
            // that already handles the signed-out state.
            if (MyApplication.getTopActivity() instanceof DialogActivity||
                    MyApplication.getTopActivity() instanceof SplashActivity||
                    MyApplication.getTopActivity() instanceof LoginActivity
            )
                return;

            Intent intent_out = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because startActivity is called from a receiver's context,
            // which need not be an activity.
            intent_out.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent_out.setClass(context, DialogActivity.class);

            context.startActivity(intent_out);

        }else if (CemTokenError.equals(intent.getAction())){

            // Cleanup runs first so that LoginActivity is started only after AppManager has
            // finished the tracked activities.
            HealthLoginUtils.releaseResource(MyApplication.getmContext());

            AppManager.finishAllActivity();

            Intent intent_out = new Intent(Intent.ACTION_VIEW);
            intent_out.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent_out.setClass(context, LoginActivity.class);
            context.startActivity(intent_out);
        }
    }
}
