package ralvivia.core.interceptor;

import org.json.JSONObject;

/**
 * Added with SourceDataClient.addInterceptor: sees each tracked event's final record, and may
 * change it, just before it is recorded.
 */
public interface EventInterceptor {

    void intercept(JSONObject event);
}
