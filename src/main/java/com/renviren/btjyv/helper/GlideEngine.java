package com.renviren.btjyv.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;

import k.f.a.b;
import k.q0.a.d.a;

public class GlideEngine implements a {

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Both sizes pass through unchanged and the request runs at Priority.HIGH, as in
        // loadImage.
        b.E(context)
                .x()
                .d(uri)
                .C0(resizeX, resizeY)
                .F0(Priority.HIGH)
                .r1(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        b.E(context)
                .u()
                .d(uri)
                .E0(placeholder)
                .C0(resize, resize)
                .k()
                .r1(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        b.E(context)
                .d(uri)
                .C0(resizeX, resizeY)
                .F0(Priority.HIGH)
                .D()
                .r1(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        b.E(context)
                .u()
                .d(uri)
                .E0(placeholder)
                .C0(resize, resize)
                .k()
                .r1(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
