/*
 * Computes chart time ranges and labels: it steps dates by day, week, month or year, builds
 * per-day lists for a week or month, splits one day into four label points, and measures day and
 * month gaps. Most methods share the single Calendar in cal, whose week starts on Monday, so each
 * call overwrites the state the previous call left. possTime fills timeList and getDataList fills
 * datalist, and both return those same list objects. getFirstTime, getEndTime(), getTimeDifference
 * and iscompareTo read datalist, so getDataList must run before them. The start, end and sleep
 * helpers build their own Calendar instead.
 */
package com.norribex.health.tools;

import com.norribex.health.chart.EnumTimeType;
import com.norribex.health.chart.TimeMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 
 * @ClassName: ChartTimeTool 
 */
public class ChartTimeTool {

	/**
	 * Shared by most methods; getMouthList does not call setTime itself and relies on
	 * getDayCountOfMonth having just set cal to the target date.
	 */
	private Calendar cal;
	/**
	 * Filled only by getDataList and returned by reference, so a later getDataList call changes
	 * lists already handed out.
	 */
	private ArrayList<Date> datalist;
	private static ChartTimeTool instance;
	/**
	 * Filled by possTime and returned by reference from getNextTime, getUpTime, getCurrentTime and
	 * getTimeList.
	 */
	private ArrayList<Date> timeList;

	public ChartTimeTool() {
		super();
		cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		datalist = new ArrayList<Date>();
		timeList = new ArrayList<Date>();
	}

