// Stand-in for com.bumptech.glide.RequestBuilder: loads one model (URL, file, Uri, resource id...) with its options and shows the result in an ImageView.
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.renviren.btjyv.net.RetrofitUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Local models (resource ids, files, content and file Uris, bitmaps, drawables, bytes) load at
 * once; an http(s) model is fetched on a worker thread and its result is shown from the main
 * thread. The view shows the placeholder while loading and the error drawable (else the fallback
 * for a null model, else the placeholder) when the load fails; an empty model fails.
 */
public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    private static final String TAG = "Glide";

    private final Context context;
    private final Class<TranscodeType> transcodeClass;
    private Object model;

    RequestBuilder(Context context, Class<TranscodeType> transcodeClass) {
        this.context = context;
        this.transcodeClass = transcodeClass;
    }

    RequestBuilder<TranscodeType> model(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> load(Uri uri) {
        return model(uri);
    }

    public RequestBuilder<TranscodeType> load(Integer resourceId) {
        return model(resourceId);
    }

    /**
     * Unlike Glide, nothing checks that this runs on the main thread, no memory or disk cache is
     * used, and local models are decoded right here on the calling thread.
     */
    public void into(ImageView view) {
        final Object request = new Object();
        // Nothing is taken from the view's scale type. Glide's into(ImageView) adds centre-crop or
        // fit-centre from the scale type when no transformation is set.
        Glide.track(view, request);
        view.setImageDrawable(drawable(placeholderId, placeholderDrawable));

        // The size is read once, at call time, so a view not yet laid out gives 0 and the image is
        // decoded at full size. Glide waits for layout before it loads.
        final int width = overrideWidth > 0 ? overrideWidth : view.getWidth();
        final int height = overrideHeight > 0 ? overrideHeight : view.getHeight();
        final String url = httpUrl(model);
        if (url == null) {
            show(view, request, loadLocal(width, height));
            return;
        }
        // Fetches run in arrival order on the shared pool. The priority, cache flags and frame set
        // in the options are never read by this builder.
        Glide.WORKERS.execute(() -> {
            Drawable result = null;
            try {
                byte[] bytes = fetch(url);
                result = finish(decode(bytes, width, height), width, height);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Load failed for " + url + ": " + e);
            }
            final Drawable loaded = result;
            Glide.MAIN.post(() -> show(view, request, loaded));
        });
    }

    private void show(ImageView view, Object request, Drawable result) {
        if (!Glide.isCurrent(view, request)) {
            return;
        }
        if (result != null) {
            view.setImageDrawable(result);
            return;
        }
        Drawable error = null;
        if (model == null && fallbackId != 0) {
            error = drawable(fallbackId, null);
        }
        if (error == null && errorId != 0) {
            error = drawable(errorId, null);
        }
        if (error == null) {
            error = drawable(placeholderId, placeholderDrawable);
        }
        view.setImageDrawable(error);
    }

    // ---- sources ----

    /** The URL to fetch for an http(s) model, pointed at the app's backend when that is set. */
    private static String httpUrl(Object model) {
        String text = model instanceof Uri || model instanceof String ? model.toString() : null;
        return text == null || HttpUrl.parse(text) == null ? null : RetrofitUtils.resolveUrl(text);
    }

    private static byte[] fetch(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = Glide.HTTP.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            return body.bytes();
        }
    }

    private Drawable loadLocal(int width, int height) {
        if (model == null) {
            return null;
        }
        try {
            Object source = model;
            if (source instanceof String) {
                String path = (String) source;
                if (path.isEmpty()) {
                    return null;
                }
                source = path.contains("://") ? Uri.parse(path) : new File(path);
            }
            if (source instanceof Drawable) {
                Drawable drawable = (Drawable) source;
                return transformation == null && transcodeClass == Drawable.class
                        ? drawable : finish(render(drawable, width, height), width, height);
            }
            if (source instanceof Integer) {
                Drawable drawable = context.getResources().getDrawable((Integer) source, context.getTheme());
                if (drawable instanceof BitmapDrawable) {
                    return finish(((BitmapDrawable) drawable).getBitmap(), width, height);
                }
                return transformation == null && transcodeClass == Drawable.class
                        ? drawable : finish(render(drawable, width, height), width, height);
            }
            if (source instanceof Bitmap) {
                return finish((Bitmap) source, width, height);
            }
            if (source instanceof byte[]) {
                return finish(decode((byte[]) source, width, height), width, height);
            }
            if (source instanceof File) {
                return finish(decode(readFile((File) source), width, height), width, height);
            }
            if (source instanceof Uri) {
                ContentResolver resolver = context.getContentResolver();
                try (InputStream in = resolver.openInputStream((Uri) source)) {
                    if (in == null) {
                        return null;
                    }
                    return finish(decode(readAll(in), width, height), width, height);
                }
            }
            Log.w(TAG, "No way to load a model of " + source.getClass());
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Load failed for " + model + ": " + e);
        }
        return null;
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new java.io.FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- decoding ----

    /** Decodes the bytes, sampling down by powers of two while the image stays at least the target size. */
    private static Bitmap decode(byte[] bytes, int width, int height) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image (" + bytes.length + " bytes)");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (width > 0 && height > 0) {
            while (bounds.outWidth / (options.inSampleSize * 2) >= width
                    && bounds.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            throw new IOException("Image could not be decoded");
        }
        return bitmap;
    }

    private static Bitmap render(Drawable drawable, int width, int height) {
        int w = width > 0 ? width : Math.max(1, drawable.getIntrinsicWidth());
        int h = height > 0 ? height : Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Drawable copy = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
        copy.setBounds(0, 0, w, h);
        copy.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Applies the transformation and wraps the bitmap as the type this request was made for. */
    private Drawable finish(Bitmap bitmap, int width, int height) {
        if (transformation != null) {
            int w = width > 0 ? width : bitmap.getWidth();
            int h = height > 0 ? height : bitmap.getHeight();
            bitmap = transformation.transform(context.getApplicationContext(), bitmap, w, h);
        }
        // An asGif() load shows a still first frame, where Glide would play the GIF's animation.
        if (transcodeClass == GifDrawable.class) {
            return new GifDrawable(context.getResources(), bitmap);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private Drawable drawable(int resourceId, Drawable drawable) {
        if (drawable != null || resourceId == 0) {
            return drawable;
        }
        try {
            return context.getResources().getDrawable(resourceId, context.getTheme());
        } catch (RuntimeException e) {
            Log.w(TAG, "Placeholder " + resourceId + " not found: " + e);
            return null;
        }
    }
}
