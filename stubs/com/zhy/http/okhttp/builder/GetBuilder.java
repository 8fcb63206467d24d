// Stand-in for com.zhy.http.okhttp.builder.GetBuilder (okhttputils): collects the URL and tag of a GET request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public class GetBuilder {
    private String url;
    private Object tag;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestCall build() {
        Request.Builder request = new Request.Builder().url(url).get();
        if (tag != null) {
            request.tag(tag);
        }
        return new RequestCall(request.build());
    }
}
