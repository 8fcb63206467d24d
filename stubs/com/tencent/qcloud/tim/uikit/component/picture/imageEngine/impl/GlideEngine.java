// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine): loads a URL or file into an ImageView off the main thread, optionally with rounded corners (Glide itself is not available here).
package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GlideEngine {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<ImageView, String> PENDING = new WeakHashMap<>();
    private static OkHttpClient client;

    /** listener: the caller's request listener (unused; callers pass null). */
    public static void loadImage(ImageView imageView, String url, Object listener) {
        load(imageView, url, 0);
    }

    /** radius in px; 0 gives square corners. */
    public static void loadCornerImage(ImageView imageView, String url, Object listener, float radius) {
        load(imageView, url, radius);
    }

    private static void load(ImageView imageView, String url, float radius) {
        if (imageView == null || url == null || url.isEmpty()) {
            return;
        }
        synchronized (PENDING) {
            PENDING.put(imageView, url);
        }
        LOADER.execute(() -> {
            Bitmap bitmap = decode(url);
            if (bitmap != null && radius > 0) {
                bitmap = round(bitmap, radius);
            }
            Bitmap result = bitmap;
            MAIN.post(() -> {
                synchronized (PENDING) {
                    if (!url.equals(PENDING.get(imageView))) {
                        return;
                    }
                    PENDING.remove(imageView);
                }
                if (result != null) {
                    imageView.setImageBitmap(result);
                }
            });
        });
    }

    private static Bitmap decode(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
        }
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            byte[] bytes = body.bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            TUIKitLog.w("GlideEngine", "load " + url + ": " + e);
            return null;
        }
    }

    private static Bitmap round(Bitmap source, float radius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
