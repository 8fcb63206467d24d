// Stand-in for utilcode (com.blankj.utilcode.util.TimeUtils): current date, parsing, formatting and "time ago" text.
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    public static Date getNowDate() {
        return new Date();
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    /** The time read with the pattern, or null when it doesn't match. */
    public static Date string2Date(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * For a "yyyy-MM-dd HH:mm:ss" time: "刚刚" under a second ago, "N秒前" under a minute, "N分钟前" under
     * an hour, "今天HH:mm" earlier today, "昨天HH:mm" yesterday, else "yyyy-MM-dd". A future time
     * gives the full date and time; text that is not such a time is returned unchanged.
     */
    public static String getFriendlyTimeSpanByNow(String time) {
        if (time == null || time.isEmpty()) {
            return time;
        }
        long millis;
        try {
            millis = new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return time;
        }
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span < 0) {
            return String.format(Locale.getDefault(), "%tc", millis);
        }
        if (span < 1000) {
            return "刚刚";
        }
        if (span < 60_000) {
            return String.format(Locale.getDefault(), "%d秒前", span / 1000);
        }
        if (span < 3_600_000) {
            return String.format(Locale.getDefault(), "%d分钟前", span / 60_000);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayStart = calendar.getTimeInMillis();
        if (millis >= todayStart) {
            return String.format(Locale.getDefault(), "今天%tR", millis);
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        if (millis >= calendar.getTimeInMillis()) {
            return String.format(Locale.getDefault(), "昨天%tR", millis);
        }
        return String.format(Locale.getDefault(), "%tF", millis);
    }
}
