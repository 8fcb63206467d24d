// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine): hands each load to Glide, optionally with rounded corners.
package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideEngine {

    /** listener: the caller's request listener (unused; callers pass null). */
    public static void loadImage(ImageView imageView, String url, Object listener) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /** radius in px; 0 gives square corners. */
    public static void loadCornerImage(ImageView imageView, String url, Object listener, float radius) {
        if (radius >= 1) {
            Glide.with(imageView).load(url).transform(new RoundedCorners((int) radius)).into(imageView);
        } else {
            loadImage(imageView, url, listener);
        }
    }
}
