/*
 * Static helpers that convert between Date, Calendar and pattern-formatted strings, build week,
 * month and year boundaries, name weekdays in Chinese and compute ages. Each conversion builds a
 * new SimpleDateFormat in the default locale and time zone. When input does not parse,
 * stringToDate returns null, and its callers turn that into the input string, an empty weekday or
 * an age of 0.
 */
package com.ralbedor.healthserviceresident.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Shared formatter for the full date-time pattern that getNowDateString produces.
     */
    public static final SimpleDateFormat sf_yyyyMMddHHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final String YYYYMMDD = "yyyy-MM-dd";

    /**
     * Indexed by DAY_OF_WEEK minus one, since Calendar numbers Sunday as 1 and Saturday as 7.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String DateToStrFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /** Parses str with pattern; null if it does not parse. */
    public static Date stringToDate(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Re-formats a date string; returns it unchanged if it does not parse with fromPattern. */
    public static String StrToStrFormat(String str, String fromPattern, String toPattern) {
        Date date = stringToDate(str, fromPattern);
        return date == null ? str : DateToStrFormat(date, toPattern);
    }

    /** "yyyy-MM-dd..." (any trailing time part is ignored) to Date. */
    public static Date stringToDateYYYYMMDD(String str) {
        return stringToDate(str, YYYYMMDD);
    }

    /** "yyyy-MM-dd..." (e.g. with a time part) to "yyyy-MM-dd". */
    public static String stringToStringYYYYMMDD(String str) {
        // Uses the same pattern on both sides; the parse stops after the date, so only a time
        // suffix is lost, and an unparseable string is returned as is.
        return StrToStrFormat(str, YYYYMMDD, YYYYMMDD);
    }

    public static String getNowStrDate(String pattern) {
        return DateToStrFormat(new Date(), pattern);
    }

    /** "yyyy-MM-dd HH:mm:ss", parsable by sf_yyyyMMddHHmmss. */
    public static String getNowDateString() {
        return getNowStrDate("yyyy-MM-dd HH:mm:ss");
    }

    public static String getNowDateYYYYMMDDString() {
        return getNowStrDate(YYYYMMDD);
    }

    public static String getNowDateHHmmString() {
        return getNowStrDate("HH:mm");
    }

    public static String getNowDateHHmmssString() {
        return getNowStrDate("HH:mm:ss");
    }

    /** date plus days (negative goes back), as "yyyy-MM-dd". */
    public static String getBackOrAddDate(Date date, int days) {
        return DateToStrFormat(getBackOrAddDate2(date, days), YYYYMMDD);
    }

    public static Date getBackOrAddDate2(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar rolls over month and year ends, e.g. adding 1 day to the last day of a month
        // gives the 1st of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** Monday of the week containing date, "yyyy-MM-dd". */
    public static String getStartDayOfWeekString(Date date) {
        // E.g. a Wednesday is 2 days after Monday, so it steps back 2; a Sunday steps back 6.
        return getBackOrAddDate(date, -daysSinceMonday(date));
    }

    /** Sunday of the week containing date, "yyyy-MM-dd". */
    public static String getLastDayOfWeek(Date date) {
        // Adds 6 minus the days since Monday, e.g. +4 from a Wednesday and 0 from a Sunday, giving
        // the Sunday that ends a Monday-based week.
        return getBackOrAddDate(date, 6 - daysSinceMonday(date));
    }

    private static int daysSinceMonday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Shifts DAY_OF_WEEK so that Monday (2) gives 0, Sunday (1) gives (1+5)%7 = 6 and Saturday
        // (7) gives 12%7 = 5.
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    public static Date getStartDayOfMonth(Date date) {
        // The time is zeroed first, so the result is midnight on the 1st.
        Calendar calendar = startOfDay(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Date getStartDayOfNextMonth(Date date) {
        Calendar calendar = startOfDay(getStartDayOfMonth(date));
        // Adding a month to the 1st moves December into January of the next year.
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTime();
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** January 1st of year. */
    public static Date getYearFirst(int year) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight; without it the current time
        // of day would remain.
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar.getTime();
    }

    /** December 31st of year. */
    public static Date getYearLast(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.DECEMBER, 31);
        return calendar.getTime();
    }

    /** "yyyy.MM.dd" */
    public static String formatDate(Date date) {
        return DateToStrFormat(date, "yyyy.MM.dd");
    }

    public static String getWeek(Calendar calendar) {
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeek(String dateStr, String pattern) {
        Date date = stringToDate(dateStr, pattern);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getWeek(calendar);
    }

    /** Today plus days, formatted with pattern, followed by its weekday, e.g. "2018-01-01 星期一". */
    public static String getDateWeekAfterNowDateAddDays(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // The same calendar is both formatted and passed to getWeek, so the date and the weekday
        // always describe the same day.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return DateToStrFormat(calendar.getTime(), pattern) + " " + getWeek(calendar);
    }

    /** Full years from a "yyyy-MM-dd" birthday to today; 0 if it does not parse. */
    public static int getCurrentAgeByBirthDay(String birthDay) {
        Date birth = stringToDateYYYYMMDD(birthDay);
        if (birth == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        // Takes the year difference, minus one if this year's birthday has not come yet, e.g. born
        // in May and now April thirty years later gives 29.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
