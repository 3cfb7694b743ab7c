/*
 * Turns date strings into display text. Each public method except getCurrentDate runs its input
 * through parse, which strictly reads only the leading yyyy-MM-dd, and then formats the resulting
 * Date. Null, blank or unreadable input gives "".
 */
package com.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。传入的日期是 "yyyy-MM-dd" 或 "yyyy-MM-dd HH:mm:ss"；空的或读不出的日期返回 ""。
 */
public class DateHelper {

	/**
	 * Indexed by DAY_OF_WEEK minus 1, since Calendar numbers Sunday 1 through Saturday 7;
	 * "2015-06-01" gives 2, which picks index 1.
	 */
	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六" };

	/** 当天日期，如 20150601（环迅的日期字段） */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
	}

	/** 月-日，如 "2015-06-01 10:00:00" 得 "06-01" */
	public static String getDay(String date) {
		Date d = parse(date);
		if (d == null) {
			return "";
		}
		return new SimpleDateFormat("MM-dd", Locale.CHINA).format(d);
	}

	/** 星期几，如 "2015-06-01" 得 "星期一" */
	public static String getWeek(String date) {
		Date d = parse(date);
		if (d == null) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** 裁剪成 "yyyy-MM-dd" */
	public static String caijian(String date) {
		Date d = parse(date);
		if (d == null) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
	}

	// 只读前面的 "yyyy-MM-dd"，后面的时间不管
	private static Date parse(String date) {
		if (date == null || date.trim().length() == 0) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		// Strict parsing rejects a date such as "2015-02-30" instead of rolling it over into
		// March.
		format.setLenient(false);
		try {
			// DateFormat.parse(String) starts at index 0 and ignores whatever follows the match,
			// which is why a trailing " 10:00:00" is accepted.
			return format.parse(date.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
