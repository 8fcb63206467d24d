/*
 * Converts between epoch milliseconds or seconds, date strings and Date objects, and renders them
 * as Chinese display text for chats, lists, comments and durations. Every method is static and
 * builds its own SimpleDateFormat or Calendar on each call, so callers share no formatter state.
 * The relative formats compare a moment with the current clock, first by elapsed milliseconds
 * where they use them and then by calendar day, month and year. Several methods return an empty
 * string for 0 or null input. The millisecond constants and to* helpers supply the unit arithmetic
 * for formatSmartTime and formatTimeAgo.
 */
package app.util2;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static java.util.Calendar.DATE;
import static java.util.Calendar.DAY_OF_WEEK;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MILLISECOND;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.SECOND;
import static java.util.Calendar.WEEK_OF_MONTH;
import static java.util.Calendar.YEAR;
import static java.util.Locale.CHINA;

public class DateUtils2 {

    public static final long MINUTE_MILLIS = 60 * 1000L;
    public static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;
    /**
     * A month is counted as 31 days, so YEAR_MILLIS spans 12 × 31 = 372 days; formatTimeAgo
     * divides by these constants.
     */
    public static final long MONTH_MILLIS = 31 * DAY_MILLIS;
    public static final long YEAR_MILLIS = 12 * MONTH_MILLIS;

    /**
     * 解析时间
     *
     * @param birth 时间
     * @return 日期
     */
    public static Date parseDate(String birth) {
        // Uses the default locale and time zone. A string that does not match the full date-time
        // pattern is logged and gives null, which formatSmartTime turns into an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(birth);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatWithPattern(long time, String pattern){
        // Zero is treated as no time and gives an empty string rather than the epoch.
        if (time == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(time));
    }

    /**
     * 将毫秒时间转换为智能的时间格式
     */
    public static String formatSmartTimeMillis(long momentTimeMillis) {
        return formatSmartTime(DateUtils2.toDate(momentTimeMillis));
    }

    /**
     * 将日期时间转换为智能的时间格式
     */
    public static String formatSmartTimeString(String momentTimeString) {
        return formatSmartTime(DateUtils2.parseDate(momentTimeString));
    }

