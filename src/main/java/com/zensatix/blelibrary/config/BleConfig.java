/*
 * Holds process-wide static settings: the debug log switch, the Handler that event delivery posts
 * to, a Context, a root file name and the app's version name. init must run before events are
 * fired asynchronously, because it supplies the Handler.
 */
package com.zensatix.blelibrary.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

public class BleConfig {

	/**
	 * BleLOG writes output only while this equals "1".
	 */
	public static String debugLog = "0";
	public static Handler mHandler = null;
	public static Context mContext = null;
	public static String rootFile = "fd152";
	public static String versionName;

	/**
	 * 获取当前应用的版本名
	 * 
	 * @param context
	 * @return String
	 */
	private static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// 获取每个应用最简单的方法： context.getPackageName()
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			
			versionName = pi.versionName;
			// A null or empty version name, like any exception during the lookup, gives an empty
			// string.
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {

		}
		return versionName;
	}

	public static void init(Context context,Handler handler,String rootFileName) {
		rootFile=rootFileName;
		mContext = context;
		mHandler = handler;
		versionName = getAppVersionName(context);
	}

	public static void onDistory() {


	}


}
