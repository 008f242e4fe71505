package com.elreza.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间辅助工具
 */
public final class DateHelper {

	/**
	 * Android DateFormat pattern used when no other pattern is given.
	 */
	private static final String defaultPattern = "yyyy-MM-dd kk:mm:ss";

	public static String formatNow() {
		return formatNowWithPattern(defaultPattern);
	}

	public static String formatNowWithPattern(String pattern) {
		// An empty pattern falls back to the default, which is non-empty, so this recursion
		// happens at most once.
		if (TextUtils.isEmpty(pattern))
			return formatNow();

		return formatTimeWithPattern(pattern, System.currentTimeMillis());
	}

	public static String formatTime(long millis) {
		return formatTimeWithPattern(defaultPattern, millis);
	}

	/**
	 * 按指定的样式格式化时间
	 * @param pattern 样式
	 * @param millis 时间(毫秒)
	 */
	public static String formatTimeWithPattern(String pattern, long millis) {
		// Uses the device's default time zone to turn millis into fields.
		CharSequence str = DateFormat.format(pattern, millis);
		return str.toString();
	}

	/**
	 * Returns null whenever the source does not match the pattern; every parse failure is
	 * swallowed here.
	 */
	private static Date parseDate(String source, String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		Date date = null;

		try {
			date = df.parse(source);
		} catch (Exception ignore) {
		}

		return date;
	}

	private static Date millisToDate(long millis) {
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(millis);
		return ca.getTime();
	}

	private static Date currentDate() {
		return millisToDate(System.currentTimeMillis());
	}

	/**
	 * 源日期是否早于目标日期
	 * 
	 * @param source
	 *            源日期
	 * @param target
	 *            目标日期
	 * @param pattern
	 *            格式
	 */
	public static boolean isEarlierThan(String source, String target,
			String pattern) {
		if (TextUtils.isEmpty(target) || TextUtils.isEmpty(source))
			return false;

		Date sourceDate = parseDate(source, pattern);
		Date targetDate = parseDate(target, pattern);
		return isBefore(sourceDate, targetDate);
	}

	/**
	 * Strict comparison: equal instants give false.
	 */
	private static boolean isBefore(Date sourceDate, Date targetDate) {
		boolean result = false;
		if (sourceDate != null && targetDate != null)
			result = sourceDate.before(targetDate);
		return result;
	}

	public static boolean isBeforeNow(String dateTime, String pattern) {
		if (TextUtils.isEmpty(dateTime))
			return false;

		Date sourceDate = parseDate(dateTime, pattern);
		return isBefore(sourceDate, currentDate());
	}

	/**
	 * 源日期是否晚于目标日期
	 * 
	 * @param source
	 *            源日期
	 * @param target
	 *            目标日期
	 * @param pattern
	 *            格式
	 */
	public static boolean isLaterThan(String source, String target,
			String pattern) {

		if (TextUtils.isEmpty(target) || TextUtils.isEmpty(source))
			return false;

		Date sourceDate = parseDate(source, pattern);
		Date targetDate = parseDate(target, pattern);
		return isAfter(sourceDate, targetDate);
	}

	/**
	 * Strict comparison: equal instants give false.
	 */
	private static boolean isAfter(Date sourceDate, Date targetDate) {
		boolean result = false;
		if (sourceDate != null && targetDate != null)
			result = sourceDate.after(targetDate);

		return result;
	}

	/**
	 * 指定的时间(毫秒)是否晚于现在
	 */
	public static boolean isAfterNow(long millis) {
		Date sourceDate = millisToDate(millis);
		return isAfter(sourceDate, currentDate());
	}

	public static boolean isAfterNow(String source, String pattern) {
		if (TextUtils.isEmpty(source)) {
			return false;
		}

		Date sourceDate = parseDate(source, pattern);
		return isAfter(sourceDate, currentDate());
	}

	/**
	 * 源日期是否在指定的时间间隔内
	 * @param source 源
	 * @param start 开始
	 * @param end 结束
	 * @param pattern 格式 
	 */
	public static boolean isBetween(String source, String start, String end,
			String pattern) {

		// Any empty argument gives false before any parsing is tried.
		if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)
				|| TextUtils.isEmpty(source))
			return false;

		Date middleDate = parseDate(source, pattern);
		Date startDate = parseDate(start, pattern);
		Date endDate = parseDate(end, pattern);
		return isBetweenDates(middleDate, startDate, endDate);
	}

	/**
	 * is middle between begin and end date
	 */
	private static boolean isBetweenDates(Date middle, Date start, Date end) {
		// Both ends are inclusive, so a source equal to start or end counts as inside.
		return middle != null && start != null && end != null
				&& !middle.before(start) && !middle.after(end);
	}

	public static boolean isNowBetween(String start, String end, String pattern) {
		if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end))
			return false;

		// Now is taken once, to the millisecond, so the pattern's precision applies only to start
		// and end.
		return isBetweenDates(currentDate(), parseDate(start, pattern),
				parseDate(end, pattern));
	}

	/**
	 * 当前系统时间是否在指定的时间段内
	 */
	public static boolean isHourInRange(int begin, int end) {
		// Hour of day (0 to 23) in the default time zone. Begin is inclusive and end exclusive:
		// (9, 18) is true from 09:00 to 17:59. The range does not wrap past midnight, so begin >=
		// end always gives false.
		int hour = currentDate().getHours();
		return begin <= hour && end > hour;
	}

}
