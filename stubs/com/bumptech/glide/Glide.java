// Stand-in for com.bumptech.glide.Glide: hands out RequestManagers and runs the loads they start (URL fetches on worker threads, results on the main thread).
package com.bumptech.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class Glide {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final ExecutorService WORKERS = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "glide-source");
        thread.setDaemon(true);
        return thread;
    });
    static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /** The request whose result each ImageView is waiting for; an older one is dropped. */
    private static final Map<ImageView, Object> CURRENT = new WeakHashMap<>();

    private Glide() {
    }

    /**
     * Each call builds a new RequestManager tied to no lifecycle. Glide instead reuses one
     * RequestManager per activity or fragment, and pauses and clears its loads with that
     * lifecycle.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(View view) {
        return new RequestManager(view.getContext());
    }

    public static RequestManager with(Fragment fragment) {
        Context context = fragment.getContext();
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
        }
        return new RequestManager(context);
    }

    public static RequestManager with(FragmentActivity activity) {
        return new RequestManager(activity);
    }

    static void track(ImageView view, Object request) {
        synchronized (CURRENT) {
            CURRENT.put(view, request);
        }
    }

    static boolean isCurrent(ImageView view, Object request) {
        synchronized (CURRENT) {
            return CURRENT.get(view) == request;
        }
    }
}
