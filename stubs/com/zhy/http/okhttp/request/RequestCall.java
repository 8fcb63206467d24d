// Stand-in for com.zhy.http.okhttp.request.RequestCall (okhttputils): runs a built request on OkHttp's threads and
// reports to the callback on the main thread (onBefore first, then onResponse or onError).
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    /**
     * The id is always 0 here, whereas in okhttputils it is whatever the builder's id(...) set.
     */
    private final int id = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(Callback<T> callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // A null callback throws here, unlike okhttputils, which substitutes a default callback.
        callback.onBefore(request, id);
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                mainHandler.post(() -> callback.onError(failed, e, id));
            }

            @Override
            public void onResponse(Call done, Response response) {
                try (response) {
                    if (done.isCanceled()) {
                        throw new IOException("Canceled");
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is " + response.code());
                    }
                    T result = callback.parseNetworkResponse(response, id);
                    mainHandler.post(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    mainHandler.post(() -> callback.onError(done, e, id));
                }
            }
        });
    }
}
