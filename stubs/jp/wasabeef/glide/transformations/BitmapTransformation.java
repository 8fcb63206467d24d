// Stand-in for jp.wasabeef.glide.transformations.BitmapTransformation: base of bitmap transformations that draw into a bitmap from a BitmapPool.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
    /** Nothing is pooled here: each request for a bitmap gets a new one. */
    private static final BitmapPool POOL = Bitmap::createBitmap;

    @Override
    public final Bitmap transform(Context context, Bitmap resource, int outWidth, int outHeight) {
        return transform(context.getApplicationContext(), POOL, resource, outWidth, outHeight);
    }

    protected abstract Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform,
                                        int outWidth, int outHeight);

    /** A text naming this transformation and its settings. */
    public String key() {
        return getClass().getName();
    }

    @Override
    public abstract void updateDiskCacheKey(MessageDigest messageDigest);
}
