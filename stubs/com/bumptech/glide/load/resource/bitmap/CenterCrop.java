// Stand-in for com.bumptech.glide.load.resource.bitmap.CenterCrop: scales the image to fill the requested size and crops the overflow around the centre.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

public class CenterCrop implements Transformation<Bitmap> {
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CenterCrop";

    @Override
    public Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight) {
        if (source.getWidth() == outWidth && source.getHeight() == outHeight) {
            return source;
        }
        float scale;
        float dx = 0;
        float dy = 0;
        if (source.getWidth() * outHeight > outWidth * source.getHeight()) {
            scale = outHeight / (float) source.getHeight();
            dx = (outWidth - source.getWidth() * scale) * 0.5f;
        } else {
            scale = outWidth / (float) source.getWidth();
            dy = (outHeight - source.getHeight() * scale) * 0.5f;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(Math.round(dx), Math.round(dy));
        // This always draws into a new ARGB_8888 bitmap, where Glide takes one from its BitmapPool
        // in the source's config.
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCrop;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
