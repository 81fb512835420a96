/*
 * Stores typed settings in an Android SharedPreferences file named after the runtime class of the
 * instance, so each subclass gets its own file. Init must run with a Context before any save or
 * read, because it opens the file, keeps one shared editor and then calls initConfig so a subclass
 * can load its cached values. Every save writes through that one editor and commits synchronously,
 * and doubles are kept as floats.
 */
package com.velvonex.httprequestlib.config;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseConfig {
    /**
     * Holds only the plain BaseConfig singleton; a subclass keeps its own instance in a separate
     * static field.
     */
    private static BaseConfig instance;
    private SharedPreferences settings;
    protected Context contxt;
    protected SharedPreferences.Editor editor;

    public static synchronized BaseConfig getInstance() {
        if (null == instance) {
            instance = new BaseConfig();
        }
        return instance;
    }

    /**
     * Only the first call takes effect, since later calls find contxt set and return even when
     * given another Context. Mode 0 is MODE_PRIVATE, and the file name comes from
     * getClass().getName(), so the name follows the subclass.
     */
    public void Init(Context context) {
        if (contxt == null) {
            contxt = context;
            settings = contxt.getSharedPreferences(this.getClass().getName(), 0);
            editor = settings.edit();
            initConfig();
        }
    }


    protected void saveString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns "" both when the key is absent and when Init has not run yet.
     */
    protected String readString(String key) {
        if (settings != null) {
            return settings.getString(key, "");
        } else {
            return "";
        }
    }


    protected void saveInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    protected int readInt(String key) {
        return settings.getInt(key, 0);
    }

    protected int readInt(String key, int defaultvalue) {
        return settings.getInt(key, defaultvalue);
    }

    protected void saveLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    protected long readLong(String key) {
        return settings.getLong(key, 0);
    }

    protected long readLong(String key, long defaultvalue) {
        return settings.getLong(key, defaultvalue);
    }

    protected void saveBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    protected boolean readBoolean(String key, boolean DefaultValue) {
        return settings.getBoolean(key, DefaultValue);
    }

    /**
     * The value is narrowed to float, so precision past about 7 significant digits is lost; for
     * example, 0.1 reads back as 0.10000000149011612.
     */
    protected void saveDouble(String key, double value) {
        editor.putFloat(key, (float) value);
        editor.commit();
    }

    protected double readDouble(String key) {
        return readDouble(key, 0.0);
    }

    protected double readDouble(String key, double defaultValue) {
        return settings.getFloat(key, (float) defaultValue);
    }

    /**
     * Hook called once from Init after settings and editor are ready; it does nothing here.
     */
    protected void initConfig() {

    }
}
