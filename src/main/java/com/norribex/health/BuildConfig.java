package com.norribex.health;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norribex.health";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "china";
  public static final int VERSION_CODE = 67;
  public static final String VERSION_NAME = "1.3.2.4";
  public static final String HsmAppId = "YOUR_HMS_APP_ID";
  public static final String OneKeyLoginKey = "YOUR_ONE_KEY_LOGIN_KEY";
  public static final String QQ_APPID = "YOUR_QQ_APP_ID";
  public static final String QQ_APPKEY = "YOUR_QQ_APP_KEY";
  public static final String buried_appName = "RoCar";
  public static final String customerCode = "General";
  public static final String language = "zh";
  public static final Boolean showWechat = false;
  public static final Boolean uploadHealth = true;
}
