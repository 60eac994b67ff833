/*
 * Formats the current time in several fixed patterns, and converts date strings into second
 * timestamps or an ordering. Every method builds its own SimpleDateFormat with Locale.CHINA, so no
 * formatter is shared between calls or threads.
 */
package com.app.dingdong.client.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DDDateUtils {

	/**
	 * 下拉刷新显示的最后更新时间，如 03-15 09:30
	 */
	public static String getRefreshDate() {
		// Uses the device's default time zone, like the other formatting methods here.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * 当前时间，用作文件名，如 20160315093005
	 */
	public static String getDateTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
	}

	/**
	 * 当前日期，如 2016-03-15
	 */
	public static String getNowDate2() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/**
	 * 当前时间戳（秒）
	 */
	public static String getNowTimeStamp() {
		// Integer division drops the milliseconds; for example, 1234567 ms gives "1234".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * 把 yyyy-MM-dd HH:mm:ss 格式的时间转成时间戳（秒），格式不对时返回空串
	 */
	public static String getTimeStampForDateTime2(String dateTime) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime);
			// Parsed in the device's default time zone, then truncated to whole seconds.
			return String.valueOf(date.getTime() / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 比较两个 yyyy-MM-dd 格式的日期
	 *
	 * @return 1：date1比date2晚 -1：date1比date2早 0：相同或格式不对
	 */
	public static int compare_datebig(String date1, String date2) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			// Both dates are parsed before the comparison, so one bad string returns 0, the same
			// as equal dates.
			long time1 = format.parse(date1).getTime();
			long time2 = format.parse(date2).getTime();
			if (time1 > time2) {
				return 1;
			} else if (time1 < time2) {
				return -1;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
