/*
 * Stores and reads float, long, int, boolean and string values in Android SharedPreferences files
 * opened with MODE_PRIVATE. Each type has a pair of overloads: the short one passes TMEP_USERID as
 * the file name to the long one, which takes the file name from the caller, so both use the same
 * file when given that name. Every write opens an Editor, puts one value and calls commit(), which
 * writes to disk synchronously on the calling thread. Reads fall back to fixed defaults when the
 * key is absent.
 */
package com.zensatix.ble.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 把数据放到缓存里面
 *
 */
public class SharedPreferencesUtils {
	private final static String TAG = "SharedPreferencesUtils";
	/**
	 * Default preference file name for every overload without a tempUserId argument; it is not
	 * final, so assigning it redirects those calls to a different file.
	 */
	public static String TMEP_USERID = "tempUserId";

	/**
	 * 清理缓存
	 * @param ctx
	 */
	public static void clearDataTmp(Context ctx){
		// Removes every key in the default file at once, not a single entry, so later reads return
		// the defaults.
		SharedPreferences preferences = ctx.getSharedPreferences(TMEP_USERID,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.clear().commit();
	}

	/**
	 * 清理缓存
	 * @param ctx
	 */
	public static void clearDataTmp(Context ctx,String tempUserId){
		// Same full wipe, but for the file the caller names.
		SharedPreferences preferences = ctx.getSharedPreferences(tempUserId,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.clear().commit();
	}

	/**
	 * 把float值放到缓存里面
	 * 
	 * @param ctx
	 * @param key
	 * @param value
	 */
	public static void setSharedFloatData(Context ctx, String key, float value) {
		setSharedFloatData(ctx, TMEP_USERID, key, value);
	}

	public static void setSharedFloatData(Context ctx,String tempUserId, String key, float value) {
		SharedPreferences preferences = ctx.getSharedPreferences(tempUserId,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// commit() blocks until the value is on disk, so calling this on the UI thread waits on
		// storage.
		editor.putFloat(key, value).commit();
	}
	
	/**
	 * 从缓存中取出float值
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static Float getSharedFloatData(Context ctx, String key) {
		return getSharedFloatData(ctx, TMEP_USERID, key);
	}
	
	public static Float getSharedFloatData(Context ctx,String tempUserId, String key) {
		SharedPreferences preferences = ctx.getSharedPreferences(tempUserId,
				Context.MODE_PRIVATE);
		// An absent key yields 0f; a key stored under another type, say an int from
		// setSharedIntData, makes getFloat throw ClassCastException.
		return preferences.getFloat(key, 0);
	}

	/**
	 * 把Long值放到缓存里面
	 * 
	 * @param ctx
	 * @param key
	 * @param value
	 */
	public static void setSharedLongData(Context ctx, String key, long value) {
		setSharedLongData(ctx, TMEP_USERID, key, value);
	}

	public static void setSharedLongData(Context ctx,String tempUserId, String key, long value) {
		SharedPreferences preferences = ctx.getSharedPreferences(tempUserId,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putLong(key, value).commit();
	}
	
	/**
	 * 从缓存中取出Long值
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static long getSharedLongData(Context ctx, String key) {
		return getSharedLongData(ctx, TMEP_USERID, key);
	}
	
	public static long getSharedLongData(Context ctx,String tempUserId, String key) {
		SharedPreferences preferences = ctx.getSharedPreferences(tempUserId,
				Context.MODE_PRIVATE);
		// The 0L default means a never-written key and a stored 0 read the same.
		return preferences.getLong(key, 0L);
	}
	
	/**
	 * 把int值放到缓存里面
	 * 
	 * @param ctx
	 * @param key
	 * @param value
	 */
	public static void setSharedIntData(Context ctx, String key, int value) {
		setSharedIntData(ctx, TMEP_USERID, key, value);
	}

	public static void setSharedIntData(Context ctx,String tempUserId, String key, int value) {
		SharedPreferences preferences = ctx.getSharedPreferences(tempUserId,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt(key, value).commit();
	}

	/**
	 * 把Boolean值放到缓存里面
	 *
	 * @param ctx
	 * @param key
	 * @param value
	 */
	public static void setSharedBooleanData(Context ctx, String key, boolean value) {
		setSharedBooleanData(ctx, TMEP_USERID, key, value);
	}

	public static void setSharedBooleanData(Context ctx,String tempUserId, String key, boolean value) {
		SharedPreferences preferences = ctx.getSharedPreferences(tempUserId,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean(key, value).commit();
	}

	/**
	 * 从缓存中取出int值
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static int getSharedIntData(Context ctx, String key) {
		return getSharedIntData(ctx, TMEP_USERID, key);
	}
	
	public static int getSharedIntData(Context ctx,String tempUserId, String key) {
		SharedPreferences preferences = ctx.getSharedPreferences(tempUserId,
				Context.MODE_PRIVATE);
		// Same 0 default as the long reader, so a 0 result cannot tell whether the value was ever
		// set.
		return preferences.getInt(key, 0);
	}
	
	/**
	 * 从缓存中取出Boolean值
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static Boolean getSharedBooleanData(Context ctx, String key) {
		return getSharedBooleanData(ctx, TMEP_USERID, key);
	}
	
	public static Boolean getSharedBooleanData(Context ctx,String tempUserId, String key) {
		SharedPreferences preferences = ctx.getSharedPreferences(tempUserId,
				Context.MODE_PRIVATE);
		// Default false: a switch that was never written reads as off here.
		return preferences.getBoolean(key, false);
	}
	
	/**
	 * 从缓存中取出Boolean值
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static Boolean getSharedBooleanTrue(Context ctx, String key) {
		return getSharedBooleanTrue(ctx, TMEP_USERID, key);
	}
	
	public static Boolean getSharedBooleanTrue(Context ctx,String tempUserId, String key) {
		SharedPreferences preferences = ctx.getSharedPreferences(tempUserId,
				Context.MODE_PRIVATE);
		// Differs from getSharedBooleanData only in the default: an unwritten key reads true here
		// but false there.
		return preferences.getBoolean(key, true);
	}

	/**
	 * 把String值放到缓存里面
	 * 
	 * @param ctx
	 * @param key
	 * @param value
	 */
	public static void setSharedStringData(Context ctx, String key, String value) {
		setSharedStringData(ctx, TMEP_USERID, key, value);
	}

	public static void setSharedStringData(Context ctx,String tempUserId, String key, String value) {
		SharedPreferences preferences = ctx.getSharedPreferences(tempUserId,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Passing a null value makes putString remove the key, so a later read returns null.
		editor.putString(key, value).commit();
	}
	
	/**
	 * 从缓存中取出String值
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static String getSharedStringData(Context ctx, String key) {
		return getSharedStringData(ctx, TMEP_USERID, key);
	}
	
	public static String getSharedStringData(Context ctx,String tempUserId, String key) {
		SharedPreferences preferences = ctx.getSharedPreferences(tempUserId,
				Context.MODE_PRIVATE);
		// Returns null for an absent key, so callers must handle null.
		return preferences.getString(key, null);
	}
}
