package com.norribex.health.tools;

import android.content.Context;

import com.norribex.health.chart.ChartShowType;

import java.io.File;

/**
 * 
 * @ClassName: CharConfig
 */
public class CharConfig {
	/**
	 * 默认保存路径
	 * 
	 * @param context
	 * @param type
	 *            图表类型
	 * @return
	 */
	public static String getDefaulSavePath(Context context, ChartShowType type) {
		// Builds the path in the app's internal files directory from type.toString() plus ".png",
		// so each chart type gets one file.
		File file = context.getFilesDir();
		String name = type.toString() + ".png";
		return file + "/" + name;
	}

	/**
	 * 将秒转换成毫秒的单位值
	 * */
	public static final long second2millisecondValue = 1000L;// 毫秒
}
