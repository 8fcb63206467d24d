// Stand-in for me.panpf.sketch.display.ImageDisplayer: puts a loaded drawable into the view.
package me.panpf.sketch.display;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageDisplayer {
    void display(ImageView view, Drawable newDrawable);
}
