// Stand-in for com.bumptech.glide.load.resource.gif.GifDrawable: what an asGif() load shows; here the GIF's first frame (frames are not animated).
package com.bumptech.glide.load.resource.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources resources, Bitmap firstFrame) {
        super(resources, firstFrame);
    }
}
