/*
 * Runs the remote config pull asynchronously. pullSdkRemoteConfig enqueues an OkHttp call, and
 * onResponse then runs on an OkHttp thread, parses the body and hands it to applyRemoteConfig from
 * the base manager. Only when that returns true is an event tracked, and it carries the raw
 * response text.
 */
package ralvivia.core.remote;

import android.text.TextUtils;

import com.dalsalia.sourceanalyticssdk.AopConstants;
import com.dalsalia.sourceanalyticssdk.SourceDataAPI;
import com.dalsalia.sourceanalyticssdk.remote.BaseSourceDataSDKRemoteManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import ralvivia.core.EventDispatcher;
import ralvivia.core.SdkConfig;
import ralvivia.core.SdkLogger;
import ralvivia.core.SourceDataClient;

/**
 * Fetches the remote config file named by SdkConfig.configKey (AopConstants.getConfigUrl; the test
 * host in the debug modes) once the app has started, unless the manifest disables it, and tracks
 * CHANGED with the new config when it changes what the SDK does. No config key, no fetch.
 */
public class RemoteManagerImpl extends BaseSourceDataSDKRemoteManager {

    private final SourceDataAPI api;

    public RemoteManagerImpl(SourceDataAPI api) {
        this.api = api;
    }

    @Override
    public void pullSdkRemoteConfig() {
        SdkConfig config = SourceDataClient.getConfig();
        // Any one of these three checks ends the pull before a request is built, returning quietly
        // with nothing logged.
        if (api.isDefaultRemoteConfigDisabled() || config == null || TextUtils.isEmpty(config.configKey)) {
            return;
        }
        // The flag is true in every debug mode other than DEBUG_OFF. resolveUrl may still give
        // null, which the next check treats as nothing to fetch.
        String url = EventDispatcher.resolveUrl(AopConstants.getConfigUrl(api.getDebugMode() != SourceDataAPI.DebugMode.DEBUG_OFF));
        if (url == null) {
            return;
        }
        EventDispatcher.client().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SdkLogger.info("SD.RemoteManager", "remote config not fetched: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, the early return for an
                // unsuccessful response included.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        return;
                    }
                    String text = body.string();
                    // A body that is not a JSON object throws JSONException here and is only
                    // logged, so applyRemoteConfig is never reached.
                    JSONObject remoteConfig = new JSONObject(text);
                    if (applyRemoteConfig(remoteConfig)) {
                        JSONObject properties = new JSONObject();
                        // The raw text is stored rather than the parsed object, so the event holds
                        // exactly what the server sent.
                        properties.put("app_remote_config", text);
                        api.trackAsync(AopConstants.EVENT_CHANGED, properties);
                    }
                } catch (IOException | JSONException e) {
                    SdkLogger.info("SD.RemoteManager", "remote config unreadable: " + e.getMessage());
                }
            }
        });
    }
}