    /**
     * 将日期时间转换为智能的时间格式
     */
    public static String formatSmartTime(Date momentTime) {
        if (momentTime == null) {
            return "";
        }
        Date now = new Date();
        long diffInMillis = now.getTime() - momentTime.getTime();
        // A future moment gives a negative difference and so also shows as just now. The
        // elapsed-time checks run before the calendar-day ones, so a moment 40 minutes ago shows
        // in minutes even if it fell on yesterday's date.
        if (diffInMillis < MINUTE_MILLIS) {
            return "刚刚";
        } else if (diffInMillis < HOUR_MILLIS) { // 将一小时内的显示为形如"xx分钟前"
            // Whole minutes by floor division: 150,000 ms is 150 s, which gives 2 minutes.
            long minutes = DateUtils2.toMinutes(diffInMillis);
            if (minutes <= 0) minutes = 1;
            return minutes + "分钟前";
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String momentDay = dayFormat.format(momentTime);
        String today = dayFormat.format(new Date());
        // Today, like yesterday below, is decided by calendar day.
        if (TextUtils.equals(today, momentDay)) { // 将今天的显示为形如"HH:mm"
            return new SimpleDateFormat("HH:mm").format(momentTime);
        }
        // Any time on the previous calendar day gets the yesterday label.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(DATE, -1);
        if (TextUtils.equals(dayFormat.format(yesterday.getTime()), momentDay)) { // 将昨天显示为形如"昨天 HH:mm"
            return "昨天 " + new SimpleDateFormat("HH:mm").format(momentTime);
        }
        // 将今年内的日期显示为形如"MM-dd HH:mm"
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        // Years are compared as formatted strings. The same year drops the year from the output,
        // and any other year shows it with two digits.
        String momentYear = yearFormat.format(momentTime);
        String thisYear = yearFormat.format(new Date());
        if (TextUtils.equals(thisYear, momentYear)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(momentTime);
        }
        // 将以前的日期显示为形如"yy-MM-dd HH:mm"
        return new SimpleDateFormat("yy-MM-dd HH:mm").format(momentTime);
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, since Calendar.SUNDAY is 1 and SATURDAY is 7.
     */
    public static String WEEKDAY_NAMES [] = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 通过生日计算年龄
     * @param birthday 生日
     * @return 年龄
     */
    public static int getAge(String birthday) {
        // Date/Time Pattern
        String pattern = "yyyy-MM-dd";
        // Create date from string with date/time pattern
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Create birthDate
        Calendar birthDate = Calendar.getInstance();
        // Any exception while parsing returns 0, as does a birthday later than now.
        try {
            // Parse birthday string
            Date date = sdf.parse(birthday);
            // Check for future date
            Calendar today = Calendar.getInstance();
            if (today.getTime().before(date)) {
                return 0;
            }
            // Set birthDate
            birthDate.setTime(date);
        } catch (Exception e) {
            return 0;
        }
        // Get current date
        Calendar current = Calendar.getInstance();
        // Get year, month and day
        int year = current.get(Calendar.YEAR);
        int month = current.get(Calendar.MONTH);
        int day = current.get(Calendar.DATE);
        // Get year, month and day
        int birthdayYear = birthDate.get(Calendar.YEAR);
        int birthdayMonth = birthDate.get(Calendar.MONTH);
        int birthdayDay = birthDate.get(Calendar.DATE);
        // Check if Birthday has passed
        int age = year - birthdayYear;
        // Age is the year difference, minus one while this year's birthday is still ahead. Someone
        // born on the 15th of a month and checked on the 14th of that month 24 years later gets
        // 23, and any earlier month also subtracts one.
        if (month <= birthdayMonth) {
            if (month == birthdayMonth) {
                if (day < birthdayDay) {
                    age = age - 1;
                }
            } else {
                age = age - 1;
            }
        }
        return age;
    }

    /**
     * 将Long型消息时间转换为通用的聊天消息时间格式
     */
    public static String formatMessageTime(long msgCreatedAt) {
        if (msgCreatedAt == 0) {
            return "";
        }
        Calendar msgCreatedTime = Calendar.getInstance();
        // A value whose decimal form has exactly 10 digits is read as epoch seconds and multiplied
        // by 1000; any other length is used as milliseconds.
        msgCreatedTime.setTimeInMillis((msgCreatedAt + "").length() == 10 ? msgCreatedAt * 1000 : msgCreatedAt);
        Date msgDate = msgCreatedTime.getTime();
        Calendar today = Calendar.getInstance();
        // Truncating now to midnight makes the checks calendar-day based. before() is strict, so a
        // message stamped exactly at midnight falls into the yesterday branch.
        today.set(HOUR_OF_DAY, 0);
        today.set(MINUTE, 0);
        today.set(SECOND, 0);
        today.set(MILLISECOND, 0);
        if (today.before(msgCreatedTime)) {
            // 将今天的显示为形如"上午 h:mm"
            return addAmPmPrefix(msgCreatedTime, new SimpleDateFormat("h:mm").format(msgDate));
        }
        // The cutoff steps back to yesterday's midnight and then to January 1, so each branch only
        // sees messages older than the previous cutoff.
        today.add(DATE, -1);
        if (today.before(msgCreatedTime)) {
            // 将昨天显示为形如"昨天 上午 h:mm"
            return "昨天 " + addAmPmPrefix(msgCreatedTime, new SimpleDateFormat("h:mm").format(msgDate));
        }
        today.set(DATE, 1);
        today.set(MONTH, Calendar.JANUARY);
        if (today.before(msgCreatedTime)) {
            // 将今年内的日期显示为形如"M月d日上午 h:mm"
            return new SimpleDateFormat("M月d日").format(msgDate) + addAmPmPrefix(msgCreatedTime, new SimpleDateFormat("h:mm").format(msgDate));
        }
        // 将以前的日期显示为形如"yyyy年M月d日上午 h:mm"
        return new SimpleDateFormat("yyyy年M月d日").format(msgDate) + addAmPmPrefix(msgCreatedTime, new SimpleDateFormat("h:mm").format(msgDate));
    }

    public static String addAmPmPrefix(Calendar cal, String time) {
        // Hours 12 to 23 get the afternoon label and 0 to 11 the morning one. The h:mm text is
        // 12-hour, so 00:30 becomes the morning label plus 12:30.
        return (cal.get(Calendar.HOUR_OF_DAY) > 11 ? "下午 " : "上午 ") + time;

    }

    public static String formatDuration(long timeInMillis) {
        // Sub-second remainders are dropped and hours are not wrapped at 24. 3,725,000 ms gives
        // 01:02:05, while 125,000 ms has no hour part and gives 02:05.
        int timeInSeconds = (int) (timeInMillis / 1000);
        int seconds = timeInSeconds % 60;
        int minutes = (timeInSeconds / 60) % 60;
        int hours = timeInSeconds / 3600;
        return hours > 0 ? String.format(CHINA, "%02d:%02d:%02d", hours, minutes, seconds) : String.format(CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * 格式化年月日
     *
     * @param time
     * @return
     */
    public static String formatDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", CHINA);
        // DateFormat.format accepts a Number and treats it as epoch milliseconds, so the long is
        // formatted without building a Date.
        return sdf.format(time);
    }

    /**
     * 格式化时分
     *
     * @param time
     * @return
     */
    public static String formatHourMinute(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", CHINA);
        return sdf.format(new Date(time));
    }

    /***
     * 格式化帖子评论列表时间显示格式
     * @param time
     * @return
     */
    public static String formatTimeOfDay(long time) {
        Calendar rightNow = Calendar.getInstance();
        Calendar msgCreatedTime = Calendar.getInstance();
        msgCreatedTime.setTimeInMillis(time);
        int hourOfDay = msgCreatedTime.get(HOUR_OF_DAY);
        String timeOfDay;
        // Buckets by 24-hour hour: 0-5, 6-11, exactly 12, 13-17 and 18-23 each get their own
        // label. The label is inserted as literal text only into the month-day and year-month-day
        // patterns.
        if (hourOfDay < 6) {
            timeOfDay = "凌晨";
        } else if (hourOfDay < 12) {
            timeOfDay = "早上";
        } else if (hourOfDay == 12) {
            timeOfDay = "中午";
        } else if (hourOfDay < 18) {
            timeOfDay = "下午";
        } else {
            timeOfDay = "晚上";
        }
        final String formatMD = "M月d日 " + timeOfDay + "HH:mm";
        final String formatYMD = "yyyy年M月d日 " + timeOfDay + "HH:mm";
        boolean isSameYear = rightNow.get(YEAR) == msgCreatedTime.get(YEAR);
        String dateTimeString;
        if (isSameYear) {
            if (rightNow.get(MONTH) == msgCreatedTime.get(MONTH)) {
                // This is reached only for the same year and month, so the day-of-month difference
                // counts days back. 0 is today, 1 is yesterday and 2 to 6 may show a weekday; a
                // negative or larger value falls to the month-day format.
                switch (rightNow.get(DATE) - msgCreatedTime.get(DATE)) {
                    case 0:
                        dateTimeString = formatHourMinute(time);
                        break;
                    case 1:
                        dateTimeString = "昨天 " + formatHourMinute(time);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // 一周内，显示星期
                        if (msgCreatedTime.get(WEEK_OF_MONTH) == rightNow.get(WEEK_OF_MONTH)) {
                            if (msgCreatedTime.get(DAY_OF_WEEK) == Calendar.SUNDAY) {
                                dateTimeString = formatWithLocale(time, formatMD);
                            } else {
                                dateTimeString = WEEKDAY_NAMES[msgCreatedTime.get(DAY_OF_WEEK) - 1] + formatHourMinute(time);
                            }
                        } else {
                            dateTimeString = formatWithLocale(time, formatMD);
                        }
                        break;
                    default:
                        dateTimeString = formatWithLocale(time, formatMD);
                        break;
                }
            } else {
                dateTimeString = formatWithLocale(time, formatMD);
            }
        } else {
            dateTimeString = formatPattern(time, formatYMD);
        }
        return dateTimeString;
    }

    public static String formatWithLocale(long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, CHINA);
        return sdf.format(new Date(time));
    }

    /**
     * Returns null, not an empty string, for a null date.
     */
    public static String formatTimeAgo(Date date) {
        if (date==null){
            return null;
        }

        Date now = new Date();

        long diffInMillis = now.getTime() - date.getTime();

        // Thresholds are strict and checked from the largest unit down, each count taken by floor
        // division. 40 days gives 1个月前, 400 days gives 1年前, and exactly one hour fails the hour
        // test and shows 60分钟前. Future dates and gaps up to one minute give 刚刚.
        if (diffInMillis > YEAR_MILLIS){
            long year = diffInMillis / YEAR_MILLIS;
            return year  + "年前";
        }
        if (diffInMillis > MONTH_MILLIS){
            long year = diffInMillis / MONTH_MILLIS;
            return year  + "个月前";
        }
        if (diffInMillis > DAY_MILLIS){
            long year = diffInMillis / DAY_MILLIS;
            return year  + "天前";
        }
        if (diffInMillis > HOUR_MILLIS){
            long year = diffInMillis / HOUR_MILLIS;
            return year  + "个小时前";
        }
        if (diffInMillis > MINUTE_MILLIS){
            long year = diffInMillis / MINUTE_MILLIS;
            return year  + "分钟前";
        }

        return "刚刚";
    }

    /**
     * 格式化以秒为单位的消息时间
     *
     * @param time 单位为秒
     * @return
     */
    public static String formatListTime(long time) {
        if (time == 0) {
            return "";
        }
        Calendar msgCreatedTime = Calendar.getInstance();
        // The argument is in seconds, whereas formatMessageTime picks the unit from the digit
        // count.
        msgCreatedTime.setTimeInMillis(time * 1000);
        Date msgDate = msgCreatedTime.getTime();
        Calendar today = Calendar.getInstance();
        // Only hour and minute are set, so seconds and milliseconds keep the current clock's
        // values. Anything after that point today, including later days, shows its full date.
        today.set(HOUR_OF_DAY, 23);
        today.set(MINUTE, 59);
        if (today.before(msgCreatedTime)) {
            // 将晚于今天23:59的显示为形如"yyyy年MM月dd日"
            return new SimpleDateFormat("yyyy年MM月dd日", CHINA).format(msgDate);
        }

        today.set(HOUR_OF_DAY, 0);
        today.set(MINUTE, 0);
        today.set(SECOND, 0);
        today.set(MILLISECOND, 0);
        if (today.before(msgCreatedTime)) {
            // 将今天的显示为形如"HH:mm"
            return new SimpleDateFormat("HH:mm", CHINA).format(msgDate);
        }
        // After the midnight check, the cutoff moves to yesterday's midnight and then to January
        // 1. This mirrors formatMessageTime but with shorter labels and no time of day for
        // yesterday or earlier.
        today.add(DATE, -1);
        if (today.before(msgCreatedTime)) {
            // 将昨天显示为形如"昨天"
            return "昨天";
        }
        today.set(DATE, 1);
        today.set(MONTH, Calendar.JANUARY);
        if (today.before(msgCreatedTime)) {
            // 将今年内的日期显示为形如"M月d日"
            return new SimpleDateFormat("M月d日", CHINA).format(msgDate);
        }
        // 将以前的日期显示为形如"yyyy年MM月dd日"
        return new SimpleDateFormat("yyyy年MM月dd日", CHINA).format(msgDate);
    }

    /**
     * @param timeInMillis
     * @param format       ="yyyy年MM月dd日  HH:mm"
     * @return
     */
    public static String formatPattern(long timeInMillis, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, CHINA);
        return sdf.format(new Date(timeInMillis));
    }

    public static Date toDate(long timeInMillis) {
        return new Date(timeInMillis);
    }

    /**
     * The to* chain divides step by step with floor division: 90,000,000 ms → 90,000 s → 1,500 min
     * → 25 h → 1 day. toMonths assumes 30-day months, and toYears assumes 12 of them.
     */
    public static long toDays(long timeInMillis) {
        return toHours(timeInMillis) / 24;
    }

    public static long toHours(long timeInMillis) {
        return toMinutes(timeInMillis) / 60;
    }

    public static long toYears(long timeInMillis) {
        return toMonths(timeInMillis) / 12;
    }

    public static long toMonths(long timeInMillis) {
        return toDays(timeInMillis) / 30;
    }

    public static long toMinutes(long timeInMillis) {
        return toSeconds(timeInMillis) / 60;
    }

    public static long toSeconds(long timeInMillis) {
        return timeInMillis / 1000;
    }

    /**
     * 判断时间是否为当天，且其12小时制的小时数不小于3
     *
     * @param timeM
     * @return
     */
    public static boolean isSameDayAsNow(long timeM) {
        Date date = new Date(timeM);

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.HOUR runs 0-11, so the later hour test passes for 3:00-11:59 and 15:00-23:59
        // alike. This 12-hour value is also what both log lines print in their last field.
        int hour = c.get(Calendar.HOUR);// 获取的12小时制
        c.setTime(new Date());
        int current_month = c.get(Calendar.MONTH) + 1;
        int current_year = c.get(Calendar.YEAR);
        int current_hour = c.get(Calendar.HOUR);
        int current_day = c.get(Calendar.DAY_OF_MONTH);
        Log.d("获取当前时间", "年--》" + current_year + "月---》" + current_month + "日----》" + current_hour);
        Log.d("获取当前时间", "年--》" + year + "月---》" + month + "日----》" + hour);
        if (year == current_year && month == current_month
                && day == current_day) {
            if (hour >= 3) {
                return true;
            } else {
                return false;
            }
        } else {//非当天的直接返回false
            return false;
        }
    }

    public static String formatMinutesSeconds(long time) {
        // Whole seconds are split into minutes and remaining seconds, each padded to at least two
        // digits. Minutes are not wrapped into hours, so 125,000 ms gives 02:05 and 3,725,000 ms
        // gives 62:05.
        int second = (int) time / 1000;
        int minute = second / 60;//分钟
        int remainSecond = second % 60;//秒
        if (minute < 10) {
            if (remainSecond < 10) {
                return "0" + minute + ":" + "0" + remainSecond;
            } else {
                return "0" + minute + ":" + remainSecond;
            }
        } else {
            if (remainSecond < 10) {
                return minute + ":" + "0" + remainSecond;
            } else {
                return minute + ":" + remainSecond;
            }
        }
    }
}
