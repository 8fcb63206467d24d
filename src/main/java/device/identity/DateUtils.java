package device.identity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the SDK sends them.
 */
public class DateUtils {

    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * date as "yyyy-MM-dd HH:mm:ss.SSS" in the default time zone.
     */
    public static String format(Date date, Locale locale) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(DATE_PATTERN, locale == null ? Locale.getDefault() : locale).format(date);
    }

    /**
     * Minutes to add to local time to get UTC (as JavaScript's getTimezoneOffset): -480 in
     * China. Null when the time zone can't be read.
     */
    public static Integer getTimezoneOffset() {
        try {
            int offsetMs = TimeZone.getDefault().getOffset(System.currentTimeMillis());
            return -offsetMs / (1000 * 60);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
