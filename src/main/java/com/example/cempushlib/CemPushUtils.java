/*
 * Single shared entry point that stores a PushCallback and hands setup and token fetching to the
 * HuaWeiPushUtils singleton, so init must come before getToken.
 */
package com.example.cempushlib;

import android.content.Context;

public class CemPushUtils {
    private PushCallback pushCallback;
    public static final CemPushUtils instance = new CemPushUtils();

    public static CemPushUtils getInstance() {
        return instance;
    }

    public void init(PushCallback pushCallback) {
        this.pushCallback = pushCallback;
        HuaWeiPushUtils.getInstance().init(pushCallback);
    }

    public void getToken(Context context, String appId) {
        HuaWeiPushUtils.getInstance().getToken(context, appId);
    }

}
