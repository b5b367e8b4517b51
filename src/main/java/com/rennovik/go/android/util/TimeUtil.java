/*
 * Converts between Date objects and pattern text in the China locale, shifts dates by days or
 * months, and compares dates by calendar day in the device's default time zone. Every day
 * comparison goes through dayStart, which cuts a date to local midnight, so two times on the same
 * day compare equal whatever their hours. getFriendlyWeek builds on differentDays to name today
 * and the next two days.
 */
package com.rennovik.go.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static final String DF_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    public static final String DF_yyyy_MM_dd = "yyyy-MM-dd";
    public static final String DF_BOOK = "MM月dd日";
    public static final String DF_BOOK_QUERY = "MM月dd日";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, and Calendar counts Sunday as 1, so Sunday must
     * stay first.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Null when the text is null or does not match the pattern.
     */
    public static Date string2Date(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            // A new formatter is made per call because SimpleDateFormat keeps parse state and is
            // not safe to share across threads. Parsing is lenient and stops at the end of the
            // pattern, so trailing text after a match is ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String date2String(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Parses a DF_DEFAULT time; throws when the text is missing or malformed.
     */
    public static long string2Millis(String time) throws ParseException {
        return new SimpleDateFormat(DF_DEFAULT, Locale.CHINA).parse(time).getTime();
    }

    public static Date dayAddNum(Date date, int num) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar carries overflow into the month and year, so adding 1 to the last day of a
        // month gives the first day of the next; num may be negative.
        calendar.add(Calendar.DAY_OF_MONTH, num);
        return calendar.getTime();
    }

    public static Date monthAddNum(Date date, int num) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // When the target month is shorter, the day is clamped, so one month after the 31st of
        // January is the last day of February.
        calendar.add(Calendar.MONTH, num);
        return calendar.getTime();
    }

    /**
     * True when b's calendar day is before a's calendar day.
     */
    public static boolean isBeforeDay(Date a, Date b) {
        // Only the midnights are compared, so two times within one day never count as before.
        return dayStart(b) < dayStart(a);
    }

    public static boolean isSameDay(Date a, Date b) {
        // Equal midnights mean the same local calendar day.
        return dayStart(a) == dayStart(b);
    }

    /**
     * Calendar days from "from" to "to" (to − from); 0 when either date is missing.
     */
    public static int differentDays(Date from, Date to) {
        if (from == null || to == null) {
            return 0;
        }
        // Rounds rather than truncates: across a daylight-saving change a day lasts 23 or 25
        // hours, so the midnight gap can be 0.958 or 1.042 days, and both round to 1. A negative
        // result means "to" falls before "from".
        return (int) Math.round((dayStart(to) - dayStart(from)) / (24 * 60 * 60 * 1000d));
    }

    public static boolean isFirstDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Uses the default time zone, like the other day checks.
        return calendar.get(Calendar.DAY_OF_MONTH) == 1;
    }

    /**
     * 周一 … 周日
     */
    public static String getChineseWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 今天、明天、后天，其余为周几
     */
    public static String getFriendlyWeek(Date date) {
        // Counts from now to the date, so a past date gives a negative count and, like 3 or more,
        // falls through to the week name.
        switch (differentDays(new Date(), date)) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            default:
                return getChineseWeek(date);
        }
    }

    /**
     * Clearing hour, minute, second and millisecond in the default zone gives that day's local
     * midnight.
     */
    private static long dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
