/*
 * Wraps the HMS instance-ID API as a process-wide singleton. init stores a PushCallback, and
 * getToken and deleteToken each start a worker thread that reports its result or ApiException
 * through it. haveNewToken lets other code pass a refreshed token to the same callback. The shared
 * callback field is only null-checked, so calls made before init still run but their outcomes are
 * dropped, and every callback runs on the worker thread rather than the caller's.
 */
package com.example.cempushlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import java.lang.reflect.Method;

/**
 * 描述:  华为Push集成
 */
public class HuaWeiPushUtils {
    private PushCallback pushCallback;
    public static final HuaWeiPushUtils instance = new HuaWeiPushUtils();
    private String TAG = "Huawei";

    public static HuaWeiPushUtils getInstance() {
        return instance;
    }

    public void init(PushCallback pushCallback) {
        this.pushCallback = pushCallback;
    }

    //获取Token
    public void getToken(Context context, String appId) {
        // The HMS token call blocks, so it runs on its own thread; getToken returns at once and
        // the result arrives later through the callback.
        new Thread() {
            @Override
            public void run() {
                try {
                    //获取token
                    String tokenStr = HmsInstanceId.getInstance(context).getToken(appId, "CEM");
                    Log.i(TAG, "get token: " + (TextUtils.isEmpty(tokenStr) ? "empty" : "received"));
                    // An empty or null token is only logged, and neither sendToken2Http nor
                    // getTokenFailed is called.
                    if (!TextUtils.isEmpty(tokenStr) && pushCallback != null) {
                        pushCallback.sendToken2Http(tokenStr);
                    }

                } catch (ApiException e) {
                    Log.e(TAG, "get token failed, " + e);
                    if (pushCallback != null)
                        pushCallback.getTokenFailed("get token failed, " + e);
                }
            }
        }.start();
    }

    //删除Token
    public void deleteToken(Context context, String appId) {
        new Thread() {
            @Override
            public void run() {
                try {
                    HmsInstanceId.getInstance(context).deleteToken(appId, "HCM");
                    if (pushCallback != null) {
                        pushCallback.deleteTokenResult(true, "deleteToken success.");
                    }
                    Log.i(TAG, "deleteToken success.");
                } catch (ApiException e) {
                    if (pushCallback != null) {
                        pushCallback.deleteTokenResult(false, "deleteToken failed." + e);
                    }
                    Log.e(TAG, "deleteToken failed." + e);
                }
            }
        }.start();
    }

    //有新Token或Token变化
    public void haveNewToken(String token) {
        // Unlike getToken, the token is forwarded here with no emptiness check.
        if (pushCallback != null)
            pushCallback.sendToken2Http(token);
    }

    //判断华为手机
    private Boolean canHuaWeiPush() {
        // Reads the system property by reflection; a missing class or method, or a value that is
        // not an integer, lands in the catch and gives false. For example, a level of 9 returns
        // true and a level of 5 returns false.
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            //参数类型
            Class[] types = new Class[]{String.class};
            //参数
            Object[] params = new Object[]{"ro.build.hw_emui_api_level"};
            Method get = SystemProperties.getDeclaredMethod("get", types);
            //调用
            String emuiApiLevel = (String) get.invoke(SystemProperties, params);
            if (Integer.parseInt(emuiApiLevel) > 5.0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return false;
    }
}
