/*
 * Sets up the app process and then tracks activity lifecycles for the rest of its life. onCreate
 * first stores a static context, then initializes crash handling, the BLE SDK, the local database,
 * MQTT, preferences and network config, in that order. On the first launch it also seeds a default
 * notice list. Two counters of started and stopped activities tell when the app goes to the
 * background or comes back; on those edges it switches the BLE SDK's background mode and starts or
 * stops the heartbeat processor. It also remembers the last visible resumed activity and picks a
 * font file from the system font folders.
 */
package com.norribex.health;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.norribex.font.FontApplication;
import com.norribex.health.activity.PermissionActivity;
import com.norribex.health.alive.HeartbeatProcessor;
import com.norribex.health.config.AppConfig;
import com.norribex.health.help.CrashHandler;
import com.norribex.health.help.PreferencesUtils;
import com.norribex.health.mqtt.HealthMqtt;
import com.norribex.health.mqtt.MqttLogHelp;
import com.norribex.health.soundplay.VoiceHelp;
import com.norribex.navigatestrategy.ManufacturerUtils;
import com.norribex.navigatestrategy.PermissionHelper;
import com.velvonex.SportMap;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.ZensaTixInitBle;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.LogHelp;
import com.velvonex.httprequestlib.RxExceptionUtil;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.util.RecordUtil;

