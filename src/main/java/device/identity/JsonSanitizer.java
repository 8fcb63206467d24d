package device.identity;

import com.dalsalia.sourceanalyticssdk.exceptions.InvalidDataException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import ralvivia.core.SdkLogger;

/**
 * Keeps event names and properties within what the SDK sends: names of letters, digits, "_" and
 * "$" (not starting with a digit, at most 100), no null values, dates as strings, and strings cut
 * at 8191 characters (16382 for app_crashed_reason) with a "$" marking the cut.
 */
public class JsonSanitizer {

    private static final Pattern KEY_PATTERN = Pattern.compile("^[a-zA-Z_$][a-zA-Z\\d_$]{0,99}$");
    private static final int MAX_LENGTH = 8191;
    private static final int MAX_CRASH_REASON_LENGTH = 16382;

    public static void validateKey(String key) throws InvalidDataException {
        if (key == null || key.length() == 0) {
            throw new InvalidDataException("The key is empty.");
        }
        if (!KEY_PATTERN.matcher(key).matches()) {
            throw new InvalidDataException("The key '" + key + "' is invalid.");
        }
    }

    /**
     * Cleans properties in place; null does nothing.
     */
    public static void sanitizeInPlace(JSONObject properties) {
        if (properties == null) {
            return;
        }
        List<String> keys = new ArrayList<>();
        Iterator<String> iterator = properties.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        for (String key : keys) {
            Object value = properties.opt(key);
            if (value == null || value == JSONObject.NULL) {
                properties.remove(key);
                continue;
            }
            Object cleaned = clean(key, value);
            if (cleaned != value) {
                try {
                    properties.put(key, cleaned);
                } catch (JSONException e) {
                    SdkLogger.logException(e);
                    properties.remove(key);
                }
            }
        }
    }

    /**
     * A cleaned copy of properties, which the caller may go on changing; null for null.
     */
    public static JSONObject sanitize(JSONObject properties) {
        if (properties == null) {
            return null;
        }
        JSONObject copy = new JSONObject();
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = properties.opt(key);
            try {
                if (value instanceof JSONObject || value instanceof JSONArray) {
                    // Nested objects are copied too, so the copy shares nothing with the original.
                    value = value instanceof JSONObject ? new JSONObject(value.toString()) : new JSONArray(value.toString());
                }
                copy.put(key, value);
            } catch (JSONException e) {
                SdkLogger.logException(e);
            }
        }
        sanitizeInPlace(copy);
        return copy;
    }

    private static Object clean(String key, Object value) {
        if (value instanceof Date) {
            return DateUtils.format((Date) value, Locale.CHINA);
        }
        if (value instanceof String) {
            String text = (String) value;
            int max = "app_crashed_reason".equals(key) ? MAX_CRASH_REASON_LENGTH : MAX_LENGTH;
            if (text.length() > max) {
                return text.substring(0, max) + "$";
            }
        }
        return value;
    }
}
