/*
 * Formats millisecond times into fixed display patterns through one private helper, and compares
 * or splits dates given as text or Date. Every formatter and parser is made per call, because
 * SimpleDateFormat keeps mutable state and must not be shared across threads. Comparisons use
 * Calendar in the default time zone.
 */
package com.norbemex.baselibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for display and date checks. Times are milliseconds since 1970, in the device's time
 * zone.
 */
public class DateUtil {

    private DateUtil() {
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** 2021 */
    public static String formatToY(long time) {
        return format("yyyy", time);
    }

    /** 2021-03-05 */
    public static String formatToYMD(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** 2021年03月05日 */
    public static String formatToYMD2(long time) {
        return format("yyyy年MM月dd日", time);
    }

    /** 2021-03-05 14:30 */
    public static String formatToYMD_HM(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** 2021-03-05 14:30:15 */
    public static String formatToYMD_HMS(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * A post time relative to today: "今天 14:30", "昨天 14:30", or "2021-03-05 14:30" for
     * older days.
     */
    public static String TransformYMD_HM(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        // Days are matched by year plus day of year, so the same date in another year does not
        // count as today.
        if (sameDay(day, today)) {
            return "今天 " + format("HH:mm", time);
        }
        // Moving the calendar back one day crosses month and year ends, so on January 1
        // "yesterday" is December 31 of the year before. A time in the future falls through to the
        // full date.
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (sameDay(day, today)) {
            return "昨天 " + format("HH:mm", time);
        }
        return formatToYMD_HM(time);
    }

    /** Today, as 2021-03-05. */
    public static String getYMD() {
        return formatToYMD(System.currentTimeMillis());
    }

    /** The current month, as 2021年03月. */
    public static String getYM_CN() {
        return format("yyyy年MM月", System.currentTimeMillis());
    }

    /**
     * Whether the first date comes after the second, both read with the pattern; equal dates give
     * false. Text that is empty or does not match the pattern gives false.
     */
    public static boolean compare(String pattern, String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            // Both texts are parsed with the same format, so a pattern with only hours and minutes
            // compares times of day on the same base date.
            return format.parse(first).after(format.parse(second));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Seconds since midnight of the time of day in the text, such as 3723 for "01:02:03" or
     * "2021-03-05 01:02:03"; a date before the time is ignored. Text without a readable time
     * gives 0.
     */
    public static long getSecond(String text) {
        if (text == null) {
            return 0;
        }
        String time = text.trim();
        // The last space splits off a leading date, so "2021-03-05 01:02:03" keeps "01:02:03".
        int space = time.lastIndexOf(' ');
        if (space >= 0) {
            time = time.substring(space + 1);
        }
        String[] parts = time.split(":");
        // Two parts are read as hours and minutes: "01:02" gives 3720, because the missing seconds
        // count as 0.
        if (parts.length < 2 || parts.length > 3) {
            return 0;
        }
        long seconds = 0;
        try {
            for (int i = 0; i < 3; i++) {
                // Each step multiplies by 60 and adds the next part: for "01:02:03" the running
                // value is 1, then 62, then 3723. Parts are not range-checked, so "00:90" gives
                // 5400.
                seconds = seconds * 60 + (i < parts.length ? Long.parseLong(parts[i]) : 0);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    /**
     * Compares the calendar days of two dates, ignoring the time: 0 for the same day, negative
     * when the first day is earlier, positive when it is later. A null date counts as earlier than
     * any date.
     */
    public static int dateCompare(Date first, Date second) {
        if (first == null || second == null) {
            // With both dates null the result is 0; with one null, that side is the earlier one.
            return first == second ? 0 : (first == null ? -1 : 1);
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        // The year decides first and day of year orders days within a year, so 2021-12-31 against
        // 2022-01-01 gives -1 from the year check.
        if (a.get(Calendar.YEAR) != b.get(Calendar.YEAR)) {
            return a.get(Calendar.YEAR) < b.get(Calendar.YEAR) ? -1 : 1;
        }
        return Integer.compare(a.get(Calendar.DAY_OF_YEAR), b.get(Calendar.DAY_OF_YEAR));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
