/*
 * Builds a Retrofit service for a given base URL, and wraps a string as an OkHttp request body
 * that RequestBody.create encodes as UTF-8.
 */
package com.renviren.btjyv.net;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 接口地址
 */

public class IdeaApi {

    public static <T>T getApiService(Class<T> service,String baseUrl) {
        return RetrofitUtils.getRetrofitBuilder(baseUrl).build().create(service);
    }

    public static RequestBody getRequestBody(String postBodyString) {

        return RequestBody.create(postBodyString, MediaType.parse("Content-Type, application/json"));

    }
}
