/*
 * Glide bitmap transformation that crops the source to its centred square, paints it as a filled
 * circle and strokes a coloured ring along its edge. The constructor fixes the border width and
 * color and prepares the stroke paint that every transform call reuses. equals, hashCode and the
 * disk cache key are all built from those same two values, so transforms with equal settings share
 * cached results.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import jp.wasabeef.glide.transformations.BitmapTransformation;

public class CircleBorderTransform extends BitmapTransformation {

    public Paint borderPaint;
    public float borderWidth;

    public int borderColor ;


    public CircleBorderTransform(float width,int color) {
        borderWidth = width;
        borderColor = color;
        borderPaint = new Paint();
        borderPaint.setColor(color);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(width);
        borderPaint.setDither(true);
    }

    /**
     * Output size is the shorter side of the source and ignores outWidth and outHeight: a 300x200
     * source gives x = 50, y = 0 and a 200x200 result.
     */
    private Bitmap drawCircleWithBorder(BitmapPool pool, Bitmap source){
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // Reuses a pooled ARGB_8888 bitmap of that size when the pool has one, and otherwise
        // allocates a fresh one.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        // The ring is centred on r - borderWidth/2 so that its outer edge meets the bitmap edge:
        // with size 200 and width 10 it is drawn at radius 95 and covers 90 to 100.
        canvas.drawCircle(r, r, r - borderWidth / 2f, borderPaint);
        return result;
    }

    public final String className = CircleBorderTransform.class.getName();


    @Override
    public String key() {
        return "GlideCircleBorderTransform(borderWidth=" + this.borderWidth + ", borderColor=" + this.borderColor + ")";
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        return drawCircleWithBorder(pool,source);
    }

    @Override
    public boolean equals(Object other) {
        // Two instances compare equal when their width and color match, as do hashCode and the disk key.
        if (!(other instanceof CircleBorderTransform)) {
            return false;
        }
        CircleBorderTransform o = (CircleBorderTransform) other;
        return Float.compare(o.borderWidth, borderWidth) == 0 && o.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (className + borderWidth + "," + borderColor).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((className + borderWidth + "," + borderColor).getBytes(Key.CHARSET));
    }
}
