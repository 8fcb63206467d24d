// Stand-in for com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool: where transformations get the bitmaps they draw into.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {
    /** A bitmap of the given size and config whose pixels the caller overwrites. */
    Bitmap get(int width, int height, Bitmap.Config config);
}
