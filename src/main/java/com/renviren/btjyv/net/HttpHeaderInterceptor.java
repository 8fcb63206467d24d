/*
 * OkHttp interceptor that removes the User-Agent header and then sets every entry of a fixed
 * header map on each request before passing it on.
 */
package com.renviren.btjyv.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头 拦截器
 */

public class HttpHeaderInterceptor implements Interceptor {
    public Map<String, String> mHeader;


    public HttpHeaderInterceptor(Map<String, String> header) {
        // Stores the caller's map itself, so later changes to it affect the following requests.
        this.mHeader = header;
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        // 去除默认获取的UA参数
        newBuilder.removeHeader("User-Agent");
        for (Map.Entry<String, String> entry : mHeader.entrySet()) {
            // header() replaces any earlier value with the same name, so map entries override
            // request headers, and a User-Agent entry is set back after the removal.
            newBuilder.header(entry.getKey(), entry.getValue());
        }
        Request newRequest = newBuilder.method(request.method(), request.body()).build();
        return chain.proceed(newRequest);
    }
}
