/*
 * Date and time helpers built on java.util.Date and Calendar: shifting by days or seconds,
 * truncating to the day or second, whole-unit differences, and formatting and parsing in two
 * styles. The install style uses fixed patterns. The local system style takes the default locale's
 * MEDIUM patterns from DateFormat, with fixed fallbacks. Patterns and SimpleDateFormat instances
 * are created on first use and kept in static fields, so later locale changes are not seen. The
 * string-to-date converters try the install format first and then the local one, and getDate
 * builds an install-format string and feeds it to them.
 */
package com.zalmelin.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class MyUtilDate extends MyUtilEquality {

	/**
	 * Lazily created by the getters below; null until the first call.
	 */
	private static SimpleDateFormat installDateTimeFormatter;
	private static SimpleDateFormat installDateFormatter;
	private static SimpleDateFormat installTimeFormatter;

	private static SimpleDateFormat localSystemDateFormatter;
	private static SimpleDateFormat localSystemDateTimeFormatter;
	private static String localSystemTimePattern;
	private static String localSystemDatePattern;
	private static String localSystemDateTimePattern;

	/* dátum és idõ */
	public static Date getDateAfterNDay(Date downloadDate, int days) {
		Date datum = downloadDate;
		GregorianCalendar myCalendar = new GregorianCalendar();
		myCalendar.setTime(downloadDate);
		// Calendar.add works in the default time zone and keeps the wall-clock time across
		// daylight-saving changes, so an added day is not always 86,400,000 ms; negative counts
		// move backward.
		myCalendar.add(Calendar.DATE, days);
		datum = myCalendar.getTime();
		return datum;
	}

	public static Date getDateAfterNSec(Date downloadDate, int seconds) {
		Date datum = downloadDate;
		GregorianCalendar myCalendar = new GregorianCalendar();
		myCalendar.setTime(downloadDate);
		// Seconds variant of the same Calendar shift; negative values move backward.
		myCalendar.add(Calendar.SECOND, seconds);
		datum = myCalendar.getTime();
		return datum;
	}

	/* a 0 órára levágott dátumot adja vissza */
	public static Date getOnlyDate(Date date) {
		// Works on a new Date built from the same millis, so the caller's Date is left unchanged;
		// the setters use the default time zone.
		Date vDate = MyUtil.getDateTime(date.getTime());
		vDate.setHours(0);
		vDate.setMinutes(0);
		vDate.setSeconds(0);
		vDate = MyUtilBase.putMillisec(vDate, 0);
		return vDate;
	}

	public static Date getDateWithHours(Date date, int hour) {
		Date vDate = MyUtil.getDateTime(date.getTime());
		// Date normalizes out-of-range values, so hour 25 gives 1 o'clock on the next day.
		vDate.setHours(hour);
		return vDate;
	}

	public static Date getDateWithMinutes(Date date, int minute) {
		Date vDate = MyUtil.getDateTime(date.getTime());
		vDate.setMinutes(minute);
		return vDate;
	}

	public static Date getDateWithSeconds(Date date, int sec) {
		Date vDate = MyUtil.getDateTime(date.getTime());
		vDate.setSeconds(sec);
		return vDate;
	}

	public static Date putMillisec(Date _date, long millis) {
		long milliSec = _date.getTime();
		// s1 is the time truncated to a whole second and s3 is minus the leftover millis, so s4
		// equals s1; e.g. 12,345 ms with millis 0 gives 12,000. Before the epoch the remainder is
		// negative, so -1,500 becomes -1,000.
		long s1 = milliSec - milliSec % 1000;
		long s3 = s1 - _date.getTime(); // diff millisec
		long s4 = milliSec + s3; // bill. nélkül
		long s5 = s4 + millis;
		return MyUtil.getDateTime(s5);
	}

	public static Date cutAfterDateOnDateTime(Date date) {
		Date vDate = MyUtil.getDateTime(date.getTime());
		vDate.setHours(0);
		vDate.setMinutes(0);
		vDate.setSeconds(0);
		vDate = MyUtilBase.putMillisec(vDate, 0);
		return vDate;
	}

	public static Date cutAfterSecondOnDateTime(Date date) {
		Date vDate = MyUtil.getDateTime(date.getTime());
		vDate = MyUtilBase.putMillisec(vDate, 0);
		return vDate;
	}

	public static int getDateDiffInDay(Date pFromDate, Date pToDate) {
		if (pFromDate == null || pToDate == null)
			return 0;
		long fromDate = pFromDate.getTime();
		long toDate = pToDate.getTime();
		// Integer division truncates toward zero, so 36 hours give 1 and -36 hours give -1, and a
		// 23-hour daylight-saving day gives 0; the divisor 86,400,000 still fits in int.
		int day = (int) ((toDate - fromDate) / (1000 * 60 * 60 * 24));
		return day;
	}

	public static long getDateDiffInMinute(Date pFromDate, Date pToDate) {
		if (pFromDate == null || pToDate == null)
			return 0;
		long fromDate = pFromDate.getTime();
		long toDate = pToDate.getTime();
		// Same truncation: 90 seconds give 1 minute.
		long minute = (toDate - fromDate) / (1000 * 60);
		return minute;
	}

	public static long getDateDiffInSecond(Date pFromDate, Date pToDate) {
		if (pFromDate == null || pToDate == null)
			return 0;
		long fromDate = pFromDate.getTime();
		long toDate = pToDate.getTime();
		long second = (toDate - fromDate) / 1000;
		return second;
	}

	public static boolean isToday(Date date) {
		if (date != null) {
			Date today = MyUtil.getTodayNow();
			// Compares year, month and day of month in the default time zone, ignoring the time of
			// day.
			return today.getYear() == date.getYear()
					&& today.getMonth() == date.getMonth()
					&& today.getDate() == date.getDate();
		}
		return false;
	}

	public static Date getDateFromCalendar(Calendar c) {
		return c.getTime();
	}

	public static Date getTodayNow() {
		return new Date();
	}

	public static Date getToday() {
		return MyUtil.getOnlyDate(new Date());
	}

	public static Date getDateTime(long milliSec) {
		return new Date(milliSec);
	}

	/* Installáció formátuma dátumnak */
	public static String getInstallDateTimePattern() {
		return "yyyy-MM-dd HH:mm:ss";
	}

	public static SimpleDateFormat getInstallDateTimeFormatter() {
		if (installDateTimeFormatter == null)
			installDateTimeFormatter = new SimpleDateFormat(
					getInstallDateTimePattern());
		return installDateTimeFormatter;
	}

	public static String getInstallDateTimeString(Date date) {
		if (date == null)
			return null;
		SimpleDateFormat dateFormatter = MyUtil.getInstallDateTimeFormatter();
		return dateFormatter.format(date);
	}

	public static Date getInstallDateTime(String installDateTimeString)
			throws ParseException {
		if (installDateTimeString == null)
			return null;

		SimpleDateFormat installDateTimeFormatter = null;
		// A 10-character string is taken as date-only, matching the length of yyyy-MM-dd output;
		// any other length goes to the date-time pattern and throws ParseException if it does not
		// fit.
		if (installDateTimeString.length() == 10) {
			installDateTimeFormatter = MyUtil.getInstallDateFormatter();
		} else {
			installDateTimeFormatter = MyUtil.getInstallDateTimeFormatter();
		}
		return installDateTimeFormatter.parse(installDateTimeString);
	}

	public static String getInstallDatePattern() {
		return "yyyy-MM-dd";
	}

	public static SimpleDateFormat getInstallDateFormatter() {
		if (installDateFormatter == null)
			installDateFormatter = new SimpleDateFormat(getInstallDatePattern());
		return installDateFormatter;
	}

	public static String getInstallDateString(Date date) {
		if (date == null)
			return null;
		SimpleDateFormat dateFormatter = MyUtil.getInstallDateFormatter();
		return dateFormatter.format(date);
	}

	public static Date getInstallDate(String installDateString)
			throws ParseException {
		if (installDateString == null)
			return null;
		SimpleDateFormat installDateFormatter = MyUtil
				.getInstallDateFormatter();
		return installDateFormatter.parse(installDateString);
	}

	public static String getInstallTimePattern() {
		return "HH:mm:ss";
	}

	public static SimpleDateFormat getInstallTimeFormatter() {
		if (installTimeFormatter == null)
			installTimeFormatter = new SimpleDateFormat(getInstallTimePattern());
		return installTimeFormatter;
	}

	public static String getInstallTimeString(Date date) {
		if (date == null)
			return null;
		SimpleDateFormat dateFormatter = MyUtil.getInstallTimeFormatter();
		return dateFormatter.format(date);
	}

	/* Lokális programozói környezet (JRE) formátuma dátumnak */
	public static String getLocalSystemDatePattern() {
		// Computed once: if the locale's MEDIUM format is not a SimpleDateFormat or the lookup
		// throws, the fixed pattern is used instead.
		if (localSystemDatePattern == null) {
			try {
				DateFormat df = DateFormat
						.getDateInstance(DateFormat.MEDIUM);
				if (df instanceof SimpleDateFormat) {
					localSystemDatePattern = ((SimpleDateFormat) df).toPattern();
				}
			} catch (Throwable e) {
				MyUtil.printStackTrace(e);
			}
			if (localSystemDatePattern == null) {
				localSystemDatePattern = "yyyy.MM.dd.";
			}
		}
		return localSystemDatePattern;
	}

	public static String getLocalSystemTimePattern() {
		if (localSystemTimePattern == null) {
			try {
				DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM);
				if (df instanceof SimpleDateFormat) {
					localSystemTimePattern = ((SimpleDateFormat) df).toPattern();
				}
			} catch (Throwable e) {
				MyUtil.printStackTrace(e);
			}
			if (localSystemTimePattern == null) {
				localSystemTimePattern = "H:mm:ss";
			}
		}
		return localSystemTimePattern;
	}

	public static String getLocalSystemDateTimePattern() {
		if (localSystemDateTimePattern == null) {
			try {
				DateFormat df = DateFormat.getDateTimeInstance(
						DateFormat.MEDIUM, DateFormat.MEDIUM);
				if (df instanceof SimpleDateFormat) {
					localSystemDateTimePattern = ((SimpleDateFormat) df)
							.toPattern();
				}
			} catch (Throwable e) {
				MyUtil.printStackTrace(e);
			}
			if (localSystemDateTimePattern == null) {
				localSystemDateTimePattern = "yyyy.MM.dd. H:mm:ss";
			}
		}
		return localSystemDateTimePattern;
	}

	public static SimpleDateFormat getLocalSystemDateFormatter() {
		if (localSystemDateFormatter == null)
			localSystemDateFormatter = new SimpleDateFormat(
					MyUtil.getLocalSystemDatePattern());
		return localSystemDateFormatter;
	}

	public static SimpleDateFormat getLocalSystemDateTimeFormatter() {
		if (localSystemDateTimeFormatter == null)
			localSystemDateTimeFormatter = new SimpleDateFormat(
					MyUtil.getLocalSystemDateTimePattern());
		return localSystemDateTimeFormatter;
	}

	public static String getLocalSystemDateString(Date date) {
		if (date == null)
			return null;
		SimpleDateFormat dateFormatter = MyUtil.getLocalSystemDateFormatter();
		return dateFormatter.format(date);
	}

	public static String getLocalSystemDateTimeString(Date date) {
		if (date == null)
			return null;
		SimpleDateFormat dateTimeFormatter = MyUtil
				.getLocalSystemDateTimeFormatter();
		return dateTimeFormatter.format(date);
	}

	public static String covertInstallDateToString(Date installDate) {
		if (installDate == null)
			return "";
		SimpleDateFormat installDateFormatter = MyUtil.getInstallDateFormatter();
		return installDateFormatter.format(installDate);
	}

	/* falls back to the local system format when the install format does not match */
	public static Date covertStringToInstallDate(String dateString) {
		if (dateString == null)
			return null;
		SimpleDateFormat installDateFormatter = MyUtil
				.getInstallDateFormatter();
		try {
			// SimpleDateFormat is lenient by default and ignores text after the matched part, so a
			// date-time string also parses here, keeping only its date.
			Date result = installDateFormatter.parse(dateString);
			return result;
		} catch (ParseException e) {
			SimpleDateFormat localDateFormatter = MyUtil
					.getLocalSystemDateFormatter();
			Date result = null;
			try {
				// Returns null when neither format matches; the second ParseException is
				// swallowed.
				result = localDateFormatter.parse(dateString);
			} catch (ParseException el) {

			}
			return result;
		}
	}

	/* falls back to the local system format when the install format does not match */
	public static Date covertStringToInstallDateTime(String dateString) {
		if (dateString == null)
			return null;
		SimpleDateFormat installDateTimeFormatter = MyUtil
				.getInstallDateTimeFormatter();
		try {
			Date result = installDateTimeFormatter.parse(dateString);
			return result;
		} catch (ParseException e) {
			SimpleDateFormat localDateTimeFormatter = MyUtil
					.getLocalSystemDateTimeFormatter();
			Date result = null;
			try {
				result = localDateTimeFormatter.parse(dateString);
			} catch (ParseException el) {

			}
			return result;
		}
	}

	public static Date getDate(int y, int m, int d) {
		// A year below 1900 is read in java.util.Date style, as years since 1900 with a zero-based
		// month, so 1900 is added to the year and 1 to the month. The string is then parsed
		// leniently, so a day of 32 rolls into the next month, and null comes back if neither
		// format accepts it.
		if (y < 1900) {
			y = y + 1900;
			m++;
		}
		String date1 = y + "-" + strZero(m, 2) + "-" + strZero(d, 2);
		return covertStringToInstallDate(date1);
	}

	public static Date getDate(int y, int m, int d, int h, int mi, int s) {
		if (y < 1900) {
			y = y + 1900;
			m++;
		}
		// The same year and month rule applies; the time fields are appended in HH:mm:ss form and
		// parsed with the date-time formats, install first and then local.
		String date1 = y + "-" + strZero(m, 2) + "-" + strZero(d, 2) + " "
				+ strZero(h, 2) + ":" + strZero(mi, 2) + ":"
				+ strZero(s, 2);
		return covertStringToInstallDateTime(date1);
	}
}
