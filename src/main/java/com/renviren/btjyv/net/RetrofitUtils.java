package com.renviren.btjyv.net;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit for a base URL. The system property {@value #BACKEND_PROPERTY}, when set,
 * replaces every host of the app by that base URL (a backend on this machine).
 */
public class RetrofitUtils {
    public static final String BACKEND_PROPERTY = "btjyv.backend";

    public static OkHttpClient mClient;

    public static synchronized OkHttpClient getClient() {
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new CommonParameterInterceptor())
                    .build();
        }
        return mClient;
    }

    public static String resolveBaseUrl(String baseUrl) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        return backend == null || backend.isEmpty() ? baseUrl : backend;
    }

    /**
     * url on the setting's scheme, host and port (path and query kept) while the setting is on;
     * loopback and non-http URLs stay as they are.
     */
    public static String resolveUrl(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        HttpUrl base = backend == null || backend.isEmpty() ? null : HttpUrl.parse(backend);
        if (parsed == null || base == null || "localhost".equals(parsed.host())
                || parsed.host().startsWith("127.") || "::1".equals(parsed.host())) {
            return url;
        }
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    public static Retrofit.Builder getRetrofitBuilder(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(resolveBaseUrl(baseUrl))
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
