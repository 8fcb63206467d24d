package ralvivia.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The user the events belong to: the login id once the app has logged a user in, and the user's
 * properties.
 */
public class UserProfile {

    private String loginId;
    private final JSONObject properties = new JSONObject();

    public synchronized String getLoginId() {
        return loginId;
    }

    public synchronized void setLoginId(String loginId) {
        this.loginId = TextUtils.isEmpty(loginId) ? null : loginId;
    }

    public synchronized void setProperty(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            SdkLogger.logException(e);
        }
    }

    /**
     * A copy of the user's properties.
     */
    public synchronized JSONObject getProperties() {
        JSONObject copy = new JSONObject();
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                copy.put(key, properties.opt(key));
            } catch (JSONException e) {
                SdkLogger.logException(e);
            }
        }
        return copy;
    }
}
