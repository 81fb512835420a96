/*
 * Brings the app to the front when the broadcast arrives by relaunching the class of the current
 * top activity, or SplashActivity when there is none.
 */
package com.norribex.health;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ForegroundBroadcasd  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(context==null)return;

        Intent appIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because a receiver's context is not an Activity.
        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(MyApplication.getTopActivity()==null){
            appIntent.setClass(context, SplashActivity.class);
        }else {
            appIntent.setClass(context, MyApplication.getTopActivity().getClass());
        }
        context.startActivity(appIntent);
    }
}
