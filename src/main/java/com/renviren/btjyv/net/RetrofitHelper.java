package com.renviren.btjyv.net;

/**
 * The backend's endpoints, on API.HOST or on a given host.
 */
public class RetrofitHelper {

    public static IdeaApiService getApiService() {
        return getApiService(API.HOST);
    }

    public static IdeaApiService getApiService(String baseUrl) {
        return IdeaApi.getApiService(IdeaApiService.class, baseUrl);
    }
}
