/*
 * Wraps one private SharedPreferences file with typed getters and setters for the app's settings.
 * init must store the preferences object before any other call, since every accessor reads the
 * static field it sets. Writes use commit, so they reach storage before the call returns. Reads
 * fall back to a fixed default when a key was never written.
 */
package com.norribex.health.help;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in one SharedPreferences file. init must run first (MyApplication).
 */
public class PreferencesUtils {
    private static final String SP_NAME = "health_preferences";
    private static final String UserAccount = "UserAccount";
    private static final String UserCountryCode = "UserCountryCode";
    private static final String CemHealthPushToken = "CemHealthPushToken";
    private static final String IsUploadUserData = "IsUploadUserData";
    private static final String IsPullUserData = "IsPullUserData";
    private static final String IsUploadDrinkSafe = "IsUploadDrinkSafe";
    private static final String DrinkSafeIntervals = "DrinkSafeIntervals";
    private static final String BackLocationFlag = "BackLocationFlag";
    private static final String NearElectricityVibratorSwitch = "NearElectricityVibratorSwitch";

    /**
     * Null until init runs; any accessor called earlier throws NullPointerException.
     */
    private static SharedPreferences settings;

    public static void init(Context context) {
        settings = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * General-purpose reads for keys defined elsewhere. getBoolean and getBooleanDefaultTrue
     * differ only in the default they return for an absent key: false or true.
     */
    public static boolean getBoolean(String key) {
        return settings.getBoolean(key, false);
    }

    public static boolean getBooleanDefault(String key, boolean defValue) {
        return settings.getBoolean(key, defValue);
    }

    public static boolean getBooleanDefaultTrue(String key) {
        return settings.getBoolean(key, true);
    }

    public static void putBoolean(String key, boolean value) {
        // commit writes synchronously on the calling thread; its success result is ignored.
        settings.edit().putBoolean(key, value).commit();
    }

    private static String getString(String key) {
        // An absent key reads as the empty string, not null.
        return settings.getString(key, "");
    }

    private static void putString(String key, String value) {
        settings.edit().putString(key, value).commit();
    }

    //用户协议是否已同意
    public static boolean isAuthorization() {
        // Stored under a key taken from PreferencesApi rather than from this class's own
        // constants; reads false until the agreement is accepted.
        return getBooleanDefault(PreferencesApi.Authorization, false);
    }

    public static void setAuthorization(boolean authorization) {
        putBoolean(PreferencesApi.Authorization, authorization);
    }

    //上次登录的账号（手机号或邮箱）
    public static String getUserAccount() {
        return getString(UserAccount);
    }

    public static void setUserAccount(String account) {
        putString(UserAccount, account);
    }

    public static String getUserCountryCode() {
        return getString(UserCountryCode);
    }

    public static void setUserCountryCode(String countryCode) {
        putString(UserCountryCode, countryCode);
    }

    public static String getCemHealthPushToken() {
        return getString(CemHealthPushToken);
    }

    public static void setCemHealthPushToken(String token) {
        putString(CemHealthPushToken, token);
    }

    //是否上传用户健康数据，默认上传
    public static boolean isUploadUserData() {
        return getBooleanDefault(IsUploadUserData, true);
    }

    /**
     * Takes a boxed Boolean: passing null throws NullPointerException when it is unboxed for
     * putBoolean.
     */
    public static void setIsUploadUserData(Boolean isUpload) {
        putBoolean(IsUploadUserData, isUpload);
    }

    //是否从服务器拉取用户数据，默认拉取
    public static boolean isPullUserData() {
        return getBooleanDefault(IsPullUserData, true);
    }

    //酒后安全停留测量
    public static boolean isUploadDrinkSafe() {
        return getBooleanDefault(IsUploadDrinkSafe, false);
    }

    public static void setIsUploadDrinkSafe(boolean isUpload) {
        putBoolean(IsUploadDrinkSafe, isUpload);
    }

    //测量时间间隔（分钟）
    public static int getDrinkSafeIntervals() {
        // Reads 0 until a value has been stored.
        return settings.getInt(DrinkSafeIntervals, 0);
    }

    public static void setDrinkSafeIntervals(int intervals) {
        // Stored as an int, so reading this key with getBoolean would throw ClassCastException.
        settings.edit().putInt(DrinkSafeIntervals, intervals).commit();
    }

    public static boolean getBackLocationFlag() {
        return getBooleanDefault(BackLocationFlag, false);
    }

    public static void setBackLocationFlag(boolean flag) {
        putBoolean(BackLocationFlag, flag);
    }

    //近电报警震动开关，默认开
    public static boolean getNearElectricityVibratorSwitch() {
        return getBooleanDefault(NearElectricityVibratorSwitch, true);
    }

    public static void setNearElectricityVibratorSwitch(boolean isOpen) {
        putBoolean(NearElectricityVibratorSwitch, isOpen);
    }
}
