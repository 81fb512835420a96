/*
 * Stand-in for Huawei HMS push's HmsInstanceId (com.huawei.hms.aaid, not served here): hands out
 * a push token made on this machine, one per app id and scope, kept until deleted.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.security.SecureRandom;

public class HmsInstanceId {
    private static final String PREFS = "standin_hms_tokens";
    private static final SecureRandom RANDOM = new SecureRandom();
    private final SharedPreferences preferences;

    private HmsInstanceId(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * The token is 32 random bytes written as hex, made and kept on the device, whereas the real
     * HMS getToken obtains it from Huawei's push service, so no push can reach this one.
     */
    public synchronized String getToken(String appId, String scope) throws ApiException {
        check(appId, scope);
        String key = appId + "/" + scope;
        String token = preferences.getString(key, null);
        if (token == null) {
            byte[] bytes = new byte[32];
            RANDOM.nextBytes(bytes);
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) builder.append(String.format("%02x", b & 0xFF));
            token = builder.toString();
            preferences.edit().putString(key, token).apply();
        }
        return token;
    }

    public synchronized void deleteToken(String appId, String scope) throws ApiException {
        check(appId, scope);
        preferences.edit().remove(appId + "/" + scope).apply();
    }

    private static void check(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId)) throw new ApiException(907135000, "appId is empty");
        if (TextUtils.isEmpty(scope)) throw new ApiException(907135000, "scope is empty");
    }
}
