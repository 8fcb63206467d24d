// Stand-in for me.panpf.sketch.SketchImageView: an ImageView that displays an image resource with its DisplayOptions and tells its DisplayListener.
package me.panpf.sketch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

/**
 * Calls onStarted, then loads the resource drawable synchronously. A missing resource reports
 * DECODE_FILE_IO_EXCEPTION and a null drawable reports DECODE_NO_RESULT_BITMAP. Otherwise the
 * drawable is shown through the options' displayer, or directly, and onCompleted gets the
 * bounds-only decode's MIME type, the drawable's intrinsic size and an orientation of 0.
 */
public class SketchImageView extends ImageView {
    private DisplayListener displayListener;
    private DisplayOptions options = new DisplayOptions();

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public DisplayOptions getOptions() {
        return options;
    }

    public void setOptions(DisplayOptions options) {
        this.options = options == null ? new DisplayOptions() : options;
    }

    /** Decodes the drawable resource and shows it through the options' displayer. */
    public void displayResourceImage(int drawableResId) {
        if (displayListener != null) {
            displayListener.onStarted();
        }
        Drawable drawable;
        try {
            drawable = getResources().getDrawable(drawableResId, getContext().getTheme());
        } catch (Resources.NotFoundException e) {
            if (displayListener != null) {
                displayListener.onError(ErrorCause.DECODE_FILE_IO_EXCEPTION);
            }
            return;
        }
        if (drawable == null) {
            if (displayListener != null) {
                displayListener.onError(ErrorCause.DECODE_NO_RESULT_BITMAP);
            }
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeResource(getResources(), drawableResId, bounds);
        } catch (RuntimeException e) {
            bounds.outMimeType = null;
        }
        if (options.getDisplayer() != null) {
            options.getDisplayer().display(this, drawable);
        } else {
            setImageDrawable(drawable);
        }
        if (displayListener != null) {
            displayListener.onCompleted(drawable, ImageFrom.LOCAL, new ImageAttrs(bounds.outMimeType,
                    drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), 0));
        }
    }
}
