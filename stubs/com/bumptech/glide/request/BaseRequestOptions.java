// Stand-in for com.bumptech.glide.request.BaseRequestOptions: the options a load is made with (placeholders, size, transformation, cache flags).
package com.bumptech.glide.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    protected int placeholderId;
    protected Drawable placeholderDrawable;
    protected int errorId;
    protected int fallbackId;
    protected int overrideWidth = -1;
    protected int overrideHeight = -1;
    protected Priority priority = Priority.NORMAL;
    protected Transformation<Bitmap> transformation;
    protected long frameMicros = -1;
    protected boolean skipMemoryCache;
    protected DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;

    // Which options were set, so apply() copies only those.
    private boolean placeholderSet;
    private boolean errorSet;
    private boolean fallbackSet;
    private boolean overrideSet;
    private boolean prioritySet;
    private boolean transformationSet;
    private boolean frameSet;
    private boolean memoryCacheSet;
    private boolean diskCacheSet;

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        placeholderDrawable = null;
        placeholderSet = true;
        return (T) this;
    }

    public T placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderId = 0;
        placeholderSet = true;
        return (T) this;
    }

    public T error(int resourceId) {
        errorId = resourceId;
        errorSet = true;
        return (T) this;
    }

    public T fallback(int resourceId) {
        fallbackId = resourceId;
        fallbackSet = true;
        return (T) this;
    }

    public T override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        overrideSet = true;
        return (T) this;
    }

    public T priority(Priority priority) {
        this.priority = priority;
        prioritySet = true;
        return (T) this;
    }

    public T centerCrop() {
        return setTransformation(new CenterCrop());
    }

    public T fitCenter() {
        return setTransformation(new FitCenter());
    }

    /** The frame (in microseconds) to take from a video; a model that is not a video has none. */
    public T frame(long frameTimeMicros) {
        frameMicros = frameTimeMicros;
        frameSet = true;
        return (T) this;
    }

    public T skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        memoryCacheSet = true;
        return (T) this;
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        diskCacheSet = true;
        return (T) this;
    }

    @SafeVarargs
    public final T transform(Transformation<Bitmap>... transformations) {
        // With no transformations this stub builds a MultiTransformation, which throws
        // IllegalArgumentException. Glide returns the options unchanged in that case and builds a
        // MultiTransformation only for two or more.
        if (transformations.length == 1) {
            return setTransformation(transformations[0]);
        }
        return setTransformation(new MultiTransformation<>(transformations));
    }

    /** Copies every option that {@code other} has set onto these options. */
    public T apply(BaseRequestOptions<?> other) {
        if (other.placeholderSet) {
            placeholderId = other.placeholderId;
            placeholderDrawable = other.placeholderDrawable;
            placeholderSet = true;
        }
        if (other.errorSet) {
            error(other.errorId);
        }
        if (other.fallbackSet) {
            fallback(other.fallbackId);
        }
        if (other.overrideSet) {
            override(other.overrideWidth, other.overrideHeight);
        }
        if (other.prioritySet) {
            priority(other.priority);
        }
        if (other.transformationSet) {
            setTransformation(other.transformation);
        }
        if (other.frameSet) {
            frame(other.frameMicros);
        }
        if (other.memoryCacheSet) {
            skipMemoryCache(other.skipMemoryCache);
        }
        if (other.diskCacheSet) {
            diskCacheStrategy(other.diskCacheStrategy);
        }
        return (T) this;
    }

    T setTransformation(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        transformationSet = true;
        return (T) this;
    }

    /** Scales the image down or up so that it fits inside the requested size, keeping its shape. */
    private static final class FitCenter implements Transformation<Bitmap> {
        @Override
        public Bitmap transform(Context context, Bitmap source, int outWidth, int outHeight) {
            if (source.getWidth() == outWidth && source.getHeight() == outHeight) {
                return source;
            }
            float scale = Math.min(outWidth / (float) source.getWidth(), outHeight / (float) source.getHeight());
            int width = Math.max(1, Math.round(source.getWidth() * scale));
            int height = Math.max(1, Math.round(source.getHeight() * scale));
            // As in CenterCrop, this is a new ARGB_8888 bitmap rather than one taken from a
            // BitmapPool in the source's config.
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(FitCenter.class.getName().getBytes(StandardCharsets.UTF_8));
        }
    }
}
