/*
 * Formats Dates as text through a lazily created shared instance that holds three SimpleDateFormat
 * objects, one each for "HH:mm", "yyyy-MM-dd" and "MM-dd".
 */
package com.norribex.health.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * @ClassName: TimeTools 
 * @Description:时间工具类
 */
public class TimeTools {

	private String timeFormatHour = "HH:mm";
	private String timeFormatTime = "yyyy-MM-dd";
	private String timeFormatTimeMD = "MM-dd";
	/**
	 * The formatters are built once per instance from the pattern fields above and reused by each
	 * format call.
	 */
	private SimpleDateFormat formatHour = new SimpleDateFormat(timeFormatHour);
	private SimpleDateFormat formatTime = new SimpleDateFormat(timeFormatTime);
	private SimpleDateFormat formatTimeMD = new SimpleDateFormat(timeFormatTimeMD);
	private static TimeTools timeUnit = null;

	private TimeTools() {
		super();
	}

	public static TimeTools getInstance() {
		if (timeUnit == null) {
			timeUnit = new TimeTools();
		}
		return timeUnit;
	}

	public String FormatHour(Date timeByS) {
		return formatHour.format(timeByS);
	}

	public String FormatTime(Date timeByS) {
		return formatTime.format(timeByS);
	}

	public String FormatTimeMD(Date timeByS) {
		return formatTimeMD.format(timeByS);
	}
}
