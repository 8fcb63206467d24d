package device.identity;

import com.dalsalia.sourceanalyticssdk.util.SourceDataUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON for the SDK's log, and property merging.
 */
public class JsonFormatter {

    /**
     * json indented for reading; json itself when it does not parse.
     */
    public static String format(String json) {
        if (json == null) {
            return "";
        }
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(2);
            }
            return new JSONObject(trimmed).toString(2);
        } catch (JSONException e) {
            return json;
        }
    }

    /**
     * Copies source's properties onto dest (see SourceDataUtils.mergeJSONObject).
     */
    public static void merge(JSONObject source, JSONObject dest) throws JSONException {
        SourceDataUtils.mergeJSONObject(source, dest);
    }
}