import health.cem.com.keepprojectalive.JobAlive.KeepAliveJobService;
import health.cem.com.keepprojectalive.one_pixel_activity.OnePixelActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class MyApplication extends FontApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Stopped when the app comes to the foreground, and started when it goes to the background,
     * but only while a MainActivity exists.
     */
    private HeartbeatProcessor mHeartbeatProcessor = new HeartbeatProcessor();
    /**
     * Static flag set when any MainActivity is created and cleared when one is destroyed; it gates
     * both the heartbeat and the job restart.
     */
    private static boolean haveMain = false;
    /**
     * Started minus stopped activities, leaving out SplashActivity, so the splash screen alone
     * never counts as being in the foreground.
     */
    private int mFinalCount;

    /**
     * Assigned at the start of onCreate, so it is null for any caller that runs before the
     * Application is created.
     */
    private static Context context;
    /**
     * Last resumed activity that is not one of the transient permission or one-pixel activities.
     */
    private static Activity sActivity;

    public static Context getmContext() {
        return context;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        RxExceptionUtil.setContext(this);
        // Assigned before the other init calls because HealthNetConfig and AppConfig are later
        // given getmContext() rather than this.
        context = this;
        //程序异常错误收集
        CrashHandler.getInstance().init(this);
        //注册蓝牙广播
        ZensaTixInitBle.InitBleApplication(this);
        //初始化蓝牙SDK
        ZensaTixBleSDK.getInstance().initConfig(this);
        //初始化本地数据库
        CemHealthDB.getInstance().InitDB(this);
        //初始化mqtt
        HealthMqtt.getInstance().InitMqtt(this);
        //初始化缓存配置
        PreferencesUtils.init(this);

        // Reads the flag only after PreferencesUtils.init; the default of true makes a fresh
        // install run the seeding once.
        if (PreferencesUtils.getBooleanDefault("isFirst", true)) {
            //第一次进入，初始化默认的推送数据
            initDefaultNotice();
        }
        //国际化地形开关
        SportMap.setChina(true);
        //注册生命周期回调
        registerActivityLifecycleCallbacks(this);
        // Recording is initialized, but writing to a path is turned off straight after.
        RecordUtil.init(this);
        RecordUtil.setEnableToPath(false);
        //权限帮助工具
        PermissionHelper.init(this, ManufacturerUtils.getManufacturer().name());

        //设置上下文依赖
        HealthNetConfig.getInstance().Init(getmContext());
        //注意：使用AppConfig时，必须先初始化
        AppConfig.getInstance().Init(MyApplication.this.getmContext());

        //打印Log，测试后台可关闭
        MqttLogHelp.logEnable = false;
        // Logging for the MQTT, HTTP and tools libraries is switched off after all initialization,
        // so any init-time logs are still emitted.
        LogHelp.logEnable = false;
        log.enableLog = false;
    }

    //初始化默认推送数据
    private void initDefaultNotice() {
        //默认属于本程序不设置，微信、QQ、短信
        DaoHelp.getInstance().addAppNotice(getPackageName());
        DaoHelp.getInstance().addAppNotice("com.tencent.mobileqq");
        DaoHelp.getInstance().addAppNotice("com.android.mms");
        DaoHelp.getInstance().addAppNotice("com.tencent.mm");
        DaoHelp.getInstance().addAppNotice("com.sina.weibo");

        DaoHelp.getInstance().addAppNotice("com.android.server.telecom");
        DaoHelp.getInstance().addAppNotice("com.samsung.android.messaging");
        DaoHelp.getInstance().addAppNotice("com.google.android.apps.messaging");
        DaoHelp.getInstance().addAppNotice("com.android.phone");
        DaoHelp.getInstance().addAppNotice("com.android.contacts");
        // Written only after every add succeeds; if one throws first, the next launch seeds the
        // list again.
        PreferencesUtils.putBoolean("isFirst", false);
    }

    @Override
    protected String loadFont() {
        //自动加载手机系统字体样式
        HashMap<String, String> fontList = enumerateFonts();
        // Looks up an exact file name, so this returns null when no font folder is readable or no
        // file has that name.
        String font = "Arial.ttf";
        return fontList == null ? null : fontList.get(font);
    }

    /**
     * Maps each file name to its absolute path across the three folders; a name that occurs in a
     * later folder overwrites the earlier entry.
     */
    private HashMap<String, String> enumerateFonts() {
        final String fontsPath[] = {"/system/fonts", "/system/font", "/data/fonts"};
        HashMap<String, String> fonts = new HashMap<>();

        for (String path : fontsPath) {
            File dir = new File(path);
            if (!dir.exists()) {
                continue;
            }
            File[] files = dir.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read, so that
            // folder is skipped.
            if (files == null) {
                continue;
            }
            for (File file : files) {
                String fileName = file.getName();
                if (fileName != null) {
                    fonts.put(fileName, file.getAbsolutePath());
                }
            }
        }

        // Returns null rather than an empty map, and loadFont checks for that.
        return fonts.isEmpty() ? null : fonts;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log.e("onActivityCreated:" + activity.getClass().getSimpleName());
        if (activity instanceof MainActivity) {
            haveMain = true;
        }
    }

    /**
     * Static count that includes SplashActivity, unlike mFinalCount; isBackGround reads it.
     */
    private static int finalCount2 = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        // Incremented before the SplashActivity return so that the splash screen still counts for
        // isBackGround.
        finalCount2++;
        if (activity instanceof SplashActivity) return;
        mFinalCount++;
        //如果mFinalCount ==1，说明是从后台到前台
        log.e("onActivityStarted " + mFinalCount + activity);
        // Example: MainActivity starts, taking the count from 0 to 1 and running this block; a
        // second activity then starts, taking it to 2, and nothing runs.
        if (mFinalCount == 1) {
            //app从后台唤醒，进入前台
            mHeartbeatProcessor.stopHeart();
            ZensaTixBleSDK.getInstance().setBleBackground(false);
            checkJobService();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // These activities never become the top activity, so dialogs and permission screens do not
        // replace the last real screen.
        boolean isNotShowActivity = activity instanceof OnePixelActivity ||
                activity instanceof PermissionActivity ||
                activity instanceof com.norribex.easypermissions.PermissionActivity;
        if (!isNotShowActivity) {
            sActivity = activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        finalCount2--;
        if (activity instanceof SplashActivity) return;
        mFinalCount--;
        //如果mFinalCount ==0，说明是前台到后台
        log.e("onActivityStopped " + mFinalCount);
        // Example: with one counted activity open, its stop takes the count from 1 to 0, which
        // turns on BLE background mode.
        if (mFinalCount == 0) {
            ZensaTixBleSDK.getInstance().setBleBackground(true);
            //app从前台进入后台，在mainActivity中
            if (haveMain) mHeartbeatProcessor.startHeart();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log.e("onActivityDestroyed:" + activity.getClass().getSimpleName());
        if (activity instanceof MainActivity) {
            haveMain = false;
        }
    }

    public static boolean isHaveMain() {
        return haveMain;
    }

    public static Activity getTopActivity() {
        return sActivity;
    }

    /**
     * True only when no activity of any kind is started, SplashActivity included.
     */
    public static boolean isBackGround() {
        return finalCount2 == 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Locale locale = newConfig.locale; //获取当前系统的语言
        Log.d("App", "onConfigurationChanged language:" + locale.getLanguage() + ",getDisplayLanguage:" + locale.getDisplayLanguage() + ",country:" + locale.getCountry());
        //保存当前语言
        VoiceHelp.getInstance(getApplicationContext()).updateCurLanguage(locale.getLanguage());

    }

    //检测 KeepAliveJobService存活状态，未运行时重启
    private void checkJobService() {
        // Needs a live MainActivity and a logged-in user; TextUtils.isEmpty treats a null user ID
        // as empty.
        if (haveMain && !TextUtils.isEmpty(HealthNetConfig.getInstance().getUserID())) {
            // Carries on to the restart only when no job is running; otherwise it returns.
            if (KeepAliveJobService.noJobRunnable()) {
            } else return;

            log.e("Mqtt已停止，重启JobService : ");
            KeepAliveJobService.startJob(this);
        }
    }
}
