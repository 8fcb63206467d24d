/*
 * Posts a face verification getfaceid request with OkHttp and reports through the SDK's
 * WeReq.Callback. onStart runs at once on the caller's thread. The Gson JSON of the parameters is
 * queued on a lazily built shared client with 20-second timeouts. Each outcome is posted to the
 * main looper, where onFailed or onSuccess runs and then onFinish.
 */
package com.renviren.btjyv.utils.face;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renviren.btjyv.net.RetrofitUtils;
import com.webank.mbank.wehttp2.WeOkHttp;
import com.webank.mbank.wehttp2.WeReq;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The face verification service's getfaceid call: posts the order's parameters as JSON and answers
 * the faceId the verification page is opened with. The callback runs on the main thread. When the
 * app's backend setting is set, the request goes to that base URL, keeping its path and query.
 */
public class GetFaceId {
    /**
     * Media type of the posted body. RequestBody.create encodes the Gson string in UTF-8 to match
     * it.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient client;

    public static class GetFaceIdParam {
        public String orderNo;
        public String webankAppId;
        public String version;
        public String userId;
        public String sign;
        public String nonce;
        public String name;
        public String idNo;
        public String sourcePhotoStr;
        public String sourcePhotoType;
    }

    /**
     * Gson fills these fields by name from the response body.
     */
    public static class GetFaceIdResponse {
        /**
         * "0" when the request succeeded.
         */
        public String code;
        public String msg;
        public Result result;
    }

    public static class Result {
        public String faceId;
    }

    /**
     * @param weOkHttp the face SDK's client of the caller; its settings aren't read, the request
     *                 uses this class's own client and timeouts
     */
    public static void requestExec(WeOkHttp weOkHttp, String url, GetFaceIdParam param, WeReq.Callback<GetFaceIdResponse> callback) {
        // OkHttp calls back on its own threads, so each result is posted through this handler to
        // the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        final Gson gson = new Gson();
        // Runs synchronously before the request is queued, with a null request argument.
        callback.onStart(null);
        Request request = new Request.Builder()
                .url(RetrofitUtils.resolveUrl(url))
                .post(RequestBody.create(gson.toJson(param), JSON))
                .build();
        // enqueue returns at once; later, onFailure or onResponse runs on an OkHttp thread.
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    // A network failure has no HTTP status, so -1 is passed as the code.
                    callback.onFailed(null, WeReq.ErrType.NETWORK, -1, e.getMessage() == null ? e.toString() : e.getMessage(), e);
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                GetFaceIdResponse result = null;
                String error = null;
                try {
                    // The body is read in full before close. An empty body makes Gson return null,
                    // so onSuccess can receive null.
                    String body = response.body() == null ? "" : response.body().string();
                    if (response.isSuccessful()) {
                        // Any 2xx answer is parsed and passed on. The service's own code field is
                        // not checked here.
                        result = gson.fromJson(body, GetFaceIdResponse.class);
                    } else {
                        error = "HTTP " + response.code();
                    }
                } catch (IOException | JsonSyntaxException e) {
                    // Read or parse errors become onFailed with the HTTP status, for example 200
                    // with malformed JSON.
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                } finally {
                    // Closes the response whether reading succeeded or failed.
                    response.close();
                }
                final GetFaceIdResponse answer = result;
                final String failure = error;
                // The status is kept on the Response rather than the body, so it can still be read
                // after close.
                final int code = response.code();
                // On this path, one post carries either the failure or the answer, and onFinish
                // always comes after it.
                main.post(() -> {
                    if (failure != null) {
                        callback.onFailed(null, WeReq.ErrType.NETWORK, code, failure, null);
                    } else {
                        callback.onSuccess(null, answer);
                    }
                    callback.onFinish();
                });
            }
        });
    }

    /**
     * Built on the first request and shared by all later ones. synchronized so that concurrent
     * first calls build only one client.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
