/*
 * Rewrites outgoing OkHttp requests and logs every response. A POST with a text-like body is
 * parsed as JSON, given version, channel, app id and pass-token fields, and encrypted with an RSA
 * public key to become the new body. A GET gets the pass token appended as a token query
 * parameter. Any other request passes through unchanged. After each call, printLog reads a copy of
 * the response body, so the caller still receives the full body.
 */
package com.renviren.btjyv.net;

import android.util.Log;

import com.alibaba.fastjson.util.IOUtils;
import com.renviren.btjyv.app.LBApplication;
import com.renviren.btjyv.base.UserManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import com.blankj.utilcode.util.LogUtils;
import app.util2.TextFormatUtils;
import app.util2.RsaUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;

/**
 * 公共参数拦截器
 */

public class CommonParameterInterceptor implements Interceptor {

    /**
     * Works only on JSON. A body that is empty or not JSON, such as a=1 from a form, makes the
     * JSONObject constructor throw; the catch swallows it and the original string is returned
     * unencrypted.
     */
    private String addParameter(String postBodyString) {
        try {
            getAppId();
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(postBodyString);
            // put overwrites same-named keys already present, so a client-sent appId or passToken
            // is replaced by these values.
            jsonObject.put("versionCode", TextFormatUtils.getVersionCode());
            jsonObject.put("channelId", TextFormatUtils.getChannelId(LBApplication.getInstance().getApplicationContext()));// 渠道号
            jsonObject.put("versionName", TextFormatUtils.getVersionName());
            jsonObject.put("appId", getAppId());// appId
            jsonObject.put("passToken", UserManager.get().getPassToken());
            // 用公钥加密参数
            postBodyString = RsaUtils.encryptByPublicKey(jsonObject.toString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4cteWdRGakihkKoACQH8/3EiqbgkqhSaLXor9OkSgcMQWA5rw5NChxv9zKF78kw0/iPNiryFWKufSo1vA19RKPYXg66VGD/2vHihigbfU37GcWYPLOAIBWmcfqnN5sl087rbs6Pj76i3ZWrKKnMIG304av5guI4whaFaOkE5RWQIDAQAB");
        } catch (JSONException e) {
        }

        return postBodyString;
    }

    /**
     * Writes the body into an in-memory buffer and decodes it as UTF-8, whatever charset the
     * content type names. A null body gives an empty string; a write failure gives the text did
     * not work, which then fails JSON parsing in addParameter and is sent as is.
     */
    public static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * Null or untyped bodies count as text, as do text/plain, application/json; charset=utf-8 and
     * application/x-www-form-urlencoded. Multipart and, for example, image/png do not, so those
     * POSTs skip the rewrite.
     */
    private static boolean isTextBody(RequestBody body) {
        if (body == null) return true;
        if (body instanceof MultipartBody) return false;
        MediaType type = body.contentType();
        return type == null || "text".equals(type.type()) || type.subtype().contains("json")
                || type.subtype().contains("x-www-form-urlencoded");
    }

    /**
     * Returns 2 only for the com.renviren.btjyv.mjb package and 1 for any other package name.
     */
    private int getAppId() {
        String packageName = LBApplication.getInstance().getPackageName();
        Log.d("获取包名", packageName);
        int appId = 1;
        if ("com.renviren.btjyv.mjb".equals(packageName)) {
            appId = 2;
        } else {
            appId = 1;
        }
        return appId;
    }

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String method = request.method();
        Response proceed;
        Request.Builder builder = null;

        // Only text POST bodies are rewritten. GET requests are rebuilt with the pass token, and any
        // other request goes through untouched.
        if ("POST".equals(method) && isTextBody(request.body())) {
            // The rewritten string replaces the whole body, and its media type now comes from
            // IdeaApi.getRequestBody.
            String postBodyString = addParameter(bodyToString(request.body()));
            LogUtils.eTag("CommonParameterInterceptor request:  ", "intercept: url    " + request.url() + "  : header    "+request.headers()+"  postBodyString    " + postBodyString);
            builder = request.newBuilder();
            builder.post(IdeaApi.getRequestBody(postBodyString));
        } else if ("GET".equals(method)){
            // addQueryParameter appends rather than replaces, so a URL that already has a token
            // parameter ends up with two.
            HttpUrl httpUrl = request.url()
                    .newBuilder()
                    .build()
                    .newBuilder()
                    .addQueryParameter("token", UserManager.get().getPassToken())
                    .build();

            Request getRequest = request.newBuilder()
                    .url(httpUrl)
                    .build();

            // Logs the URL from before the token was added.
            LogUtils.e("GET    "+request.url());


            proceed = chain.proceed(getRequest);
            printLog(proceed);

            return proceed;

        }

        // builder is set only in the POST branch; a null here means a request that was neither
        // rewritten nor a GET, and it is sent unchanged below.
        if (builder != null) {
            proceed = chain.proceed(builder.build());
            printLog(proceed);
            return proceed;
        }

        proceed = chain.proceed(request);
        printLog(proceed);
        return proceed;
    }


    /**
     * source.request(Long.MAX_VALUE) pulls the whole response into memory, and reading a clone of
     * the buffer leaves those bytes unconsumed for the real reader. The charset comes from the
     * content type, with UTF-8 as the fallback.
     */
    public static void printLog(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        String msgResult = null;
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            Charset charset = IOUtils.UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(IOUtils.UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            if (charset != null) {
                msgResult = buffer.clone().readString(charset);
            }
        }

        // 日志中隐藏 token 参数
        LogUtils.e("intercept: url    " + String.valueOf(response.request().url()).replaceAll("token=[^&]*", "token=***") + "  : responseBody    " + msgResult);
    }

}
