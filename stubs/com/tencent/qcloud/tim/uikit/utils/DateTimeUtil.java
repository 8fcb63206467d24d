// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.utils.DateTimeUtil): date texts for chat rows, footprints and posts (times in milliseconds).
package com.tencent.qcloud.tim.uikit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Today "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd HH:mm", else "yyyy-MM-dd HH:mm". */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar startOfToday = (Calendar) now.clone();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        long start = startOfToday.getTimeInMillis();
        long time = date.getTime();
        String pattern;
        if (time >= start && time < start + DAY) {
            pattern = "HH:mm";
        } else if (time >= start - DAY && time < start) {
            return "昨天 " + format(date, "HH:mm");
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "yyyy-MM-dd HH:mm";
        }
        return format(date, pattern);
    }

    /** How long ago: "刚刚", "N分钟前", "N小时前", "N天前", or the date for 30 days and more. */
    public static String dateDiff(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return format(new Date(time), "yyyy-MM-dd");
    }

    /** Day of month, two digits. */
    public static String getTimeDay(long time) {
        return format(new Date(time), "dd");
    }

    /** Month, e.g. "3月". */
    public static String getTimeMonth(long time) {
        return format(new Date(time), "M月");
    }

    /** Day of month of a post time, "yyyy-MM-dd HH:mm:ss" or milliseconds as text. */
    public static String getTimeDay(String time) {
        return getTimeDay(parse(time));
    }

    /** Month of a post time, "yyyy-MM-dd HH:mm:ss" or milliseconds as text. */
    public static String getTimeMonth(String time) {
        return getTimeMonth(parse(time));
    }

    private static long parse(String time) {
        if (time == null || time.isEmpty()) {
            return System.currentTimeMillis();
        }
        if (time.matches("\\d+")) {
            return Long.parseLong(time);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (java.text.ParseException e) {
            return System.currentTimeMillis();
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
