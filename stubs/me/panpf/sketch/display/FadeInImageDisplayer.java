// Stand-in for me.panpf.sketch.display.FadeInImageDisplayer: fades the new image in from transparent.
package me.panpf.sketch.display;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

/**
 * Shows the drawable over transparent, cross-fading it in over 400 ms.
 */
public class FadeInImageDisplayer implements ImageDisplayer {
    private static final int DURATION = 400;

    @Override
    public void display(ImageView view, Drawable newDrawable) {
        TransitionDrawable transition = new TransitionDrawable(
                new Drawable[]{new ColorDrawable(Color.TRANSPARENT), newDrawable});
        view.clearAnimation();
        view.setImageDrawable(transition);
        transition.startTransition(DURATION);
    }
}
