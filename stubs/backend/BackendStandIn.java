// Stand-in for the app's REST backend (API.HOST and the other hosts in net/API): a loopback HTTP server.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.renviren.btjyv.net.RetrofitUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers each path the app calls from backend-data.json beside this class: a path under
 * "envelope" gets {"code":"200","message":"OK","res":record}, a path under "plain" gets its record
 * as it is, and any other path gets an error envelope. Request bodies are encrypted by the app,
 * so answers depend on the path alone. start() sets the system property that points the app's
 * hosts here (RetrofitUtils.BACKEND_PROPERTY).
 */
public class BackendStandIn {
    public final MockWebServer server = new MockWebServer();
    public final Map<String, JsonElement> envelope = new ConcurrentHashMap<>();
    public final Map<String, JsonElement> plain = new ConcurrentHashMap<>();
    /** Paths that answer an error envelope with this message; for tests that need a refusal. */
    public final Map<String, String> errors = new ConcurrentHashMap<>();

    public BackendStandIn() {
        JsonObject data = load();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("envelope").entrySet()) {
            envelope.put(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("plain").entrySet()) {
            plain.put(e.getKey(), e.getValue());
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request.getRequestUrl().encodedPath().substring(1));
            }
        });
    }

    public static JsonObject load() {
        try (Reader reader = new InputStreamReader(
                BackendStandIn.class.getResourceAsStream("backend-data.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend-data.json can't be read", e);
        }
    }

    public MockResponse answer(String path) {
        MockResponse response = new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8");
        if (plain.containsKey(path)) {
            return response.setBody(plain.get(path).toString());
        }
        JsonObject body = new JsonObject();
        if (errors.containsKey(path)) {
            body.addProperty("code", "500");
            body.addProperty("message", errors.get(path));
        } else if (envelope.containsKey(path)) {
            body.addProperty("code", "200");
            body.addProperty("message", "OK");
            body.add("res", envelope.get(path));
        } else {
            body.addProperty("code", "404");
            body.addProperty("message", "unknown path: " + path);
        }
        return response.setBody(body.toString());
    }

    /** Starts the server on the loopback address and points the app at it. */
    public BackendStandIn start() throws IOException {
        server.start();
        System.setProperty(RetrofitUtils.BACKEND_PROPERTY, server.url("/").toString());
        return this;
    }

    /** The setting stays on this machine, so work the app left running can't reach its own hosts. */
    public void shutdown() throws IOException {
        server.shutdown();
    }
}
