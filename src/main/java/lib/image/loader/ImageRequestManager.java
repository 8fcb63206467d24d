package lib.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import lib.image.loader.request.ImageOptions;

/**
 * The app's entry to image loading: URLs load into views through Glide, with the options set
 * through apply used for every load; pictures already in memory as bytes decode to a Bitmap for a
 * listener.
 */
public class ImageRequestManager {
    public final Context context;
    public final RequestManager requestManager;
    public ImageOptions options;

    public ImageRequestManager(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    public static ImageRequestManager with(Context context) {
        return new ImageRequestManager(context, Glide.with(context));
    }

    /**
     * Loads tied to the view's lifetime, e.g. in a popup.
     */
    public static ImageRequestManager with(View view) {
        return new ImageRequestManager(view.getContext(), Glide.with(view));
    }

    public ImageRequestManager apply(ImageOptions options) {
        this.options = options;
        return this;
    }

    public RequestBuilder<Drawable> load(String url) {
        RequestBuilder<Drawable> builder = requestManager.load(url);
        return options == null ? builder : builder.apply(options.toRequestOptions());
    }

    /**
     * A request whose result is a Bitmap, handed to a listener instead of a view.
     */
    public BitmapRequest asBitmap() {
        return new BitmapRequest();
    }

    /**
     * Told the outcome of a Bitmap request, on the main thread.
     */
    public interface BitmapListener {
        void onBitmapReady(Bitmap bitmap);

        void onBitmapFailed();
    }

    public static class BitmapRequest {
        public byte[] data;
        public BitmapListener listener;

        public BitmapRequest load(byte[] data) {
            this.data = data;
            return this;
        }

        public BitmapRequest listener(BitmapListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Decodes off the main thread, then tells the listener.
         */
        public void submit() {
            final byte[] bytes = data;
            final BitmapListener target = listener;
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                main.post(() -> {
                    if (target == null) {
                        return;
                    }
                    if (bitmap != null) {
                        target.onBitmapReady(bitmap);
                    } else {
                        target.onBitmapFailed();
                    }
                });
            }, "image-decode").start();
        }
    }
}
