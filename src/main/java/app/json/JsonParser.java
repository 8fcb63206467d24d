package app.json;

import com.google.gson.Gson;

/**
 * Turns JSON text into the app's beans and beans into JSON text, through Gson.
 */
public class JsonParser {
    public final Gson gson = new Gson();

    /**
     * The bean the text describes, or null for empty text.
     */
    public <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