	/**
	 * Synchronized, so threads racing on the first call still get a single shared instance; the
	 * public constructor can still create separate instances, each with its own cal and lists.
	 */
	public synchronized static ChartTimeTool getInstance() {
		if (instance == null) {
			instance = new ChartTimeTool();
		}
		return instance;
	}
	/**
	 * getActualMaximum follows the month and leap years, so a leap-year February gives 29.
	 */
	public int getDayCountOfMonth(Date time){
		cal.setTime(time);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);// 天数
	}
	public int getDayForMouth(Date time){
		cal.setTime(time);
		// Calendar.MONTH is zero-based, so adding 1 gives 1 for January up to 12 for December.
		return cal.get(Calendar.MONTH)+1;
	}
	public Date getWeekFirstDate(Date time){
		cal.setTime(time);
		int day = cal.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; with a Monday start, Sunday
		// becomes 8 so it counts as the week's last day (8-2 = 6 days back), while Wednesday goes
		// 4-2 = 2 days back.
		if(getFirstDayOfWeek()==Calendar.MONDAY&&day ==1){
			day+=7;
		}
		day-=getFirstDayOfWeek();
		cal.add(Calendar.DAY_OF_WEEK, day * -1);// 得到一星期的第一天
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal.getTime();
	}
	public Date getWeekEndtDate(Date time){
		cal.setTime(time);
		int day = 7;
		if (getFirstDayOfWeek() == Calendar.MONDAY) {
			// The target is 8, next Sunday, or 1 when the day is already Sunday; Wednesday (4)
			// moves 8-4 = 4 days forward, and Sunday moves 1-1 = 0.
			day = cal.get(Calendar.DAY_OF_WEEK) == 1 ? 1 : 8;// 修整第一天为星期日，而一星期的第一天为星期一时的情况
		}
		day-= cal.get(Calendar.DAY_OF_WEEK);
		cal.add(Calendar.DAY_OF_WEEK, day);
		cal.set(Calendar.HOUR_OF_DAY,23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		
		return cal.getTime();
	}
	
	public Date getMouthFirstDate(Date time) {
		cal.setTime(time);
		cal.set(Calendar.DAY_OF_MONTH, 1);// 设置为当前月的1号
		// Milliseconds keep the input's value here and in the other period boundaries, unlike
		// getStartTime and possTime.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal.getTime();
	}

	public Date getMouthEndDate(Date time) {
		cal.setTime(time);
		cal.set(Calendar.DAY_OF_MONTH,
				cal.getActualMaximum(Calendar.DAY_OF_MONTH));// 设置为当前月的最后一号
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		return cal.getTime();
	}
	public Date getYearFirstDate(Date time){
		cal.setTime(time);
		cal.set(Calendar.MONTH, 0);// 设置为1月
		cal.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal.getTime();
	}
	public Date getYearEndDate(Date time){
		cal.setTime(time);
		cal.set(Calendar.MONTH, 11);// 设置为12月
		// December always has 31 days, so a fixed 31 is valid.
		cal.set(Calendar.DAY_OF_MONTH, 31);// 设置为31号
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		return cal.getTime();
	}

	/**
	 * 获取一星期的第一天
	 * 
	 * @return
	 */
	public int getFirstDayOfWeek() {
		return cal.getFirstDayOfWeek();
	}
	
	/**
	 * 获取时间相应的年份
	 * @return
	 */
	public int getDayForYear(Date time){
		cal.setTime(time);
		return cal.get(Calendar.YEAR);
	}
	/**
	 * 获取时间相应的天
	 * @return
	 */
	public int getDayForDay(Date time){
		cal.setTime(time);
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	

	/**
	 * 获取时间(根据type，返回当天的时间，上一天的时间，或下一天的时间)
	 * 
	 * @param type
	 * @param time
	 * @return
	 */
	public Date getDayTime(TimeMode type, Date time) {
		switch (type) {
		case UP:
			return getYesterday(time);
		case Down:
			return getTomorrow(time);
		default:
			// Any mode other than UP and Down returns the same Date object that was passed in.
			break;
		}
		return time;
	}

	public Date getWeekTime(TimeMode type, Date time) {
		cal.setTime(time);
		switch (type) {
		case UP:
			cal.add(Calendar.WEEK_OF_YEAR, -1);
			break;
		case Down:
			cal.add(Calendar.WEEK_OF_YEAR, 1);
			break;
		default:
			break;
		}
		return cal.getTime();
	}

	public Date getMouthTime(TimeMode type, Date time) {
		cal.setTime(time);
		switch (type) {
		case UP:
			// Calendar.add clamps the day, so the 31st stepped into a 30-day month lands on the
			// 30th.
			cal.add(Calendar.MONTH, -1);
			break;
		case Down:
			cal.add(Calendar.MONTH, 1);
			break;
		default:
			break;
		}
		return cal.getTime();
	}

	public Date getYearTime(TimeMode type, Date time) {
		cal.setTime(time);
		switch (type) {
		case UP:
			cal.add(Calendar.YEAR, -1);
			break;
		case Down:
			cal.add(Calendar.YEAR, 1);
			break;
		default:
			break;
		}
		return cal.getTime();
	}

	/**
	 * 获取一天的开始时间,即00：00：00
	 * 
	 * @return
	 */
	public Date getStartTime(Date time, TimeZone timeZone) {
		Calendar calendar;
		if (timeZone == null) {
			// A fresh Calendar is used, so cal and state other methods left in it are untouched; a
			// null timeZone falls back to the default zone.
			calendar = Calendar.getInstance();
		} else {
			calendar = Calendar.getInstance(timeZone);
		}
		calendar.setTime(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * 获取初始时间
	 * 
	 * @param time
	 * @return
	 */
	public Date getStartTime(Date time) {
		return getStartTime(time, null);
	}

	/**
	 * 获取结束时间
	 * 
	 * @param time
	 * @return
	 */
	public Date getEndTime(Date time) {
		return getEndTime(time, null);
	}

	/**
	 * 获取结束时间
	 * 
	 * @param time
	 * @param timeZone
	 * @return
	 */
	public Date getEndTime(Date time, TimeZone timeZone) {
		Calendar calendar;
		if (timeZone == null) {
			calendar = Calendar.getInstance();
		} else {
			calendar = Calendar.getInstance(timeZone);
		}
		calendar.setTime(time);
		// Unlike getStartTime, the milliseconds keep the input's value.
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		return calendar.getTime();
	}

	/**
	 * 获取睡眠的一天的开始时间
	 * 
	 * @param time
	 * @return 昨天 20:00:00
	 */
	public Date getSleepStartTime(Date time) {
		return getSleepStartTime(time, null);
	}

	/**
	 * 获取睡眠的一天的开始时间
	 * 
	 * @param time
	 * @param timeZone
	 * @return 昨天 20:00:00
	 */
	public Date getSleepStartTime(Date time, TimeZone timeZone) {
		Calendar calendar;
		if (timeZone == null) {
			calendar = Calendar.getInstance();
		} else {
			calendar = Calendar.getInstance(timeZone);
		}
		calendar.setTime(time);
		// Any time on a day D gives D-1 at 20:00:00.000, so the sleep day spans one evening to the
		// next.
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		calendar.set(Calendar.HOUR_OF_DAY, 20);
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.SECOND, 00);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * 获取睡眠的一天的结束时间
	 * 
	 * @param time
	 * @return 今天 20:00:00
	 */
	public Date getSleepEndTime(Date time) {
		return getSleepEndTime(time, null);
	}

	/**
	 * 获取睡眠的一天的结束时间
	 * 
	 * @param time
	 * @param timeZone
	 * @return 今天 20:00:00
	 */
	public Date getSleepEndTime(Date time, TimeZone timeZone) {
		Calendar calendar;
		if (timeZone == null) {
			calendar = Calendar.getInstance();
		} else {
			calendar = Calendar.getInstance(timeZone);
		}
		calendar.setTime(time);
		// No day shift and milliseconds are kept, so 21:30 on day D still gives D 20:00:00,
		// earlier than the input.
		calendar.set(Calendar.HOUR_OF_DAY, 20);
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.SECOND, 00);
		return calendar.getTime();
	}

	/**
	 * 获取一天的开始时间的秒数值
	 * 
	 * @return
	 */
	public int getStartTimeS(Date time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);

		// Dividing by 1000 drops the milliseconds that were not cleared; the int cast holds epoch
		// seconds up to 2147483647.
		return (int) (calendar.getTime().getTime() / CharConfig.second2millisecondValue);
	}

	public Date getYesterday(Date time) {
		// Moves by one calendar day and keeps the time of day.
		cal.setTime(time);
		cal.add(Calendar.DAY_OF_YEAR, -1);
		return cal.getTime();
	}

	public Date getTomorrow(Date time) {
		cal.setTime(time);
		cal.add(Calendar.DAY_OF_YEAR, 1);
		return cal.getTime();
	}

	/**
	 * 获得下一时间点
	 * 
	 * @param time
	 * @return
	 */
	public ArrayList<Date> getNextTime(EnumTimeType type, Date time) {
		return possTime(type, time, 1);
	}

	/**
	 * 获取上一时间点
	 * 
	 * @param time
	 * @return
	 */
	public ArrayList<Date> getUpTime(EnumTimeType type, Date time) {
		return possTime(type, time, -1);
	}

	/**
	 * 获取时间点
	 * 
	 * @param
	 * @return
	 */
	public ArrayList<Date> getCurrentTime(EnumTimeType type, Date time) {
		return possTime(type, time, 0);
	}

	public Date getFirstTime() {
		if (datalist.size() > 0) {
			return datalist.get(0);
		}
		return null;
	}

	public Date getEndTime() {
		if (datalist.size() > 0) {
			return datalist.get(datalist.size() - 1);
		}
		return null;
	}

	/**
	 * 返回按dis偏移后的时间段
	 * 
	 * @param time
	 * @return
	 */
	private ArrayList<Date> possTime(EnumTimeType type, Date time, int dis) {
		// A null time means now, and dis is forced to 0, so getNextTime(type, null) returns the
		// current period rather than the next one.
		if (time == null) {
			time = new Date();
			dis = 0;
		}
		cal.setTime(time);
		switch (type) {
		// The Day case yields two entries, the shifted day's 00:00:00.000 and 23:59:59.000;
		// shifting after zeroing the clock keeps both on the same day.
		case Day:
			timeList.clear();
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			cal.add(Calendar.DAY_OF_YEAR, dis);
			Date start =cal.getTime();
			timeList.add(start);
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			Date end =cal.getTime();
			timeList.add(end);
			break;
		case Week:
			// The Week case yields 7 entries from the first day of the week at midnight to its
			// last day at 23:59:59.
			cal.add(Calendar.WEEK_OF_YEAR, dis);
			getWeekList(cal.getTime(), timeList);
			// The last entry is read before removal because the builder loop has moved cal one day
			// past it.
			cal.setTime(timeList.get(timeList.size()-1));
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			timeList.remove(timeList.size()-1);
			timeList.add(cal.getTime());
			break;
		case Mouth:
			cal.add(Calendar.MONTH, dis);
			// For the Mouth case, a 30-day month yields 30 entries, the 1st at 00:00:00 through
			// the 30th at 23:59:59; other types leave timeList as the previous call left it.
			getMouthList(cal.getTime(), timeList);
			cal.setTime(timeList.get(timeList.size()-1));
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			timeList.remove(timeList.size()-1);
			timeList.add(cal.getTime());
			break;
		default:
			break;
		}
		return this.timeList;
	}

	private void getMouthList(Date date, ArrayList<Date> timelist) {
		timelist.clear();
		// This call also does setTime(date) on cal, which is what places cal in the target month
		// for the steps below.
		int count = getDayCountOfMonth(date);
		cal.set(Calendar.DAY_OF_MONTH, 1);// 设置为当前月的1号
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		for (int i = 0; i < count; i++) {
			timelist.add(cal.getTime());
			cal.add(Calendar.DAY_OF_YEAR, 1);
		}
	}

	private void getWeekList(Date date, ArrayList<Date> timelist) {
		timelist.clear();
		cal.setTime(date);
		// When the week starts on Sunday, the index is DAY_OF_WEEK-1; otherwise (weekDay - first +
		// 7) % 7, so with a Monday start Sunday (1) gives 6 and Wednesday (4) gives 2.
		boolean isFirstSunday = (cal.getFirstDayOfWeek() == Calendar.SUNDAY);
		// 获得当前日期是一个星期的第几天
		int weekDay = cal.get(Calendar.DAY_OF_WEEK);
		if (isFirstSunday) {
			weekDay--;
		} else {
			weekDay = (weekDay - cal.getFirstDayOfWeek() + 7) % 7;
		}
		// 一个星期的第一天
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// Steps back that many days to the week's first midnight, then the loop adds 7 consecutive
		// midnights.
		cal.add(Calendar.DAY_OF_YEAR, -weekDay);
		for (int i = 0; i < 7; i++) {
			timelist.add(cal.getTime());
			cal.add(Calendar.DAY_OF_YEAR, 1);

		}
	}

	
	private void getDayList(Date satrtTime, Date endTime, ArrayList<Date> timelist) {
		timelist.clear();
		Date startTime=satrtTime,stopTime=endTime;
		// A null end turns the range into the whole local day of startTime, from its midnight to
		// the next midnight.
		if (endTime == null) {
			cal.setTime(startTime);
			int startYear = cal.get(Calendar.YEAR);
			int startMonth = cal.get(Calendar.MONTH);
			int startDay = cal.get(Calendar.DAY_OF_MONTH);
			// 重置
			cal.setTimeInMillis(0);
			cal.set(startYear, startMonth, startDay, 0, 0, 0);
			startTime = cal.getTime();
			cal.add(Calendar.DAY_OF_YEAR, 1);
			// 24小时后
			stopTime = cal.getTime();
		}
	
		// 如果开始日期晚于结束日期，交换两者日期
		if (startTime.after(stopTime)) {
			Date temp = startTime;
			startTime = stopTime;
			stopTime = temp;
		}
	
		// 获取每两个标签之间的毫秒数，总跨度小于4000按4000取值
		long spanTime = stopTime.getTime() - startTime.getTime(); // 毫秒数
		// The minimum keeps each step at 1000 ms or more.
		if (spanTime < 4000) {
			spanTime = 4000;
		}
		// Four points start at startTime and exclude the end; a full 86400000 ms day steps
		// 21600000 ms, giving 00:00, 06:00, 12:00 and 18:00.
		spanTime = spanTime / 4;
		for (int i = 0; i <4; i++) {
			long setTime = spanTime * i + startTime.getTime();
			timelist.add(new Date(setTime));
		}
	}
	
	
	/**
	 * 计算选择的时间与上一时间点的时间差
	 * @param date
	 * @return 如果错误，返回-1
	 */
	public long getTimeDifference(Date date){
		if(date!=null&&datalist.size()>0){
			// Milliseconds from the first datalist entry; the result is negative when date
			// precedes that entry.
			long start=date.getTime()-datalist.get(0).getTime();
		
			return start;
		}
		return -1;
	}
	
	/**
	 * 比较当前点的时间格式是否一致
	 * @param newTime
	 * @return
	 */
	public boolean iscompareTo(Date newTime, EnumTimeType type){
		if(newTime!=null&&datalist.size()>0){
			boolean iscompare=false;		
			Date old = getFirstTime();
			int oldYear = 0 ;
			int newYear = 0 ;
			cal.setTime(old);
			// Only one field is compared: the month index for Mouth, so the same month in
			// different years matches; the weekday for Week; and the day of month for Day. Other
			// types return false.
			switch (type) {
			case Mouth:
				oldYear = cal.get(Calendar.MONTH);
				cal.setTime(newTime);
				newYear = cal.get(Calendar.MONTH);	
				iscompare=oldYear==newYear;
				break;
			case Week:
				oldYear = cal.get(Calendar.DAY_OF_WEEK);
				cal.setTime(newTime);
				newYear = cal.get(Calendar.DAY_OF_WEEK);	
				iscompare=oldYear==newYear;
				break;
			case Day:
				oldYear = cal.get(Calendar.DAY_OF_MONTH);
				cal.setTime(newTime);
				newYear = cal.get(Calendar.DAY_OF_MONTH);	
				iscompare=oldYear==newYear;
				break;
			default:
				break;
			}
					
			return iscompare;
			
		}
		return false;
	}

	public ArrayList<Date> getTimeList() {
		// This is the live list that the next possTime call rewrites.
		return timeList;
	}

	/**
	 * 获取时间段的详细参数列表
	 * 
	 * @param type
	 * @param startTime
	 * @return
	 */
	public ArrayList<Date> getDataList(EnumTimeType type, Date startTime) {
		return getDataList(type, startTime, null);
	}
	/**
	 * 获取时间段的详细参数列表
	 * 
	 * @param type
	 * @param startTime
	 * @param stopTime
	 * @return
	 */
	public ArrayList<Date> getDataList(EnumTimeType type, Date startTime,Date stopTime) {
		// Day gives 4 label points, Week 7 midnights and Mouth one midnight per day, with the last
		// entry left at midnight, unlike possTime. None stores startTime and stopTime as given, so
		// the two-argument overload stores a null end. Other types leave datalist unchanged.
		switch (type) {
		case Day:
			getDayList(startTime,stopTime, datalist);
			break;

		case Week:
			getWeekList(startTime, datalist);
			break;

		case Mouth:
			getMouthList(startTime, datalist);
			break;
		case None:
			datalist.clear();
			datalist.add(startTime);
			datalist.add(stopTime);
			break;
		default:
			break;
		}
		return datalist;
	}
	/**
	 * 获取两点时间的差值
	 * @param otherDate
	 * @return 天数差值
	 */
	public int getDifferDay(Date time,Date otherDate){
		Calendar oldcalendar = Calendar.getInstance();
		Calendar newcalendar  = Calendar.getInstance();
		// Both dates are cut to local midnight first, so the time of day never changes the count.
		oldcalendar.setTime(getStartTime(time));
		newcalendar.setTime(getStartTime(otherDate));
		// Whole days between the two day starts, rounded so a DST day of 23 or 25 hours still counts as one.
		return Math.abs((int) Math.round((oldcalendar.getTimeInMillis()-newcalendar.getTimeInMillis())/86400000d));
	}
	/**
	 * 获取两点时间的差值
	 * @param otherDate
	 * @return 月数差值
	 */
	public int getDifferMonth(Date time,Date otherDate){
		Calendar oldcalendar = Calendar.getInstance();
		Calendar newcalendar  = Calendar.getInstance();
		oldcalendar.setTime(time);
		newcalendar.setTime(otherDate);
		int oldyear=oldcalendar.get(Calendar.YEAR);
		int newyear=newcalendar.get(Calendar.YEAR);
		// Within one year only the month indexes are compared, and days are ignored.
		if(oldyear==newyear){
			return Math.abs(oldcalendar.get(Calendar.MONTH)-newcalendar.get(Calendar.MONTH));
		}
		if(oldyear>newyear){
			return getDifferMonth(otherDate,time);
		}
		// Full years between, times 12, plus the months left in the old year plus the months into
		// the new year: November (10) to February (1) of the next year gives 0*12 + (12-11) + 2 =
		// 3.
		return Math.abs(newyear-oldyear-1)*12+(12-(oldcalendar.get(Calendar.MONTH)+1))+newcalendar.get(Calendar.MONTH)+1;
	}
}
