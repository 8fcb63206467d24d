// Stand-in for com.bumptech.glide.RequestManager: starts RequestBuilders for one context with its default options.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;

public class RequestManager {
    final Context context;
    private RequestOptions defaultOptions = new RequestOptions();

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestManager applyDefaultRequestOptions(RequestOptions options) {
        defaultOptions.apply(options);
        return this;
    }

    public RequestManager setDefaultRequestOptions(RequestOptions options) {
        defaultOptions = new RequestOptions().apply(options);
        return this;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    public RequestBuilder<GifDrawable> asGif() {
        return as(GifDrawable.class);
    }

    public RequestBuilder<Drawable> load(String model) {
        return as(Drawable.class).model(model);
    }

    public RequestBuilder<Drawable> load(Uri model) {
        return as(Drawable.class).model(model);
    }

    public RequestBuilder<Drawable> load(Integer resourceId) {
        return as(Drawable.class).model(resourceId);
    }

    public RequestBuilder<Drawable> load(Object model) {
        return as(Drawable.class).model(model);
    }

    private <T> RequestBuilder<T> as(Class<T> resourceClass) {
        return new RequestBuilder<>(context, resourceClass).apply(defaultOptions);
    }

    /** Drops the view's load in progress, so its result is not shown. */
    public void clear(View view) {
        // Only the pending result is dropped and the image already shown stays. Glide's clear also
        // replaces it with the placeholder, or with nothing.
        if (view instanceof ImageView) {
            Glide.track((ImageView) view, null);
        }
    }
}
