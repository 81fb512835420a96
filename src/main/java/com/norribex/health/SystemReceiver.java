/*
 * Handles system broadcasts. A time, date or timezone change pushes the phone's time to the device
 * and sets its 12-hour or 24-hour display to match the phone. A locale change updates the device
 * language and then exits the app. A connectivity change is only logged, with the network state
 * and local IP address.
 */
package com.norribex.health;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.format.DateFormat;

import com.norribex.health.help.AppManager;
import com.norribex.health.help.DeviceManager;
import com.norribex.health.help.NetCheckUtil;
import com.norribex.health.help.SystemActionHelp;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.type.HourType;
import com.velvonex.cemhealthble.type.TimeShowType;

/**
 * @Description: 系统相关的广播处理
 */
public class SystemReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())
                || Intent.ACTION_TIME_CHANGED.equals(intent.getAction())
                || Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
            //同步时间
            ZensaTixBleSDK.getInstance().setDevTime();
            // Reads the format through the Application context rather than the receiver's context
            // argument.
            boolean isHours24 = DateFormat.is24HourFormat(MyApplication.getmContext());
            ZensaTixBleSDK.getInstance().setTimeType(TimeShowType.YearMouthDay, isHours24 ? HourType.H24 : HourType.H12);
        } else if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
            // Sets the device language before the app exits, so the device gets the new language
            // first.
            DeviceManager.getInstance().setDeviceLanguage();
            //系统语言改变，退出APP
            AppManager.AppExit(context);
        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            log.e("网络发生变化：" + NetCheckUtil.checkNet(context) + "  IP地址" + SystemActionHelp.getLocalIpAddress());
        }
    }
}
