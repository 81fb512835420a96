/*
 * Initializes the device BLE library once at application start and turns on library debug logging.
 * Writing to the log file is turned on only when the host app's BuildConfig.DEBUG is true. On
 * target SDK levels above 29, the log directory is moved to the app's external cache directory.
 */
package com.velvonex.cemhealthble;

import android.content.Context;

import com.zensatix.ble.ble.BleManagerControl;
import com.zensatix.blelibrary.config.BleConfig;
import com.velvonex.cemhealthble.tools.FileTools;

import java.lang.reflect.Field;

public class ZensaTixInitBle {
    public static void InitBleApplication(Context context) {
        BleManagerControl.getInstance().init(context, "");
        BleConfig.debugLog = "1";//开启库日志
        Boolean debug = getBuildConfigValue(context, "DEBUG");
        // A null result, meaning the field could not be read, leaves file logging off.
        if (debug!=null && debug) {
            FileTools.enableLog = true;
        }
        // Above 29 the default log path is replaced by the external cache directory.
        if (context.getApplicationInfo().targetSdkVersion > 29) {
            FileTools.setDefaulLogPaht(context.getExternalCacheDir());
        }
    }

    /**
     * 获取BuildConfig中的debug
     *
     * @param context   context
     * @param fieldName field名字，例如DEBUG
     * @return 获取失败返回null ， 成功返回 debug是否为true
     */
    private static Boolean getBuildConfigValue(Context context, String fieldName) {
        try {
            // Looks up BuildConfig in the host app's package by reflection, because the library's
            // own build flags do not apply there.
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = clazz.getField(fieldName);
            //noinspection ConstantConditions
            return (Boolean) field.get(null);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
        // Reached after any of the three lookup failures, which are only logged.
        return null;
    }
}
